// Stand-in for the PDF viewer library's view (a PDF renderer, not served). It keeps the file and
// the settings of the configurator chain the app calls (the library's obfuscated method names);
// a() "loads": the file becomes loadedFile and the page listener is told page 0. Draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    public boolean swipeVertical;
    /** The file of the last a() call, null before. */
    public File loadedFile;
    /** The configurator of the last a() call, null before. */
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
        public boolean aFlag;
        public boolean bFlag;
        public boolean cFlag;
        public boolean dFlag;
        public boolean eFlag;
        public int aInt;
        public int bInt;
        public String aText;
        public ad.a_2 drawListener;
        public ad.c_2 pageListener;
        public af.a_2 aHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator a(boolean value) {
            aFlag = value;
            return this;
        }

        public Configurator b(boolean value) {
            bFlag = value;
            return this;
        }

        public Configurator c(boolean value) {
            cFlag = value;
            return this;
        }

        public Configurator d(boolean value) {
            dFlag = value;
            return this;
        }

        public Configurator e(boolean value) {
            eFlag = value;
            return this;
        }

        public Configurator a(int value) {
            aInt = value;
            return this;
        }

        public Configurator b(int value) {
            bInt = value;
            return this;
        }

        public Configurator a(String value) {
            aText = value;
            return this;
        }

        public Configurator a(ad.a_2 listener) {
            drawListener = listener;
            return this;
        }

        public Configurator a(ad.c_2 listener) {
            pageListener = listener;
            return this;
        }

        public Configurator a(af.a_2 value) {
            aHandle = value;
            return this;
        }

        /** Loads the file into the view. */
        public void a() {
            loadedFile = file;
            loadedConfig = this;
            if (pageListener != null) {
                pageListener.a(0);
            }
        }
    }
}
