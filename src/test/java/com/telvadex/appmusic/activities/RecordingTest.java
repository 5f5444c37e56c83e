/*
 * Drives a whole recording through the main activity with a fake microphone. record presses the
 * record button, names the song, waits, stops the karaoke, ends the base video and opens the
 * record manager that the app starts. It then polls until the newest record's path ends in .mp4.
 * assertSaved opens that file with mp4parser and checks its tracks and their length, and the end
 * of the first test checks which names the name dialog refuses.
 */
package com.telvadex.appmusic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.telvadex.appmusic.dtos.RecordObject;
import com.telvadex.auld.Host;
import com.telvadex.auld.R;
import com.telvadex.tvpro.activities.databases.MyDatabase;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /** A microphone that sings a 440 Hz tone at the pace of a real one (44100 Hz, 16 bit mono). */
    private static final ShadowAudioRecord.AudioRecordSource SINGER = new ShadowAudioRecord.AudioRecordSource() {
        // Counts the samples handed out so far, which carries the sine's phase from one read to
        // the next.
        private long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Only whole 16-bit samples are filled, so an odd last byte is left as it was. Each
            // sample has a peak of 8000 and is written low byte first.
            for (int i = offset; i + 1 < offset + size; i += 2) {
                short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 44100));
                data[i] = (byte) value;
                data[i + 1] = (byte) (value >> 8);
            }
            try {
                // Sleeps for as long as the bytes would last at 88200 bytes a second, which is
                // 44100 samples of 2 bytes. For example, 8820 bytes take 100 ms, so the recorded
                // length follows the time the test waits.
                Thread.sleep(size * 1000L / 88200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    };

    @Before
    public void setUp() {
        Host.registerMedia(RuntimeEnvironment.getApplication());
        ShadowAudioRecord.setSource(SINGER);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void twoSongsEndAsVideosWithSoundInTheRecordManagerAndNamesAreChecked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertListed(record(main, "Twinkle", 2500), "Twinkle");
        assertSaved("Twinkle", 2.5);
        // Records are listed newest first, so the second song comes before the first.
        assertListed(record(main, "Baby Shark", 3200), "Baby Shark", "Twinkle");
        assertSaved("Baby Shark", 3.2);

        pressOk(main, "   ");
        assertEquals(main.getString(R.string.lb_require_name), latestMessage());
        pressOk(main, "twinkle");
        // A name that differs from a saved one only in letter case is refused.
        assertEquals(main.getString(R.string.lb_invalidate_name), latestMessage());
    }

    private static void assertListed(Activity manager, String... names) {
        ListView list = manager.findViewById(R.id.record_manager_list);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.recordName);
            assertEquals(names[i], name.getText().toString());
        }
    }

    private void pressOk(MainActivity main, String name) {
        main.findViewById(R.id.btn_record).performClick();
        ((EditText) main.findViewById(R.id.edit_input_record_name)).setText(name);
        main.findViewById(R.id.btn_input_name_ok).performClick();
        // Runs the work that the click posted to the main looper, so its result is in place when
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records for the given time, stops, lets the video end, and opens the record manager that the app starts. */
    private Activity record(MainActivity main, String name, int millis) throws Exception {
        pressOk(main, name);
        Thread.sleep(millis);
        VideoView video = main.findViewById(R.id.mVideoView);
        // Moves the base video to the recorded time before the karaoke is stopped.
        video.seekTo(millis);
        main.findViewById(R.id.btn_stop_karaoke).performClick();
        // The base video plays on while the song is mixed and comes to its end.
        shadowOf(video).getOnCompletionListener().onCompletion(MediaPlayer.create(main, R.raw.video));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordManager.class.getName(), next.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(RecordManager.class, next).setup().get();
        MyDatabase db = new MyDatabase(main);
        // Polls at most 600 times, 100 ms apart (about 60 s), idling the main looper each round,
        // until the newest row's path ends in .mp4.
        for (int i = 0; i < 600 && !db.getListRecord().get(0).getRecordPath().endsWith(".mp4"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager;
    }

    /** The newest row is the name's .mp4, holding a video and a sound track of about the recorded seconds. */
    private void assertSaved(String name, double seconds) throws Exception {
        List<RecordObject> records = new MyDatabase(RuntimeEnvironment.getApplication()).getListRecord();
        assertEquals(name, records.get(0).getRecordName());
        File video = new File(records.get(0).getRecordPath());
        assertTrue(video.getPath(), video.getName().endsWith(".mp4") && video.isFile());
        Movie movie = MovieCreator.build(video.getPath());
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            // mp4parser names a video track "vide" and a sound track "soun".
            assertTrue(track.getHandler(), track.getHandler().equals("vide") || track.getHandler().equals("soun"));
            long duration = 0;
            for (TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
                // Each decoding time entry covers count samples of delta units each. The sum over
                // all entries divided by the track's timescale is its length in seconds, which
                // must be within 1 s of the recorded time, for example 2.5 s for Twinkle.
                duration += entry.getCount() * entry.getDelta();
            }
            assertEquals(seconds, duration / (double) track.getTrackMetaData().getTimescale(), 1.0);
        }
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
