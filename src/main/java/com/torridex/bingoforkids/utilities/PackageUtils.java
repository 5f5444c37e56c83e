package com.torridex.bingoforkids.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * True when an app with this package name is installed; false for a null name.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        if (packageName == null)
            return false;
        try {
            // Flags 0 asks only whether the package exists. NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
