/*
 * Makes two sine tones with the machine's ffmpeg program and starts the Test activity, which mixes
 * the two files from the Testing folder into zzzz.wav behind a progress dialog. The test then
 * reads that WAV's header and samples. Goertzel strengths at 440 and 1000 Hz show that both tones
 * sound in the first second and only the longer tone in the second.
 */
package net.sourceforge.telsavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MixTest {

    /**
     * The output format follows the file extension, and a non-zero exit fails the test.
     */
    private static void tone(File out, int hertz, int seconds) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-nostdin", "-f", "lavfi", "-i",
                "sine=frequency=" + hertz + ":duration=" + seconds, out.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
    }

    /** Strength of one frequency in 16-bit mono samples (Goertzel). */
    private static double strength(short[] samples, int from, int to, int hertz, int rate) {
        // The magnitude is divided by the sample count, which gives about half the peak for a pure
        // tone: a strength over 300 means a sine peaking above about 600.
        double coefficient = 2 * Math.cos(2 * Math.PI * hertz / rate), s1 = 0, s2 = 0;
        for (int i = from; i < to; i++) {
            double s0 = samples[i] + coefficient * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return Math.sqrt(s1 * s1 + s2 * s2 - coefficient * s1 * s2) / (to - from);
    }

    @org.junit.Test
    public void testActivityMixesItsTwoFilesIntoOneWave() throws Exception {
        File testing = new File(Environment.getExternalStorageDirectory(), "Testing");
        testing.mkdirs();
        tone(new File(testing, "anhaaa.mp3"), 440, 1);
        tone(new File(testing, "anhbbb.mp3"), 1000, 2);

        // Test here is this package's activity, which is why org.junit.Test is written out in
        // full.
        Robolectric.buildActivity(Test.class).setup();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        File mix = new File(testing, "zzzz.wav");
        // At most 300 rounds of 50 ms, about 15 s, for the mix to finish and dismiss its dialog.
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());

        byte[] wav = Files.readAllBytes(mix.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // In the WAV header, offset 22 holds the channel count (1, mono) and offset 24 the sample
        // rate.
        assertEquals(1, header.getShort(22));
        assertEquals(22050, header.getInt(24));
        // ISO-8859-1 maps each byte to one char, so the index is a byte offset; the +8 skips the
        // chunk id and its size.
        int data = new String(wav, "ISO-8859-1").indexOf("data") + 8;
        short[] samples = new short[(wav.length - data) / 2];
        header.position(data);
        header.asShortBuffer().get(samples);
        // About 2 s of samples, the length of the longer tone.
        assertEquals(2.0, samples.length / 22050.0, 0.1);
        double voice = strength(samples, 0, 22050, 440, 22050);
        assertTrue(voice > 300);
        assertTrue(strength(samples, 0, 22050, 1000, 22050) > 300);
        // The 440 Hz tone lasts 1 s, so over the second second its strength must fall below a
        // tenth of its first-second value.
        assertTrue(strength(samples, 22050, 44100, 440, 22050) < voice / 10);
    }
}
