/*
 * Reduces the active network from ConnectivityManager to a single type code. The three checks
 * compare against that code, with -1 meaning no connected network.
 */
package com.brasarel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brasarel.base.FCApplication;

/**
 * The active network as ConnectivityManager reports it.
 */
public final class NetworkUtil {

    /**
     * ConnectivityManager's type of the active network (1 is Wi-Fi), or -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none, so isNetworkConnected
        // returns false for it.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Unlike the other checks, this one takes no context and uses the application instance.
     */
    public static boolean isMobileNetwork() {
        return getNetworkType(FCApplication.getInstance()) == ConnectivityManager.TYPE_MOBILE;
    }
}
