/*
 * Opens the settings popup from the main screen's info button and presses each of its controls in
 * turn: the volume bar, the share and feedback mail buttons, rating, remove ads and close. Intents
 * that pass through a chooser are unwrapped by chosen. The last check shows that closing the popup
 * leaves the base video playing.
 */
package com.telvadex.appmusic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.telvadex.auld.Host;
import com.telvadex.auld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPopupTest {

    @Test
    public void popupButtonsStartTheirIntentsAndRemoveAdsIsInactive() {
        Host.registerMedia(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_info).performClick();
        // The popup is found through Robolectric's record of the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View settings = popup.getContentView();

        SeekBar volume = settings.findViewById(R.id.layout_setting_app_seekbar);
        // The listener is called directly with fromUser true, as a drag would call it, and level 2
        // must then reach the music stream.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 2, true);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        settings.findViewById(R.id.layout_setting_app_btn_share_email).performClick();
        Intent email = chosen(main);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.subject_share_mail), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(main.getPackageName()));

        settings.findViewById(R.id.layout_setting_app_btn_feedback).performClick();
        Intent feedback = chosen(main);
        // Feedback is addressed through the data Uri, whose scheme-specific part holds the
        // address.
        assertEquals("support@studio.example", feedback.getData().getSchemeSpecificPart());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("- Feedback"));
        assertTrue(feedback.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Version: 1.0"));

        settings.findViewById(R.id.layout_setting_app_btn_rating).performClick();
        Intent rating = shadowOf(main).getNextStartedActivity();
        // Rating opens the store page of this package directly, without a chooser.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), rating.getData());

        settings.findViewById(R.id.layout_setting_app_btn_remove_ads).performClick();
        assertEquals(main.getString(R.string.lb_inactive_feature),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        settings.findViewById(R.id.layout_setting_app_btn_close).performClick();
        // Closing posts its work, so the looper is run before the popup and the video are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!popup.isShowing());
        assertTrue(((VideoView) main.findViewById(R.id.mVideoView)).isPlaying());
    }

    private static Intent chosen(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent that was actually chosen travels as the chooser's EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
