package com.torridex.bingoforkids.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.torridex.bingoforkids.R;
import com.torridex.bingoforkids.applications.MyApp;
import com.torridex.bingoforkids.loaders.BannerLoader;
import com.torridex.bingoforkids.loaders.DataListener;
import com.torridex.bingoforkids.loaders.YoutubeLoader;
import com.torridex.bingoforkids.parsers.ParserData;
import com.torridex.bingoforkids.utilities.PackageUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: ad slot setup, the store loaders (LOADER_YOUTUBE the song list,
 * LOADER_BANNER the banner) and the share, feedback and rating actions.
 */
public class BaseActivity extends Activity implements DataListener {

    /**
     * The id goes through the loader and comes back with its answer, which tells the two results
     * apart.
     */
    protected static final int LOADER_YOUTUBE = 11;
    protected static final int LOADER_BANNER = 12;

    private static final String SUPPORT_EMAIL = "support@studio.example";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * Id of the layout that holds the ads; 0 means the screen has none.
     */
    protected int getParentId() {
        return 0;
    }

    /**
     * Id of the ad slot; 0 means the screen has none.
     */
    protected int getAdsId() {
        return 0;
    }

    protected void setupAds() {
        MyApp.setupAds(this, getAdsId(), getParentId());
    }

    /**
     * Starts both store loaders; results come back through onSuccessLoadData / onFailLoadData.
     */
    protected void loadData() {
        // Both requests run at once and their answers may arrive in either order. Each ends in
        // onSuccessLoadData or onFailLoadData.
        new YoutubeLoader(LOADER_YOUTUBE, this).load();
        new BannerLoader(LOADER_BANNER, this).load();
    }

    /**
     * LOADER_YOUTUBE gives a List of YoutubeJson (null if the JSON has no list), other loaders the
     * JSONObject as received.
     */
    protected void onSuccessLoadData(int loaderId, Object object) {
    }

    protected void onFailLoadData(int loaderId) {
    }

    private void onJsonLoaded(int loaderId, JSONObject json) {
        if (loaderId == LOADER_YOUTUBE) {
            // Only the song list is parsed; other loaders get the raw JSON.
            onSuccessLoadData(loaderId, ParserData.parserListYoutube(json));
        } else {
            onSuccessLoadData(loaderId, json);
        }
    }

    @Override
    public void onSuccess(int loaderId, int statusCode, Header[] headers, JSONObject response) {
        onJsonLoaded(loaderId, response);
    }

    // A text answer counts only when it is a JSON object.
    @Override
    public void onSuccess(int loaderId, int statusCode, Header[] headers, String response) {
        // A missing body counts as a failure.
        if (response == null) {
            onFailLoadData(loaderId);
            return;
        }
        JSONObject json;
        try {
            // A JSON array, which AbsLoader hands on as text, also fails here and so reaches
            // onFailLoadData.
            json = new JSONObject(response);
        } catch (JSONException e) {
            onFailLoadData(loaderId);
            return;
        }
        onJsonLoaded(loaderId, json);
    }

    @Override
    public void onFailure(int loaderId, int statusCode, Header[] headers, String s, Throwable throwable) {
        // Status, body and exception are dropped; subclasses learn only which loader failed.
        onFailLoadData(loaderId);
    }

    /**
     * Show alert dialog network error
     */
    public void showAlterNetworkError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        String message = "Please check network connection!";
        // Not cancelable: the back key does not close it, only OK does.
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
     * Lets the user pick a mail app; the body is HTML.
     */
    @SuppressWarnings("deprecation")
    public void shareEmailIntent(String subject, String htmlBody) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to apps that send mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null body is sent as empty text.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody == null ? "" : htmlBody));
        startActivity(Intent.createChooser(intent, "Send email"));
    }

    /**
     * A mail to the support address; the body is HTML and may be null (no device footer).
     */
    @SuppressWarnings("deprecation")
    public void shareEmailFeedbackIntent(String title, String htmlBody) {
        // A mailto SENDTO is answered only by mail apps. EXTRA_EMAIL repeats the address for apps
        // that read it from the extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", SUPPORT_EMAIL, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody == null ? "" : htmlBody));
        startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    /**
     * Plain text share, straight to the Facebook app when it is installed, else through a chooser.
     */
    public void shareFacebookSdk(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (PackageUtils.isPackageInstalled(FACEBOOK_PACKAGE, this)) {
            // setPackage sends the intent straight to that app, with no chooser.
            intent.setPackage(FACEBOOK_PACKAGE);
            startActivity(intent);
        } else {
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    /**
     * Tweets the text with the Twitter app when it is installed, else on the web tweet page.
     */
    public void shareTwitterIntent(String text) {
        if (PackageUtils.isPackageInstalled(TWITTER_PACKAGE, this)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage(TWITTER_PACKAGE);
            startActivity(intent);
        } else {
            // Uri.encode escapes spaces, & and # so the whole text stays in the text parameter.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));
        }
    }

    // The store app is tried first. If it is not present, the same listing opens in the browser.
    public void ratingApps() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }
}
