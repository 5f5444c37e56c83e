package com.torridex.bingoforkids.utilities;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scales a view's layout params by the design factor. Only fixed sizes are scaled: WRAP_CONTENT
 * and MATCH_PARENT (negative constants) are kept. A view without layout params (the root of a
 * layout inflated without parent) is left as it is.
 */
public class LayoutUltils {

    /**
     * Scales width, height and margins by the same factor.
     */
    public static void changeSizeLayout(View view, float scale) {
        changeSizeLayout(view, scale, scale);
    }

    /**
     * Scales the width and the horizontal margins by scaleWidth, the height and the vertical
     * margins by scaleHeight.
     */
    public static void changeSizeLayout(View view, float scaleWidth, float scaleHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            return;
        // "> 0" also leaves a zero size alone. Sizes are truncated: 33 px at 1.5 gives 49, not 50.
        if (params.width > 0)
            params.width = (int) (params.width * scaleWidth);
        if (params.height > 0)
            params.height = (int) (params.height * scaleHeight);
        scaleMargins(params, scaleWidth, scaleHeight);
        // Set again so the view is laid out anew with the changed values.
        view.setLayoutParams(params);
    }

    /**
     * Like changeSizeLayout, but the height is kept, for views whose height follows their
     * content or their parent (a text block, a grid).
     */
    public static void changeSizeLayoutKeepHeight(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            return;
        if (params.width > 0)
            params.width = (int) (params.width * scale);
        // The margins scale in both directions even though the height is kept.
        scaleMargins(params, scale, scale);
        view.setLayoutParams(params);
    }

    private static void scaleMargins(ViewGroup.LayoutParams params, float scaleWidth, float scaleHeight) {
        // Only MarginLayoutParams carry margins; other params get just their sizes scaled.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            // Margins scale whatever their sign and are truncated toward zero.
            margins.leftMargin = (int) (margins.leftMargin * scaleWidth);
            margins.rightMargin = (int) (margins.rightMargin * scaleWidth);
            margins.topMargin = (int) (margins.topMargin * scaleHeight);
            margins.bottomMargin = (int) (margins.bottomMargin * scaleHeight);
        }
    }
}
