/*
 * Sends messages to the Android log under one fixed tag, at info or debug level.
 */
package com.ralrobex.lib_common.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ralrobex";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * The given tag only prefixes the message text.
     */
    public static void log(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
