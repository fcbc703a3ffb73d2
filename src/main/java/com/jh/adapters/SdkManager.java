/*
 * Singleton whose startInit reports on the main thread. An empty or null key fails with "empty
 * key"; any other key succeeds with the key as the data. The protected constructor lets
 * AdSdkManager subclass it with separate state.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The SDK that SdkInitAdapter starts. No vendor SDK is named for it, so its init step is a plain
 * stand-in: it succeeds for a non-empty key and fails for an empty one.
 */
public class SdkManager extends InitCallbacks {
    private static final SdkManager instance = new SdkManager();

    protected SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, final String key) {
        // Stand-in for the SDK's asynchronous init.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) {
                    initFailed("empty key");
                } else {
                    initSucceed(key);
                }
            }
        });
    }
}
