/*
 * Keeps the application context, taken from whatever context init receives, in a static field.
 */
package com.common.net.filedownload;

import android.content.Context;

public class FileDownloadManager {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
