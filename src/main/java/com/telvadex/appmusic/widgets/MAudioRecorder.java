package com.telvadex.appmusic.widgets;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone into a file. The uncompressed mode reads PCM samples from an AudioRecord
 * on a thread of its own and writes them into a WAV file: a 44-byte header, whose sizes stop()
 * fills in, followed by the samples. The compressed mode is not supported and records the same
 * WAV file, so the uncompressed flag is not looked at.
 */
public class MAudioRecorder {

    private static final String TAG = "MAudioRecorder";
    private static final int WAV_HEADER_SIZE = 44;

    private final int audioSource;
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    private final int channels;
    private final int bitsPerSample;

    private String outputFile;
    private AudioRecord audioRecord;
    private RandomAccessFile writer;
    private byte[] buffer;
    private Thread recordThread;
    /**
     * Volatile because stop() clears it on the caller's thread while the record thread polls it;
     * without it the loop might not see the change and never end.
     */
    private volatile boolean recording = false;
    /**
     * Bytes of samples written so far. Only the record thread adds to it, and stop() reads it
     * after join(), so the count is complete when the header is written.
     */
    private int payloadSize;

    /**
     * channelConfig and audioFormat are AudioFormat constants: both the old
     * CHANNEL_CONFIGURATION_MONO (2) and CHANNEL_IN_MONO give one channel, ENCODING_PCM_16BIT (2)
     * gives 16-bit samples.
     */
    public MAudioRecorder(boolean uncompressed, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        // Any other channel config counts as one channel.
        this.channels = (channelConfig == AudioFormat.CHANNEL_IN_STEREO
                || channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) ? 2 : 1;
        // Every format other than 8-bit is taken as 16-bit.
        this.bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    /**
     * Opens the microphone and the output file, and writes the header placeholder. On failure the
     * error is logged and start() records nothing.
     */
    public void prepare() {
        try {
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (bufferSize <= 0) {
                // A tenth of a second when the platform gives no minimum.
                bufferSize = sampleRate * channels * bitsPerSample / 8 / 10;
            }
            buffer = new byte[bufferSize];
            // The AudioRecord gets twice the read buffer, which leaves room for samples arriving
            // between two reads.
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 2);
            writer = new RandomAccessFile(outputFile, "rw");
            // Cuts off a longer file left from an earlier recording, so no old bytes follow the
            // new samples.
            writer.setLength(0);
            // Zeros hold the header's place, so the samples start at byte 44 and stop() can
            // overwrite this block.
            writer.write(new byte[WAV_HEADER_SIZE]);
            payloadSize = 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare failed", e);
            // Closes whatever was opened and nulls the fields, so start() returns without
            // recording.
            release();
        }
    }

    public void start() {
        // A failed prepare() leaves these null; a second start() while recording is ignored.
        if (audioRecord == null || writer == null || recording) {
            return;
        }
        audioRecord.startRecording();
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // Zero or a negative error code: nothing is written and the loop reads again
                    // while recording is set.
                    if (read <= 0) {
                        continue;
                    }
                    try {
                        writer.write(buffer, 0, read);
                        payloadSize += read;
                    } catch (IOException e) {
                        Log.e(TAG, "write failed", e);
                        // Ends the loop. stop() still writes a header for the bytes counted so
                        // far.
                        recording = false;
                    }
                }
            }
        }, TAG);
        recordThread.start();
    }

    /**
     * Ends the recording thread, waits for it, stops the microphone and writes the final sizes
     * into the WAV header.
     */
    public void stop() {
        if (recordThread == null) {
            return;
        }
        recording = false;
        try {
            // Waits for the thread before payloadSize is read and the header is written, so no
            // sample write can land after the header.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recordThread = null;
        audioRecord.stop();
        try {
            // Back to the placeholder at byte 0. The samples after it stay untouched.
            writer.seek(0);
            writer.write(wavHeader(payloadSize));
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "header write failed", e);
        }
        writer = null;
    }

    public void release() {
        if (recordThread != null) {
            // Stops first, so the header is written before the microphone is released.
            stop();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            writer = null;
        }
    }

    /** The canonical 44-byte RIFF/WAVE header of a PCM file with dataSize bytes of samples. */
    private byte[] wavHeader(int dataSize) {
        int blockAlign = channels * bitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // 36 is the header bytes that follow the RIFF size field (44 - 8). For 44100 Hz mono
        // 16-bit, blockAlign is 2 and the byte rate is 88200.
        header.put(new byte[] {'R', 'I', 'F', 'F'}).putInt(36 + dataSize)
                .put(new byte[] {'W', 'A', 'V', 'E'})
                .put(new byte[] {'f', 'm', 't', ' '}).putInt(16)
                .putShort((short) 1) // PCM
                .putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) bitsPerSample)
                .put(new byte[] {'d', 'a', 't', 'a'}).putInt(dataSize);
        return header.array();
    }
}
