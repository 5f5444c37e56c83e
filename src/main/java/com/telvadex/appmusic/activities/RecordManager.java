/*
 * Screen that lists the saved recordings from the database and closes through BH's full-screen ad
 * step. When a save is still running, which MyApp.isWatting flags, it registers itself with MyApp
 * under a fixed key and blocks the screen with a progress dialog. When onComplete reports back,
 * the dialog closes, the list is reloaded and a failure shows an error message.
 */
package com.telvadex.appmusic.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.bingoforkids.applications.MyApp;
import com.telvadex.ads.BH;
import com.telvadex.appmusic.adapters.AdapterRecord;
import com.telvadex.appmusic.dtos.RecordObject;
import com.torridex.bingoforkids.utilities.LayoutUltils;
import com.telvadex.appmusic.utils.ViewUtils;
import com.telvadex.auld.R;
import com.telvadex.tvpro.activities.databases.MyDatabase;

import java.util.ArrayList;

public class RecordManager extends BaseActivityTwo implements MyApp.ProcessRecordListener {

    /**
     * Key under which this activity registers with MyApp; onCreate and onBackPressed must use the
     * same value so that the unregister removes this listener.
     */
    private String Key = "RecordManager";

    private AdapterRecord adapterRecord;
    /**
     * Stays null unless a save was pending at creation, which is why onComplete checks it before
     * dismissing.
     */
    private ProgressDialog progDailog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_manager_activity);
        MyApp.sendTrackerScreenName("Record Manager Android");

        // Runs after super.onCreate has set scaleWidth and scaleHeight and after setContentView has
        // made the list view findable.
        initViews();

        // watting save record
        if (MyApp.isWatting) {
            MyApp.registerListener(Key, this);
            // Indeterminate and not cancelable, so the user cannot dismiss it while the save runs;
            // only onComplete closes it.
            progDailog = ProgressDialog.show(this, "Process", getString(R.string.lb_data_process), true, false);
        }
    }

    /**
     * Scales the list, fills it from the database and sets up the close button.
     */
    private void initViews() {
        ListView mListView = (ListView) findViewById(R.id.record_manager_list);
        LayoutUltils.changeSizeLayout(mListView, scaleWidth, scaleHeight);

        MyDatabase database = new MyDatabase(this);
        ArrayList<RecordObject> listitem = database.getListRecord();
        // The adapter receives the scale ratios so its rows can size their buttons to this screen.
        adapterRecord = new AdapterRecord(this, scaleWidth, scaleHeight, listitem);
        mListView.setAdapter(adapterRecord);

        // button close
        ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
        ViewUtils.hilightIv(new ImageView[]{btnClose});
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    /**
     * reload data
     */
    private void reloadAdapter() {
        // Reads a fresh list from the database rather than editing the adapter's list, so a record
        // saved while waiting shows up.
        MyDatabase database = new MyDatabase(this);
        ArrayList<RecordObject> listitem = database.getListRecord();
        adapterRecord.loadListRecord(listitem);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or by the close button while a save is pending drops the listener and
        // clears the waiting flag so no callback reaches this finishing activity.
        if (MyApp.isWatting) {
            MyApp.unRegisterListener(Key);
            MyApp.isWatting = false;
        }
        processClose();
    }

    /**
     * Process close
     */
    private void processClose() {
        // The close steps are stored on the BH instance before showAdsFull is called. If that call
        // returns false, the same steps run right here; if it returns true, this method does not
        // finish the activity itself.
        BH.getInstance(RecordManager.this).runnable = new Runnable() {

            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        };

        if (!BH.getInstance(RecordManager.this).showAdsFull()) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onComplete(boolean success) {
        if (progDailog != null) {
            progDailog.dismiss();
        }
        // Reloads whether or not the save succeeded, so after the callback the list matches the
        // database.
        reloadAdapter();
        if (!success) {
            showDialog(getString(R.string.lb_record_error));
        }
    }

    private void showDialog(String mess) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this).setMessage(mess).setCancelable(false)
                .setPositiveButton(getString(R.string.lb_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertBuilder.create();
        // Must come before show(), because window features cannot be requested once the dialog is
        // on screen.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        // The platform message view exists only after show(), so centring it comes last.
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

}
