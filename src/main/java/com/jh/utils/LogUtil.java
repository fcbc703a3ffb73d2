/*
 * Writes debug-level messages to the Android log under the fixed tag JH-Ads.
 */
package com.jh.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JH-Ads";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
