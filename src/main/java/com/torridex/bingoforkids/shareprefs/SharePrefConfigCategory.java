/*
 * Stores three int choices, music type, language and child age, in the private preferences file
 * config_category and reads them back. Each group of constants uses 0 as its "all" value, which
 * the getters return when nothing has been stored.
 */
package com.torridex.bingoforkids.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefConfigCategory {

    /**
     * Apart from 0, the type, language and age values do not overlap, so a stored number points to
     * a single group.
     */
    public static final int ALL_MUSIC = 0;
    public static final int NEWS_MUSIC = 222;
    public static final int TOPRATE_MUSIC = 333;
    public static final int TOPVIEW_MUSIC = 444;

    public static final int LANG_ALL = 0;

    public static final int LANG_VI = 1111;
    public static final int LANG_EN = 2222;


    public static final int OLD_ALL = 0;
    public static final int OLD_3 = 666;
    public static final int OLD_5 = 777;
    public static final int OLD_8 = 888;

    private static final String CONFIG_NAME = "config_category";
    private static final String KEY_CURRENT_MUSIC_TYPE = "current_music_type";
    private static final String KEY_CURRENT_LANGUAGE = "current_language";
    private static final String KEY_CURRENT_CHILD_OLD = "current_child_old";

    private SharedPreferences sharedPreferences;

    /**
     * Only a non-null context creates the preferences object, and every later add or get call
     * needs it.
     */
    public SharePrefConfigCategory(Context mContext) {
        if (mContext != null) {
            sharedPreferences = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        }
    }

    public void addCurrentMusicType(int type) {
        // commit writes to disk before returning, and any int is stored, not only the constants
        // above.
        sharedPreferences.edit().putInt(KEY_CURRENT_MUSIC_TYPE, type).commit();
    }

    public void addCurrentChildOld(int old) {
        sharedPreferences.edit().putInt(KEY_CURRENT_CHILD_OLD, old).commit();
    }

    public void addCurrentLanguage(int language) {
        sharedPreferences.edit().putInt(KEY_CURRENT_LANGUAGE, language).commit();
    }

    public int getCurrentMusicType() {
        return sharedPreferences.getInt(KEY_CURRENT_MUSIC_TYPE, ALL_MUSIC);
    }

    public int getCurrentLangugage() {
        return sharedPreferences.getInt(KEY_CURRENT_LANGUAGE, LANG_ALL);
    }

    public int getCurrentChildOld() {
        return sharedPreferences.getInt(KEY_CURRENT_CHILD_OLD, OLD_ALL);
    }
}
