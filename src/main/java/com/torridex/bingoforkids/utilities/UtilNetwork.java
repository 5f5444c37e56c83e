/*
 * Tells whether the device has a connected network, asking the connectivity system service.
 */
package com.torridex.bingoforkids.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilNetwork {

    /**
     * True when the device has a connected network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null info means no active network and is read as offline; an active network counts
        // only once it is connected.
        return netInfo != null && netInfo.isConnected();
    }
}
