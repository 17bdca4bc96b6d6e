// Stand-in for the PDF viewer library's view (a PDF renderer, not served). It keeps the file and
// the settings of the configurator chain the app calls; load() "loads": the file becomes
// loadedFile and the load listener is told 0 pages, as the stand-in reads none. Draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

public class PDFView extends View {

    public boolean swipeVertical;
    /** The file of the last load() call, null before. */
    public File loadedFile;
    /** The configurator of the last load() call, null before. */
    public Configurator loadedConfig;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeVertical(boolean swipeVertical) {
        this.swipeVertical = swipeVertical;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Settings for one load; fields are named after the setter that fills them. */
    public class Configurator {

        public final File file;
        public boolean enableSwipe;
        public boolean enableDoubletap;
        public boolean enableAnnotationRendering;
        public boolean swipeHorizontal;
        public boolean enableAntialiasing;
        public int defaultPage;
        public int spacing;
        public String password;
        public OnDrawListener onDraw;
        public OnLoadCompleteListener onLoad;
        public ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            this.enableAntialiasing = enableAntialiasing;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDraw) {
            this.onDraw = onDraw;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Loads the file into the view. */
        public void load() {
            loadedFile = file;
            loadedConfig = this;
            if (onLoad != null) {
                // The library loads in the background and reports the real page count. This stub
                // opens no file and reports 0 pages at once, before load() returns.
                onLoad.loadComplete(0);
            }
        }
    }
}
