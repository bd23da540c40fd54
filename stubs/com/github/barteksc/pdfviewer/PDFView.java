/*
 * Stand-in for the PDF viewer library's PDFView, which no registry here serves. It is no renderer:
 * it draws no pages. It reads the real PDF from the assets with PDFBox for its page count and page
 * sizes, stacks the pages vertically `spacing` apart, and keeps the reading position as a fraction
 * of that length. A vertical drag moves the position, a touch that does not move is a tap, and the
 * page listener hears of every change of the page at the position.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private Configurator config;
    /** Top of each page in PDF points, from the top of the document. */
    private float[] pageTops;
    private float docLength, pageWidth, pageHeight;
    private float position;
    private int currentPage = -1;
    private float zoom = 1f;
    private float lastY;
    private boolean moved, rendered;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public float getPositionOffset() {
        return position / docLength;
    }

    public void setPositionOffset(float progress) {
        moveTo(progress * docLength);
    }

    public void jumpTo(int page) {
        moveTo(pageTops[page]);
    }

    /**
     * This stub only stores the factor, which here changes only how far a drag moves; the
     * library's zoomTo also rescales the shown pages.
     */
    public void zoomTo(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    private void moveTo(float newPosition) {
        position = Math.max(0, Math.min(newPosition, docLength));
        int page = 0;
        while (page + 1 < pageTops.length && pageTops[page + 1] <= position) page++;
        if (page != currentPage) {
            currentPage = page;
            config.onPageChange.onPageChanged(page, pageTops.length);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (config != null && !rendered) {
            rendered = true;
            config.onRender.onInitiallyRendered(pageTops.length, pageWidth, pageHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (config == null || !isEnabled()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (config.enableSwipe && !config.swipeHorizontal && e.getY() != lastY) {
                    moved = true;
                    // Pages fit the view's width, so one pixel is pageWidth / (width * zoom) points.
                    moveTo(position + (lastY - e.getY()) * pageWidth / (getWidth() * zoom));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) config.onTap.onTap(e);
                break;
        }
        lastY = e.getY();
        return true;
    }

    public class Configurator {
        private final String assetName;
        private boolean enableSwipe = true, swipeHorizontal;
        private int spacing, defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnRenderListener onRender;
        private OnTapListener onTap;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * This stub ignores the flag; in the library it turns double-tap zoom on or off.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onRender(OnRenderListener onRender) {
            this.onRender = onRender;
            return this;
        }

        public Configurator onTap(OnTapListener onTap) {
            this.onTap = onTap;
            return this;
        }

        /**
         * This method, password, scrollHandle and enableAntialiasing all ignore their argument
         * here; the library applies each one to how it renders or opens the document.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Reads the document synchronously and calls onLoad before it returns, whereas the library
         * decodes the document in the background and reports when it is done.
         */
        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = Loader.loadPDF(in.readAllBytes())) {
                pageTops = new float[document.getNumberOfPages()];
                float top = 0;
                for (int i = 0; i < pageTops.length; i++) {
                    PDRectangle box = document.getPage(i).getMediaBox();
                    if (i == 0) {
                        pageWidth = box.getWidth();
                        pageHeight = box.getHeight();
                    }
                    pageTops[i] = top;
                    top += box.getHeight() + spacing;
                }
                docLength = top - spacing;
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + assetName, e);
            }
            config = this;
            onLoad.loadComplete(pageTops.length);
            jumpTo(defaultPage);
        }
    }
}
