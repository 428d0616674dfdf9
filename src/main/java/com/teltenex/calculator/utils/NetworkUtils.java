/*
 * Reports whether the device has an active network that is available, returning false when either
 * the connectivity service or the active network is missing.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetworkUtils {

    /**
     * 检测网络是否联通
     *
     * @return true 已联通网络  false 未联通网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null) {
                // isAvailable means a connection is possible on this network, not that data is
                // flowing or that the internet is reachable.
                return networkInfo.isAvailable();
            }
        }

        return false;
    }
}
