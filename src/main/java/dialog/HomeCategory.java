/*
 * Sizes the dialog's window from the given width and height in pixels, falling back to wrap
 * content for zero or negative values.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog showing a given content view. A width or height of 0 wraps the content.
 */
public class HomeCategory extends Dialog {

    public HomeCategory(Context context, int width, int height, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView; a negative size is treated like 0 here.
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
