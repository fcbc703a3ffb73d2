/*
 * Writes messages at info level to the Android log under the caller's tag.
 */
package com.common.common.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
