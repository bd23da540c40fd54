/* Stand-in for the PDF viewer library, which no registry here serves: see PDFView. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
