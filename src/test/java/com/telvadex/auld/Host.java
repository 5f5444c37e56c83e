package com.telvadex.auld;

import android.content.Context;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a device would do: Robolectric's media player only plays media it is told
 * about, so the app's raw media are made known to it with their lengths.
 */
public class Host {

    public static final int VIDEO_MS = 30000;

    public static void registerMedia(Context context) {
        int[] raws = {R.raw.beat, R.raw.video, R.raw.store_bg};
        int[] lengths = {30000, VIDEO_MS, 5000};
        for (int i = 0; i < raws.length; i++) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + raws[i]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(lengths[i], 0));
        }
    }
}
