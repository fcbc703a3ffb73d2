/*
 * Base of the interstitial adapters. Load results go through AdAdapter to the AdListener, while
 * notifyShowAd and notifyCloseAd forward to the AdCallback given at construction.
 */
package com.jh.adapters;

import android.content.Context;

import config.AdListener;
import config.AdPlatformConfig;
import listeners.AdCallback;

/**
 * Base of the interstitial adapters: shown and closed reach the AdCallback.
 */
public abstract class InterstitialAdapterBase extends AdAdapter {
    private final AdCallback adCallback;

    public InterstitialAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdListener listener, AdCallback adCallback) {
        super(context, adPlatConfig, listener);
        this.adCallback = adCallback;
    }

    protected void notifyShowAd() {
        adCallback.onShow();
    }

    protected void notifyCloseAd() {
        adCallback.onClose();
    }
}
