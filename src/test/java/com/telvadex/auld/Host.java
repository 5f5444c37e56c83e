package com.telvadex.auld;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a device would do: Robolectric's media player only plays media it is told
 * about, so the app's raw media are made known to it with their lengths; and its media store
 * refuses file paths, which a device takes from apps of the app's target SDK (22).
 */
public class Host {

    public static final int VIDEO_MS = 30000;

    /**
     * Each raw the app plays needs an entry here, with its length at the same index in lengths,
     * since the shadow player only plays media it has been told about.
     */
    public static void registerMedia(Context context) {
        int[] raws = {R.raw.beat, R.raw.video, R.raw.store_bg};
        // Lengths in milliseconds; the 0 given to MediaInfo below is its preparation delay.
        int[] lengths = {30000, VIDEO_MS, 5000};
        for (int i = 0; i < raws.length; i++) {
            // The key is this URI's string, so it has to match the android.resource URI, with the
            // numeric id, that the app plays the raw by.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + raws[i]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(lengths[i], 0));
        }
    }

    /** The media store as a device shows it to apps of target SDK 22: rows keep their file path. */
    public static class MediaStoreOfOldApps extends ContentProvider {
        /**
         * Kept public so tests can read what the app inserted, in insertion order.
         */
        public final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids follow insertion order starting at 1: the first insert answers uri/1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Reads are not served: any query gets null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static MediaStoreOfOldApps registerMediaStore() {
        return Robolectric.setupContentProvider(MediaStoreOfOldApps.class, MediaStore.AUTHORITY);
    }
}
