package com.evrador.app.manager.util;

import android.util.Log;

import com.evrador.app.manager.BaseApp;

/**
 * 日志，只在 BaseApp.DEBUG 时输出
 */
public class L {

    public static void d(String tag, String msg) {
        if (BaseApp.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BaseApp.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BaseApp.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
