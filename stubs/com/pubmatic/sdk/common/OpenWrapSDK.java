/*
 * Stand-in for the PubMatic OpenWrap SDK, an ad service that no registry here serves: the SDK's init, which answers on the main thread.
 */
package com.pubmatic.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenWrapSDK {
    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }
}
