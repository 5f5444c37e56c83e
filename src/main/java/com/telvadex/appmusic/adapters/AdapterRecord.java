/*
 * List adapter that shows one row per saved recording and handles each row's play, delete and
 * share buttons. Each button carries its record (or, for play, the file path) as its view tag, so
 * one listener per action serves every row. Delete asks for confirmation, removes the file and the
 * database row, then reloads the whole list from the database. Share opens a dialog of four
 * targets. Each target checks the network, looks for an installed app whose package or activity
 * name contains a given substring and, if one is found, opens a chooser aimed at that app with the
 * video attached.
 */
package com.telvadex.appmusic.adapters;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torridex.bingoforkids.utilities.UtilNetwork;
import com.telvadex.appmusic.dtos.RecordObject;
import com.telvadex.appmusic.utils.ViewUtils;
import com.telvadex.auld.R;
import com.telvadex.tvpro.activities.databases.MyDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.telsavex.FileUtils;

public class AdapterRecord extends BaseAdapter {
    /**
     * AlertDialog.Builder and startActivity without FLAG_ACTIVITY_NEW_TASK are both used with it,
     * so it has to be an activity context.
     */
    private Context context;
    /**
     * Width ratio from the hosting activity, used to widen or narrow the row buttons; the height
     * ratio passed in is not kept.
     */
    private float scaleWidth;
    /**
     * Never null after construction or reload, because a null list from the caller or the database
     * is replaced by an empty one; getCount therefore never sees null.
     */
    private ArrayList<RecordObject> listRecord;

    /**
     * The most recent share dialog. Each share-target button dismisses it before starting its
     * share, and the next showDialog call replaces it.
     */
    private AlertDialog dialog;

    private View.OnClickListener shareRecord = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the RecordObject that getView set for this row.
            RecordObject obj = (RecordObject) v.getTag();
            showDialog(obj);
        }
    };

    private View.OnClickListener playRecord = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag here is the record's file path string, not the record object, as set in
            // getView.
            String path = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            // setDataAndType replaces the data set by the constructor and adds the MIME type, so
            // the chosen viewer must accept mp4 video at that path.
            intent.setDataAndType(Uri.parse(path), "video/mp4");
            context.startActivity(intent);
        }
    };

    private View.OnClickListener deleteRecord = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final RecordObject obj = (RecordObject) v.getTag();
            // Nothing is deleted until the user taps OK; cancel only closes the dialog.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.lb_delete))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.lb_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The file goes first, then the database row by id, then a full
                            // reload, so positions and row numbers shift to close the gap.
                            FileUtils.deleteFile(obj.getRecordPath());
                            MyDatabase database = new MyDatabase(context);
                            database.deleteRecord(obj.getRecordId());
                            reloadRecord();
                        }
                    }).setNegativeButton(context.getString(R.string.lb_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);

        }
    };

    public AdapterRecord(Context activity, float scaleWith, float scaleHeight, ArrayList<RecordObject> listRecord) {
        super();
        this.context = activity;
        this.scaleWidth = scaleWith;
        this.listRecord = listRecord;
        // A null list is replaced so that getCount, getItem and getItemId never touch null.
        if (listRecord == null)
            this.listRecord = new ArrayList<RecordObject>();
    }

    /**
     * Loading list record
     */
    public void loadListRecord(ArrayList<RecordObject> listRecord) {
        this.listRecord = listRecord;
        if (listRecord == null)
            this.listRecord = new ArrayList<RecordObject>();
        // Makes the list view rebind its rows; without it, the rows keep showing the old data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listRecord.size();
    }

    @Override
    public Object getItem(int position) {
        return listRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the record's database id, not its position.
        return listRecord.get(position).getRecordId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHoler holder;
        // Rows are recycled. A new view is inflated and its holder stored in its tag only when no
        // view is offered; otherwise the holder is read back. findViewById and the button resizing
        // therefore run once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_record_manager, parent, false);
            holder = new ViewHoler(view);
            view.setTag(holder);
        } else {
            holder = (ViewHoler) view.getTag();
        }

        RecordObject obj = (RecordObject) getItem(position);
        // Numbers are one-based and follow list order, not record ids: position 0 shows 1.
        holder.recordNumber.setText("" + (position + 1));
        holder.recordName.setText(obj.getRecordName());
        holder.recordName.setSelected(true);
        // Tags are set again on every bind, because a recycled view may have shown another record
        // before.
        holder.btnShare.setTag(obj);
        holder.btnShare.setOnClickListener(shareRecord);

        holder.btnPlay.setTag(obj.getRecordPath());
        holder.btnPlay.setOnClickListener(playRecord);

        holder.btnDelete.setTag(obj);
        holder.btnDelete.setOnClickListener(deleteRecord);
        return view;
    }

    /**
     * Caches a row's views and, once per inflation, scales the widths of its three buttons.
     */
    private class ViewHoler {
        ImageView btnDelete, btnShare, btnPlay;
        TextView recordName,recordNumber;

        public ViewHoler(View v) {
            btnDelete = (ImageView) v.findViewById(R.id.btnDelete);
            btnShare = (ImageView) v.findViewById(R.id.btnShare);
            btnPlay = (ImageView) v.findViewById(R.id.btnPlay);
            recordName = (TextView) v.findViewById(R.id.recordName);
            recordNumber = (TextView) v.findViewById(R.id.recordNumber);

            changeLayoutButton(btnDelete);
            changeLayoutButton(btnShare);
            changeLayoutButton(btnPlay);

            ViewUtils.hilightIv(new ImageView[]{btnDelete, btnPlay, btnShare});
        }

        /**
         * change size of button
         */
        private void changeLayoutButton(View v) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            // Example: a width of 60 px with scaleWidth 0.75 becomes 45. The cast truncates, so 61
            // × 0.75 = 45.75 also gives 45. The cast to RelativeLayout.LayoutParams requires the
            // buttons' parent in the row layout to be a RelativeLayout.
            params.width = (int) (params.width * scaleWidth);
            v.setLayoutParams(params);
        }
    }

    /**
     * Share record
     */
    private void showDialog(RecordObject obj) {
        // Close is the only dialog button; sharing starts from the four image buttons in the
        // custom layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(context.getString(R.string.lb_save_share))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.lb_close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        ImageView btnShareFacebook = (ImageView) layout.findViewById(R.id.share_facebook);
        ImageView btnShareYoutube = (ImageView) layout.findViewById(R.id.share_youtube);
        ImageView btnShareEmail = (ImageView) layout.findViewById(R.id.share_email);
        ImageView btnShareDropbox = (ImageView) layout.findViewById(R.id.share_dropbox);

        // Each target button gets the record so that its listener can read the name and path from
        // the tag.
        btnShareFacebook.setTag(obj);
        btnShareYoutube.setTag(obj);
        btnShareEmail.setTag(obj);
        btnShareDropbox.setTag(obj);

        ViewUtils.hilightIv(new ImageView[]{btnShareFacebook, btnShareYoutube, btnShareEmail, btnShareDropbox});

        btnShareFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // By the time any button can be tapped, the field holds the dialog built below,
                // because it is assigned before show().
                if (dialog != null)
                    dialog.dismiss();
                RecordObject obj = (RecordObject) v.getTag();
                AdapterRecord.this.shareFacebookIntent(obj.getRecordName(), obj.getRecordName(), obj.getRecordPath());
            }
        });

        btnShareYoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                RecordObject obj = (RecordObject) v.getTag();
                AdapterRecord.this.shareYoutubeIntent(obj.getRecordName(), obj.getRecordName(), obj.getRecordPath());
            }
        });

        btnShareEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                RecordObject obj = (RecordObject) v.getTag();
                String title = context.getString(R.string.title_share_record);
                String profile = context.getString(R.string.app_name_share_mail);
                // The body points to the app's store listing, built from this package's name; the
                // video itself goes as the attachment.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                String body = String.format("I recorded the song \"%s\" by an application of SONGWORKS. You can download it right now at %s", profile, url);
                String path = obj.getRecordPath();
                shareEmailIntent(title, body, path);
            }
        });

        btnShareDropbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                RecordObject obj = (RecordObject) v.getTag();
                AdapterRecord.this.shareDropboxIntent(obj.getRecordName(), obj.getRecordName(), obj.getRecordPath());
            }
        });

        // Kept in the field so the target listeners above can dismiss it.
        dialog = builder.setView(layout).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    /**
     * Share email intent
     */
    public void shareEmailIntent(String subject, String messsage, String videoPath) {
        // Each share method stops here when offline and shows the network alert instead.
        if (!UtilNetwork.isOnline(context)) {
            showAlterNetworkError();
            return;
        }

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // Null when no installed sender's package or activity name contains that substring.
        Intent emailIntent = getShareVideoIntent("gmail", subject, messsage, videoPath);
        if (emailIntent != null) {
            targetedShareIntents.add(emailIntent);
        }
        // If nothing matched, the method returns without telling the user.
        if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
            return;
        }
        // The first intent becomes the chooser's base and any others would be offered as extra
        // initial intents; with one entry the extra array is empty.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    /**
     * Share youtube intent
     */
    public void shareYoutubeIntent(String subject, String messsage, String videoPath) {
        if (!UtilNetwork.isOnline(context)) {
            showAlterNetworkError();
            return;
        }

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // The app name is passed as the title instead of the subject argument.
        Intent youtubeIntent = getShareVideoYoutubeIntent("com.google.android.youtube", context.getString(R.string.app_name), messsage, videoPath);
        if (youtubeIntent != null) {
            targetedShareIntents.add(youtubeIntent);
        }
        if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    /**
     * Share facebook intent
     */
    public void shareFacebookIntent(String subject, String messsage, String videoPath) {
        if (!UtilNetwork.isOnline(context)) {
            showAlterNetworkError();
            return;
        }

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent facebookIntent = getShareVideoIntent("facebook.katana", subject, messsage, videoPath);
        if (facebookIntent != null) {
            targetedShareIntents.add(facebookIntent);
        }
        if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Delen");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    /**
     * Show alert dialog network error
     */
    public void showAlterNetworkError() {
        // Shows a title and a message; the dialog cannot be cancelled by back or an outside tap,
        // only closed by OK.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.app_name));
        String message = "Please check network connection!";
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                );
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Share dropbox intent
     */
    public void shareDropboxIntent(String subject, String messsage, String videoPath) {
        if (!UtilNetwork.isOnline(context)) {
            showAlterNetworkError();
            return;
        }

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        // As with the video platform target, the app name replaces the subject argument.
        Intent dropboxIntent = getShareVideoIntent("dropbox.android", context.getString(R.string.app_name), messsage, videoPath);
        if (dropboxIntent != null) {
            targetedShareIntents.add(dropboxIntent);
        }

        if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Delen");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    /**
     * Build share intent follow type
     *
     * @param type
     * @param subject
     * @param text
     * @param videoPath
     * @return
     */
    private Intent getShareVideoIntent(String type, String subject, String text, String videoPath) {
        // Queries every activity that accepts ACTION_SEND with video/mp4 and takes the first whose
        // lower-cased package or class name contains type. type itself is not lower-cased, so it
        // must be passed in lower case. On a match, the same intent gets the subject, the text and
        // a file URI for videoPath, and is pinned to that package. Otherwise the method returns
        // null.
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("video/mp4");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
        // An empty query result also returns null.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type)
                        || info.activityInfo.name.toLowerCase().contains(type)) {

                    share.setType("video/mp4");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, text);

                    Uri uri = Uri.fromFile(new File(videoPath));
                    share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    // setPackage sends the intent straight to the matched app rather than to any
                    // sender.
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    /**
     * Share for youtube
     *
     * @param type
     * @param subject
     * @param text
     * @param videoPath
     * @return
     */
    private Intent getShareVideoYoutubeIntent(String type, String subject, String text, String videoPath) {
        // Matches the same way as getShareVideoIntent, but first registers the video in the
        // external MediaStore video table with a title, the time added and the file path. The
        // content URI returned by that insert is attached instead of a file URI.
        boolean found = false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("video/mp4");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type)
                        || info.activityInfo.name.toLowerCase().contains(type)) {
                    ContentValues content = new ContentValues(4);
                    content.put(MediaStore.Video.VideoColumns.TITLE, subject);
                    // MediaStore keeps DATE_ADDED in seconds, hence the millisecond clock divided
                    // by 1000.
                    content.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    content.put(MediaStore.Video.Media.DATA, videoPath);
                    ContentResolver resolver = context.getContentResolver();
                    // The insert runs on every share, once a matching app is found.
                    Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
                    share.setType("video/mp4");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    share.setPackage(info.activityInfo.packageName);

                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    /**
     * reload list
     */
    private void reloadRecord() {
        // Deletion happens inside the adapter without the activity knowing, so the adapter rereads
        // the database itself.
        MyDatabase database = new MyDatabase(context);
        this.listRecord = database.getListRecord();
        if (listRecord == null)
            this.listRecord = new ArrayList<RecordObject>();

        notifyDataSetChanged();
    }

}
