/*
 * Starts the main karaoke activity under Robolectric and checks it from the outside. The first
 * test checks that each control of the screen is shown. The second checks that the volume button
 * switches the music stream between silence and its earlier level, with the vertical seek bar
 * following it. Both tests call Host.registerMedia on the application before the activity is
 * built.
 */
package com.telvadex.appmusic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.telvadex.appmusic.widgets.VerticalSeekBar;
import com.telvadex.auld.Host;
import com.telvadex.auld.R;
import com.torridex.bingoforkids.applications.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KaraokeScreenTest {

    /**
     * setup drives the activity through create, start and resume, so its views are laid out and
     * their listeners attached before a test touches them.
     */
    private MainActivity start() {
        Host.registerMedia(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void karaokeScreenStartsAndShowsItsControls() {
        MainActivity main = start();
        int[] controls = {R.id.btn_play_pause, R.id.btn_record, R.id.btn_info, R.id.btn_store,
                R.id.btn_record_manager, R.id.btnVolumn, R.id.layout_seekbar_volumn};
        for (int id : controls) {
            View control = main.findViewById(id);
            // The control's resource entry name is the failure message, so a hidden control is
            // reported by its id name.
            assertTrue(main.getResources().getResourceEntryName(id), control.isShown());
        }
        assertEquals(main.getString(R.string.ga_id), MyApp.GA_ID); // the tracker's property
    }

    @Test
    public void volumeButtonMutesAndGivesTheLevelBack() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // This is set before the activity starts, so 5 is the level the activity finds and must
        // give back after unmuting.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        MainActivity main = start();
        VerticalSeekBar bar = main.findViewById(R.id.layout_seekbar_volumn);
        main.findViewById(R.id.btnVolumn).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, bar.getProgress());
        main.findViewById(R.id.btnVolumn).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, bar.getProgress());
    }
}
