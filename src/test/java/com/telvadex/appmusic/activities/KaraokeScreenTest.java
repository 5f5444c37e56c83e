package com.telvadex.appmusic.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telvadex.auld.Host;
import com.telvadex.auld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KaraokeScreenTest {

    @Test
    public void karaokeScreenStartsAndShowsItsControls() {
        Host.registerMedia(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] controls = {R.id.btn_play_pause, R.id.btn_record, R.id.btn_info, R.id.btn_store,
                R.id.btn_record_manager, R.id.btnVolumn, R.id.layout_seekbar_volumn};
        for (int id : controls) {
            View control = main.findViewById(id);
            assertTrue(main.getResources().getResourceEntryName(id), control.isShown());
        }
    }
}
