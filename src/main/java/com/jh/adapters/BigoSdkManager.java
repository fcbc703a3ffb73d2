/*
 * Singleton that starts the Bigo SDK with the given app id through the shared InitCallbacks flow.
 */
package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.api.BigoAdSdk;

/**
 * Starts the Bigo ads SDK once for every Bigo adapter.
 */
public class BigoSdkManager extends InitCallbacks {
    private static final BigoSdkManager instance = new BigoSdkManager();

    public static BigoSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String appId) {
        BigoAdSdk.initialize(context, appId, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // Only a success path is wired, so initFailed is never called from here.
                initSucceed(null);
            }
        });
    }
}
