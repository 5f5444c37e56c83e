/*
 * Builds the promotional text for sharing the app: an HTML body, a plain-text body for Facebook, a
 * title and an uppercase subject. The bodies and the subject embed the Play Store link from
 * getLinkApps. getFeedbackApp builds an HTML block with the app version and device details.
 */
package com.telvadex.appmusic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torridex.bingoforkids.utilities.DeviceSupport;
import com.telvadex.auld.R;

public class BaseString {
    public static String getTitleShareApp() {
        return "Enjoy music for FREE";
    }

    public static String getStringShareApp(Context context) {
        // The template has two %s placeholders, for the href and the visible anchor text, and both
        // get the same link; it contains no other % that format would read.
        String temp = "<h3><b>Children's music app </b></h3>"
                + "<b>Google Play link:</b></br> <a href='%s'>%s</a> <br><br><br><br>"
                + "<b>* FEATURES:</b><br><br>" + " - Download music apps from Itunes Store. </br><br>"
                + " - Colorful illustrations & animations.</br><br>"
                + " - Great music & sound effects.</br><br>"
                + " - Easy to use for kids of all ages.<br><br>"
                + " - Lots of options for you to customize such as displaying the lyrics, adjusting the volume, etc.<br><br>"
                + " - Quickly share via e-mail, Facebook, and Twitter<br><br>"
                + "- \u2026 and ALL for FREE!<br><br>"
                + "DOWNLOAD IT NOW AND ENJOY THE WORLD OF VIBRANT SOUND!<br><br>"
                + "For any feedback, please feel free to contact us at: <a href=\"mailto:support@studio.example\">support@studio.example</a><br><br>"
                + "Many thanks & best regards,<br><br>" + "A product of Example Studio";
        return String.format(temp, getLinkApps(context), getLinkApps(context));
    }

    public static String getStringShareAppFB(Context context) {
        // Only one %s appears here, so the link is written once as plain text and format needs a
        // single argument.
        String temp = "Children's music app\n"
                + "Google Play link:\n"
                + "%s "
                + "\n\n* FEATURES:\n"
                + " - Download music apps from Itunes Store. \n"
                + " - Colorful illustrations & animations.\n"
                + " - Great music & sound effects.\n"
                + " - Easy to use for kids of all ages.\n"
                + " - Lots of options for you to customize such as displaying the lyrics, adjusting the volume, etc.\n"
                + " - Quickly share via e-mail, Facebook, and Twitter\n"
                + "- \u2026 and ALL for FREE!\n"
                + "DOWNLOAD IT NOW AND ENJOY THE WORLD OF VIBRANT SOUND!\n"
                + "For any feedback, please feel free to contact us at: support@studio.example\n"
                + "Many thanks & best regards,\n" + "A product of Example Studio";
        return String.format(temp, getLinkApps(context));
    }

    /**
     * For example, with an app name of "Tunes" the result starts "TUNES - LET'S ENJOY GREAT MUSIC
     * FOR FREE. \n " and then the link follows.
     */
    public static String getSubjectShareApp(Context context) {
        // Only the text is uppercased; the link keeps the case of the package name.
        return String.format("%s - Let's enjoy great music for FREE. \n ",
                context.getString(R.string.app_name)).toUpperCase() + getLinkApps(context);
    }

    public static String getFeedbackApp(Context context) {
        // result is set only inside the try, so the method returns null if getPackageInfo or
        // anything after it throws; callers must handle null.
        String result = null;
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            // The version comes from the package's versionName, and the OS release and SDK level
            // come from Build.VERSION on the running device.
            result = "<br /><br /><br /><br /><br />"
                    + context.getString(R.string.app_name) + " <br />Version: " + version
                    + "<br />My device:" + DeviceSupport.getDeviceName() + "<br /> OS version:"
                    + android.os.Build.VERSION.RELEASE + "<br /> SDK:" + Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }
        return result;
    }

    public static String getLinkApps(Context context) {
        // The result is the Play Store details URL for this package's id, such as
        // "...details?id=com.example.app", and it falls back to an empty string only if building
        // it throws.
        String link = "";
        try {
            link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        } catch (Exception e) {
        }
        return link;
    }

}
