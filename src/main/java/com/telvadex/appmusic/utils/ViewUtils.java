/*
 * Gives image views a pressed look: each bitmap image is redrawn through a lighting filter, and a
 * state list shows that copy while pressed and the original otherwise. hilightIv forwards an array
 * of views to HighlightImageView, which changes each view in place.
 */
package com.telvadex.appmusic.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class ViewUtils {
    public static void hilightIv(ImageView[] ivs) {
        int TRANSPARENT_GREY = Color.argb(100, 185, 185, 185);
        HighlightImageView(ivs, TRANSPARENT_GREY);
    }

    /**
     * Used to highlight the image when pressed.
     *
     * @param imageView
     * @param TRANSPARENT_GREY
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void HighlightImageView(ImageView imageView[], int TRANSPARENT_GREY) {
        TRANSPARENT_GREY = Color.argb(0, 185, 185, 185);
        for (ImageView iv : imageView) {
            // Views without a BitmapDrawable are left unchanged and not made clickable, and so is
            // any view already wrapped in a StateListDrawable by an earlier call.
            if (iv.getDrawable() instanceof BitmapDrawable) {
                Bitmap one = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                Bitmap oneCopy = Bitmap.createBitmap(one.getWidth(), one.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(oneCopy);
                Paint p = new Paint();
                // LightingColorFilter ignores alpha, multiplies each RGB channel by 185/255 and
                // adds 1, so a channel of 255 becomes 186 and the copy is darker.
                p.setColorFilter(new LightingColorFilter(TRANSPARENT_GREY, 1));
                c.drawBitmap(one, 0, 0, p);

                StateListDrawable states = new StateListDrawable();
                // The pressed entry must come before the empty state set, because
                // StateListDrawable picks the first match and an empty set matches every state.
                states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(oneCopy));
                states.addState(new int[]{}, iv.getDrawable());
                iv.setImageDrawable(states);

                // A clickable view enters the pressed state on touch even without a click
                // listener, so the darker copy can show.
                iv.setClickable(true);
            }
        }
    }
}
