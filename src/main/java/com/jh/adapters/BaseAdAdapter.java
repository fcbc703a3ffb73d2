/*
 * Base of the video adapters. It takes the platform config out of the VideoConfig for AdAdapter
 * and sends the video start, completion, reward, close and show-error events to the given
 * VideoCallback. Load results still go to the AdListener.
 */
package com.jh.adapters;

import android.content.Context;

import callback.VideoCallback;
import config.AdListener;
import config.VideoConfig;

/**
 * Base of the video adapters: the video events reach the VideoCallback.
 */
public abstract class BaseAdAdapter extends AdAdapter {
    protected VideoConfig adzConfig;
    private final VideoCallback videoCallback;

    public BaseAdAdapter(Context context, VideoConfig adzConfig, AdListener listener, VideoCallback videoCallback) {
        // adzConfig must be non-null, since its adPlatConfig is read before anything is stored.
        super(context, adzConfig.adPlatConfig, listener);
        this.adzConfig = adzConfig;
        this.videoCallback = videoCallback;
    }

    public abstract void onPause();

    public abstract void onResume();

    protected void notifyVideoStarted() {
        videoCallback.onVideoStarted();
    }

    protected void notifyVideoCompleted() {
        videoCallback.onVideoCompleted();
    }

    protected void notifyVideoRewarded(String reward) {
        videoCallback.onVideoRewarded(reward);
    }

    protected void notifyCloseVideoAd() {
        videoCallback.onVideoClosed();
    }

    protected void notifyShowAdError(int code, String message) {
        videoCallback.onShowError(code, message);
    }
}
