/*
 * Records about 200 ms from a fake microphone with MAudioRecorder and checks that the file written
 * is a WAV. Its 44-byte RIFF header must state PCM, mono, 44100 Hz and 16 bit, with sizes that
 * match the file's length.
 */
package com.telvadex.appmusic.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MAudioRecorderTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingIsAWaveWhoseHeaderGivesItsFormatAndSizes() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read waits 10 ms, which paces the data over the 200 ms the recorder
                    // runs.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = offset; i < offset + size; i++) {
                    data[i] = (byte) i;
                }
                return size;
            }
        });
        File file = File.createTempFile("voice", ".3gp");
        MAudioRecorder recorder = new MAudioRecorder(true, MediaRecorder.AudioSource.MIC, 44100, 2, 2);
        recorder.setOutputFile(file.getPath());
        recorder.prepare();
        recorder.start();
        Thread.sleep(200);
        recorder.stop();
        recorder.release();

        byte[] wav = Files.readAllBytes(file.toPath());
        assertTrue(wav.length > 44);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its own first 8 bytes.
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // Format 1 is uncompressed PCM, and the following field gives 1 channel.
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        // The byte rate is 44100 samples × 1 channel × 2 bytes = 88200.
        assertEquals(88200, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        // The data size counts every byte after the 44-byte header.
        assertEquals(wav.length - 44, header.getInt(40));
    }
}
