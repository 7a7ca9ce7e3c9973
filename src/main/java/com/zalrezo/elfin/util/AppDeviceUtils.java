/*
 * Converts dp to pixels, rounding to the nearest: 3 dp at density 1.5 gives 5.
 */
package com.zalrezo.elfin.util;

import android.content.Context;

public class AppDeviceUtils {
    public static int getDipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
