// Stand-in for the PDF viewer library's draw listener: told to draw over a displayed page. The
// stand-in viewer draws nothing, so it is never called.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
