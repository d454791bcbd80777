/*
 * Checks connectivity through the application-wide context, returning true only when an active
 * network exists and is connected.
 */
package com.pelronia.carsharing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelronia.carsharing.CSApplication;

public class NetUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetOnline() {
        ConnectivityManager manager = (ConnectivityManager) CSApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both yield false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
