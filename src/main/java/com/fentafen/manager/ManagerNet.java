/*
 * Reports connectivity through the app-wide context's ConnectivityManager, without holding any
 * state.
 */
package com.fentafen.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class ManagerNet {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetAlive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ManagerApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, e.g. with all radios off, which is why it is checked
        // before isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
