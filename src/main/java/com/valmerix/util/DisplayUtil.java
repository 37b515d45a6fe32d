package com.valmerix.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current screen, rounded.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
