/*
 * Checks network state through ConnectivityManager. One method checks for any active, usable
 * network, and another for a connected Wi-Fi network. A variant of the first also shows an error
 * toast and restores a button's clickability when offline.
 */
package com.evrador.app.manager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evrador.app.manager.R;
import com.evrador.app.manager.widget.ToastFactory;

public class NetUtil {
    static final String TAG = "cb_Dection";

    /**
     * 检测网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as disconnected.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkIsWifiActive(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Matches the type name "WIFI" across all networks rather than only the active
                    // one, so a connected Wi-Fi counts even when another network is active.
                    if ("WIFI".equals(info[i].getTypeName()) && info[i].isConnected()) {
                        L.d(TAG, "wifi is ok");
                        return true;
                    }
                }
            }
        }
        L.d(TAG, "wifi is unable");
        return false;
    }

    /**
     * 检测网络
     *
     * @param viewWithClick - 因为有可能判断时会将按钮设置为“不可点击”，
     *                      如果viewWithClick不为空，则网络异常时会恢复此view的可点击状态
     */
    public static boolean isConnected(Context context, View viewWithClick) {
        if (!isConnected(context)) {
            ToastFactory.toast(context,R.string.net_error,"error",false);
            // Only re-enables the view; a view that is null or already clickable is left alone.
            if (viewWithClick != null && !viewWithClick.isClickable()) {
                viewWithClick.setClickable(true);
            }
            return false;
        } else {
            return true;
        }
    }
}
