// Stand-in for org.ffmpeg.android.FfmpegController of the android-ffmpeg-java library, which is
// not served. A working replacement: it runs the machine's ffmpeg program, hands each line it
// prints to the callback's shellOut and its exit code to processComplete, and throws when ffmpeg
// fails.
package org.ffmpeg.android;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegController {

    private static final String FFMPEG = "ffmpeg";

    /** fileTemp was the library's scratch file; the ffmpeg program needs none. */
    public FfmpegController(Context context, File fileTemp) {
    }

    /**
     * Converts in to a 16-bit PCM WAV file at outPath with the given rate and channel count,
     * scaling the volume by in.audioVolume / 256 when that is set.
     */
    public void convertToWaveAudio(Clip in, String outPath, int sampleRate, int channels,
            ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
        List<String> cmd = command(in.path);
        cmd.add("-vn");
        if (in.audioVolume >= 0 && in.audioVolume != 256) {
            cmd.add("-af");
            cmd.add("volume=" + (in.audioVolume / 256.0));
        }
        cmd.addAll(Arrays.asList("-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                "-acodec", "pcm_s16le", outPath));
        ShellUtils.runCommand(cmd, sc);
    }

    /**
     * Encodes the audio of in into a 3GP file (ISO base media) at out.path, with out.audioCodec
     * and out.audioBitrate (kbit/s) when they are set.
     */
    public void convertTo3GPAudio(Clip in, Clip out, ShellUtils.ShellCallback sc)
            throws IOException, InterruptedException {
        List<String> cmd = command(in.path);
        cmd.add("-vn");
        if (out.audioCodec != null) {
            cmd.add("-acodec");
            cmd.add(out.audioCodec);
        }
        if (out.audioBitrate > 0) {
            cmd.add("-b:a");
            cmd.add(out.audioBitrate + "k");
        }
        cmd.addAll(Arrays.asList("-f", "3gp", out.path));
        ShellUtils.runCommand(cmd, sc);
    }

    private static List<String> command(String inPath) {
        return new ArrayList<String>(Arrays.asList(FFMPEG, "-y", "-nostdin", "-i", inPath));
    }
}
