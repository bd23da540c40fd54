/* Stand-in for the PDF viewer library, which no registry here serves: see PDFView. */
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
