// Stand-in for the android-pdfview library (not served by Maven Central): only the members this app calls.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Shows one page of a PDF file at a time, scaled to fit the view, rendered with the platform's
 * PdfRenderer. A swipe (vertical or horizontal, as configured) moves to the next or previous
 * page. A file the renderer cannot open shows nothing.
 */
public class PDFView extends View {

    private final GestureDetector gestureDetector;
    private File file;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private int pageBitmapIndex = -1;
    private int reopenPage = 1;
    private boolean swipeEnabled = true;
    private boolean swipeVertical;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages change only on a fling here, one page per gesture and without animation; the
        // library also lets the user pinch to zoom and drag within a page, which this stub does
        // not do.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled || pageCount == 0) {
                    return false;
                }
                float velocity = swipeVertical ? velocityY : velocityX;
                float across = swipeVertical ? velocityX : velocityY;
                if (Math.abs(velocity) <= Math.abs(across)) {
                    return false;
                }
                showPage(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void open(File file, int defaultPage) {
        close();
        this.file = file;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            close();
        }
        if (pageCount > 0) {
            showPage(defaultPage - 1);
        } else {
            invalidate();
        }
    }

    private void showPage(int index) {
        if (index < 0 || index >= pageCount) {
            return;
        }
        currentPage = index;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    private void close() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException ignored) {
                // Already closed.
            }
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            fileDescriptor = null;
        }
        pageCount = 0;
        currentPage = 0;
        pageBitmap = null;
        pageBitmapIndex = -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (file != null && renderer == null) {
            open(file, reopenPage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reopenPage = currentPage + 1;
        close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pageBitmap == null || pageBitmapIndex != currentPage
                || (pageBitmap.getWidth() != getWidth() && pageBitmap.getHeight() != getHeight())) {
            renderPage();
        }
        if (pageBitmap != null) {
            float left = (getWidth() - pageBitmap.getWidth()) / 2f;
            float top = (getHeight() - pageBitmap.getHeight()) / 2f;
            canvas.drawBitmap(pageBitmap, left, top, null);
        }
    }

    /**
     * Pages are drawn with the platform's PdfRenderer, whereas the library decodes PDFs with its
     * own bundled native code, so rendering can differ from it.
     */
    private void renderPage() {
        pageBitmap = null;
        pageBitmapIndex = currentPage;
        try (PdfRenderer.Page page = renderer.openPage(currentPage)) {
            float scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
            int width = Math.max(1, Math.round(page.getWidth() * scale));
            int height = Math.max(1, Math.round(page.getHeight() * scale));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageBitmap = bitmap;
        } catch (RuntimeException | LinkageError e) {
            pageBitmap = null;
        }
    }

    /**
     * Settings for loading one file; load() opens it.
     */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;
        private boolean swipeVertical;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Page shown first, counted from 1.
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.swipeEnabled = enableSwipe;
            PDFView.this.swipeVertical = swipeVertical;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            open(file, defaultPage);
        }
    }
}
