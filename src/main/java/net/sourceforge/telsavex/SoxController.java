package net.sourceforge.telsavex;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ffmpeg.android.ShellUtils;

/**
 * Runs the machine's sox program. Each line it prints goes to the callback's shellOut, its exit
 * code to processComplete.
 */
public class SoxController {

    /**
     * A bare name, not a path into appRoot, as the machine's sox is the one run.
     */
    private static final String SOX = "sox";

    private final ShellUtils.ShellCallback callback;

    /**
     * appRoot is the app's data folder, where an installed sox binary would live; the machine's
     * sox is used instead, so neither it nor the context is needed.
     */
    public SoxController(Context context, File appRoot, ShellUtils.ShellCallback callback) {
        this.callback = callback;
    }

    /**
     * Mixes the WAV files into one file at out (sox -m); the inputs should share rate and channel
     * count. Throws when sox cannot be started or exits with an error.
     */
    public void combineMix(List<String> wavs, String out) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(SOX);
        cmd.add("-m");
        // sox takes its last file argument as the output, so out must follow all inputs.
        cmd.addAll(wavs);
        cmd.add(out);
        // Blocks until sox exits; output lines reach the callback as they come.
        ShellUtils.runCommand(cmd, callback);
    }
}
