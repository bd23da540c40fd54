/* Stand-in for the mobile ads SDK, which no registry here serves. No ad service is reachable
 * from here, so no ad ever loads and none is shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner's view: it stays empty, since no ad loads. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This requests nothing, unlike the SDK, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
