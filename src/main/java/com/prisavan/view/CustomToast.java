/*
 * Builds a toast whose content is centred white text on a translucent black background with 12 dp
 * padding on every side, in place of the system toast layout.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.utils.DensityUtils;

/**
 * A toast whose view is a plain text view.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeToast(Context context, String text, int duration) {
        CustomToast toast = new CustomToast(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC000000);
        int padding = DensityUtils.dp2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        toast.setView(textView);
        toast.setDuration(duration);
        return toast;
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        // With a String argument Java picks this overload over Toast.makeText's CharSequence one,
        // so such calls return the custom view.
        return makeToast(context, text, duration);
    }
}
