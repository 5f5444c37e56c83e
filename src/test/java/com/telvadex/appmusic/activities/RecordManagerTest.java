/*
 * Exercises the record manager activity with records written straight into its database, each with
 * an empty .mp4 file in the app's base folder. open writes the rows and then builds a fresh, fully
 * set up activity that lists them. row asks the list adapter for a row view, and install and share
 * drive the share dialog against a faked installed app. The last two tests set MyApp.isWatting,
 * which makes the activity show a waiting dialog until MyApp.onComplete reports how the save went.
 */
package com.telvadex.appmusic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvadex.auld.Host;
import com.telvadex.auld.R;
import com.torridex.bingoforkids.applications.MyApp;
import com.telvadex.tvpro.activities.databases.MyDatabase;

import java.io.File;

import net.sourceforge.telsavex.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {

    private RecordManager manager;
    private ListView list;

    @Before
    public void setUp() {
        // The flag is static and a true value makes the activity open a waiting dialog, so it is
        // reset before each test.
        MyApp.isWatting = false; // left by a recording of another test
    }

    private void open(String... names) throws Exception {
        // This first instance is never set up. It only serves as a Context for the database and
        // for FileUtils.getBaseFile, so the files land in the folder the real activity uses.
        manager = Robolectric.buildActivity(RecordManager.class).get();
        MyDatabase db = new MyDatabase(manager);
        for (int i = 0; i < names.length; i++) {
            File file = FileUtils.getBaseFile(manager, names[i] + ".mp4");
            assertTrue(file.createNewFile());
            // Ids run 1, 2, 3 in the order the names are given, so the last name is the newest
            // record.
            db.addRecord(i + 1, names[i], file.getPath());
            Thread.sleep(1100); // file_time is kept in seconds
        }
        // The activity is built again, this time with setup, only after all rows exist, so the
        // list holds every record.
        manager = Robolectric.buildActivity(RecordManager.class).setup().get();
        list = manager.findViewById(R.id.record_manager_list);
    }

    private View row(int position) {
        // A null view to reuse makes the adapter inflate a new row on each call, so a row must be
        // fetched again after the data changes.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstPlaysDeletesAndSharesByEmail() throws Exception {
        open("Twinkle", "Baby Shark", "Old MacDonald");
        assertEquals(3, list.getAdapter().getCount());
        // The list is newest first, and the shown number follows the position rather than the id.
        // Old MacDonald has id 3 but is row 0 and shows "1", and Twinkle has id 1 but is row 2 and
        // shows "3".
        assertEquals("1", text(row(0), R.id.recordNumber));
        assertEquals("Old MacDonald", text(row(0), R.id.recordName));
        assertEquals("3", text(row(2), R.id.recordNumber));
        assertEquals("Twinkle", text(row(2), R.id.recordName));

        row(1).findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertTrue(play.getData().getPath().endsWith("Baby Shark.mp4"));

        File shark = FileUtils.getBaseFile(manager, "Baby Shark.mp4");
        row(1).findViewById(R.id.btnDelete).performClick();
        // The negative button of the confirm dialog must leave the file in place. The positive
        // button below deletes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(shark.exists());
        row(1).findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the delete posted to the main looper before the file, the database
        // and the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shark.exists());
        assertEquals(2, new MyDatabase(manager).getListRecord().size());
        assertEquals(2, list.getAdapter().getCount());
        // With Baby Shark gone, Twinkle moves up from row 2 to row 1.
        assertEquals("Twinkle", text(row(1), R.id.recordName));

        // Registers a fake installed app that answers a video/mp4 send, which gives the share a
        // package to address.
        install("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        Intent email = share(0, R.id.share_email);
        assertEquals("com.google.android.gm", email.getPackage());
        // For mail, the record goes out as a file Uri of its path in the base folder.
        assertEquals(Uri.fromFile(FileUtils.getBaseFile(manager, "Old MacDonald.mp4")),
                email.getParcelableExtra(Intent.EXTRA_STREAM));

        manager.findViewById(R.id.btnClose).performClick();
        assertTrue(manager.isFinishing());
    }

    private void install(String packageName, String activity) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = activity;
        shadowOf(manager.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("video/mp4"), app);
    }

    /** Shares the row's record with a button of the share dialog; gives the send intent chosen. */
    private Intent share(int position, int button) {
        row(position).findViewById(R.id.btnShare).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        // The activity starts a wrapping intent, and the actual send intent is read from its
        // EXTRA_INTENT and returned.
        return shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void youTubeShareSendsTheRecordThroughTheMediaStore() throws Exception {
        Host.MediaStoreOfOldApps mediaStore = Host.registerMediaStore();
        open("Twinkle");
        install("com.google.android.youtube", "com.google.android.youtube.UploadIntentHandlingActivity");
        Intent youtube = share(0, R.id.share_youtube);
        assertEquals("com.google.android.youtube", youtube.getPackage());
        Uri stream = youtube.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a row Uri under the external video table, so removing its id leaves the
        // table's content Uri.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(stream));
        assertEquals(FileUtils.getBaseFile(manager, "Twinkle.mp4").getPath(),
                mediaStore.rows.get(0).getAsString(MediaStore.Video.Media.DATA));
    }

    @Test
    public void sharingOfflineShowsTheNetworkAlert() throws Exception {
        open("Twinkle");
        ConnectivityManager connectivity = (ConnectivityManager) manager.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the share must stop at the alert and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(0).findViewById(R.id.btnShare).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_facebook).performClick();
        assertEquals("Please check network connection!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void aSaveThatFailsEndsTheWaitWithTheRecordError() {
        MyApp.isWatting = true;
        manager = Robolectric.buildActivity(RecordManager.class).setup().get();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // A false outcome dismisses the waiting dialog and puts up an alert with the record error
        // text.
        MyApp.onComplete(false);
        assertFalse(waiting.isShowing());
        assertEquals(manager.getString(R.string.lb_record_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void closingWhileASaveIsPendingStopsWaitingForIt() {
        MyApp.isWatting = true;
        manager = Robolectric.buildActivity(RecordManager.class).setup().get();
        Dialog waiting = ShadowDialog.getLatestDialog();
        manager.findViewById(R.id.btnClose).performClick();
        assertTrue(manager.isFinishing());
        MyApp.onComplete(false);
        // After the activity has finished, onComplete must show no new alert, so the latest alert
        // dialog is still the waiting one.
        assertSame(waiting, ShadowAlertDialog.getLatestAlertDialog());
    }
}
