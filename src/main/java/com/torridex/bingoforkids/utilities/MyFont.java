/*
 * Sets a typeface read from the app's assets on a text view.
 */
package com.torridex.bingoforkids.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a font from assets/fonts/.
 */
public class MyFont {

    public static void changeFont(Context context, String fontFileName, TextView textView) {
        // The name is relative to fonts/, and nothing is cached, so every call reads the asset
        // again.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
        textView.setTypeface(typeface);
    }
}
