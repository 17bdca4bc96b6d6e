/*
 * Converts density-independent units to pixels using the screen density.
 */
package com.prisavan.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 and then truncates, which rounds to the nearest pixel: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
