/* Stand-in for the mobile ads SDK, which no registry here serves. No ad service is reachable
 * from here, so no ad ever loads and none is shown. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
