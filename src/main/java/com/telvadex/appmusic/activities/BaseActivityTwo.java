/*
 * Works out, once per onCreate, how the screen's size in dp compares with a 480 by 320 dp design
 * size, and keeps the two ratios for subclasses to scale their views with.
 */
package com.telvadex.appmusic.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.torridex.bingoforkids.activities.base.BaseActivity;
import com.torridex.bingoforkids.utilities.ConvertUltils;

public class BaseActivityTwo extends BaseActivity {
    /**
     * Ratio of the screen size (in dp) to the default design size
     */
    protected float scaleWidth, scaleHeight;
    /**
     * Design width and height in dp that the screen's dp size is divided by.
     */
    private int DEFAULT_SIZE_WIDTH = 480;
    private int DEFAULT_SIZE_HEIGHT = 320;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        caculatorScale();

    }

    /**
     * Caculator ratio change size
     */
    private void caculatorScale() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int dp_width_of_content = (int) ConvertUltils.convertPixelsToDp(width, this);
        int dp_height_of_content = (int) ConvertUltils.convertPixelsToDp(height, this);
        // Example: a screen that converts to 960 dp wide gives 960 / 480 = 2.0. The dp values are
        // truncated to int before the division, so fractions of a dp are lost.
        scaleWidth = (float) dp_width_of_content / (float) DEFAULT_SIZE_WIDTH;
        scaleHeight = (float) dp_height_of_content
                / (float) DEFAULT_SIZE_HEIGHT;
    }
}
