// Stand-in for org.ffmpeg.android.ShellUtils of the android-ffmpeg-java library, which is not
// served: the callback that hears a program's output, and the runner that FfmpegController and
// SoxController start the machine's programs with.
package org.ffmpeg.android;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {

    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }

    /**
     * Runs cmd, handing each line it prints to sc's shellOut and its exit code to processComplete;
     * throws when the program exits with an error.
     */
    public static void runCommand(List<String> cmd, ShellCallback sc) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sc != null) {
                    sc.shellOut(line);
                }
            }
        } finally {
            reader.close();
        }
        int exitValue = process.waitFor();
        if (sc != null) {
            sc.processComplete(exitValue);
        }
        if (exitValue != 0) {
            throw new IOException(cmd.get(0) + " exited with " + exitValue + ": " + cmd);
        }
    }
}
