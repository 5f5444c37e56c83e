/*
 * Starts a background task when the activity is created: it shows a non-cancelable progress
 * dialog, converts two MP3 files from the Testing folder on external storage to WAV with ffmpeg,
 * then mixes the two WAVs into one output file with sox. Both tools share one callback that prints
 * shell output. Any exception is printed and swallowed, and the dialog is dismissed after the
 * background work returns.
 */
package net.sourceforge.telsavex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;

public class Test extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task starts on every onCreate, so recreating the activity runs the conversion and
        // mix again.
        new MixFileTwo().execute();
    }

    private class MixFileTwo extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;

        protected void onPreExecute() {
            // The dialog is built in onPreExecute, which runs on the UI thread before
            // doInBackground.
            dialog = new ProgressDialog(Test.this);
            dialog.setCancelable(false);
            dialog.setMessage("Mixing two wav files");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                final File fileAppRoot =new File(getApplicationInfo().dataDir);
                ShellUtils.ShellCallback sc = new ShellUtils.ShellCallback() {
                    @Override
                    public void shellOut(String shellLine) {
                        System.out.println(shellLine);
                    }

                    @Override
                    public void processComplete(int exitValue) {
                        System.out.println("hello");
                    }

                };
                // The sox controller works from the app's private data directory, while the ffmpeg
                // controller below gets a temp file on external storage.
                SoxController sxCon = new SoxController(Test.this, fileAppRoot, sc);
                String source1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Testing/anhaaa.mp3";
                String temp1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Testing/anhaaa222.wav";

                String source2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Testing/anhbbb.mp3";
                String temp2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Testing/anhbbb222.wav";

                String out = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Testing/zzzz.wav";
                File fileTemp = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Testing/temp.wav");
                FfmpegController ffmpegController = new FfmpegController(Test.this, fileTemp);
               
                Clip clip = new Clip();
                clip.path = source1;
                ffmpegController.convertToWaveAudio(clip, temp1,22050,1,sc);
                
                Clip clip2 = new Clip();
                clip2.path = source2;
                ffmpegController.convertToWaveAudio(clip2, temp2,22050,1,sc);
                List<String> files = new ArrayList<String>();
                files.add(temp1);
                files.add(temp2);
                // Input order follows the list: temp1, converted from anhaaa.mp3, then temp2,
                // converted from anhbbb.mp3; the mix is written to zzzz.wav.
                sxCon.combineMix(files, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null is returned on success and failure alike, so onPostExecute cannot tell whether
            // the mix worked.
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Runs on the UI thread after doInBackground, even if the work threw an exception.
            dialog.dismiss();

        }
    }

}
