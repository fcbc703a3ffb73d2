/*
 * Singleton that starts the OpenWrap SDK through InitCallbacks and checks profile ids with
 * isNumeric.
 */
package com.jh.adapters;

import android.content.Context;

import com.pubmatic.sdk.common.OpenWrapSDK;

/**
 * Starts the PubMatic SDK once for every PubMatic adapter.
 */
public class PubmaticSdkManager extends InitCallbacks {
    private static final PubmaticSdkManager instance = new PubmaticSdkManager();

    public static PubmaticSdkManager getInstance() {
        return instance;
    }

    /**
     * True when the value is a whole number that fits an int, as a profile id must.
     */
    public static boolean isNumeric(String value) {
        // "42" and "-7" pass. "4.2", "12a", "3000000000" (above Integer.MAX_VALUE) and null all
        // fail, since parseInt throws NumberFormatException for each.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void startInit(Context context, String key) {
        OpenWrapSDK.initialize(context, new OpenWrapSDK.InitListener() {
            @Override
            public void onInitialized() {
                initSucceed(null);
            }
        });
    }
}
