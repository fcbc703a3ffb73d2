/*
 * Creates the PubMatic rewarded ad on the UI thread from the listener's ids and stores it in the
 * adapter's rewardedAd. It attaches the adapter's listener before loadAd, so that every load
 * result reaches the adapter.
 */
package com.jh.adapters;

import android.text.TextUtils;

class PubmaticProfileRunnable implements Runnable {

    final PubmaticInitListener initListener;

    PubmaticProfileRunnable(PubmaticInitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void run() {
        // An empty profileId leaves 0; startRequestAd only forwards ids that
        // PubmaticSdkManager.isNumeric accepts, before they reach parseInt.
        int profileid = 0;
        if (!TextUtils.isEmpty(initListener.profileId)) {
            profileid = Integer.parseInt(initListener.profileId);
        }
        initListener.rewardedVideo.log(" profileid : " + profileid);

        initListener.rewardedVideo.rewardedAd = com.pubmatic.sdk.rewardedad.POBRewardedAd.getRewardedAd(
                initListener.rewardedVideo.ctx, initListener.appId, profileid, initListener.unitId);
        initListener.rewardedVideo.rewardedAd.setListener(initListener.rewardedVideo.listener);
        initListener.rewardedVideo.rewardedAd.loadAd();
    }
}
