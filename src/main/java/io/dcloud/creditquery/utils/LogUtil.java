/*
 * Logs errors under one fixed tag; the empty-string prefix turns a null message into the text
 * "null".
 */
package io.dcloud.creditquery.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "creditquery";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, "" + msg, tr);
    }
}
