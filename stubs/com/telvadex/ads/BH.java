// Stand-in for the maker's ads library (banners and full-screen ads), which can't be had here.
// It shows no ads: showAdsFull() answers false, so callers go on at once.
package com.telvadex.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class BH {

    private static BH instance;

    /** What to run once a full-screen ad closes; never run here, since no ad is shown. */
    public Runnable runnable;

    public static synchronized BH getInstance(Context context) {
        if (instance == null) {
            instance = new BH();
        }
        return instance;
    }

    public void init(Activity activity, ViewGroup frameLayout, ViewGroup imageView, String appName,
            String category, String position, String adUnitId, int arg1, int arg2) {
    }

    public void onCreate() {
    }

    public void reloadAds() {
    }

    public void onDestroy() {
    }

    /** False: no ad was shown. */
    public boolean showAdsFull() {
        return false;
    }
}
