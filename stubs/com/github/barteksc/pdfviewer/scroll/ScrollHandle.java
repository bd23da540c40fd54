/* Stand-in for the PDF viewer library, which no registry here serves: see PDFView. */
package com.github.barteksc.pdfviewer.scroll;

/** The scroll handle that Configurator.scrollHandle takes; the app passes none. */
public interface ScrollHandle {
}
