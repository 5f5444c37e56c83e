package com.torridex.bingoforkids.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels with the screen density of the context.
 */
public class ConvertUltils {

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is the baseline where one dp is one pixel. At 480 dpi, 10 dp gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }
}
