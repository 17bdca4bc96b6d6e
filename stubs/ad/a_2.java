// Stand-in for a listener of the PDF viewer library (obfuscated name as the app calls it): told
// to draw over a displayed page. The stand-in viewer draws nothing, so it is never called.
package ad;

import android.graphics.Canvas;

public interface a_2 {
    void a(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
