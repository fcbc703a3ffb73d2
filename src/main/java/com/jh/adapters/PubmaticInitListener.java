/*
 * Bridges the PubMatic SDK init result to one rewarded-video request: on success it posts a
 * PubmaticProfileRunnable carrying the stored ids to the activity's UI thread, which builds and
 * loads the ad; on failure it reports the request as failed.
 */
package com.jh.adapters;

import android.app.Activity;

class PubmaticInitListener implements InitCallbacks.InitListener {

    final PubmaticRewardedVideo rewardedVideo;
    final String profileId;
    final String appId;
    final String unitId;

    /**
     * startRequestAd passes its second configured id as profileId and its first as appId.
     */
    PubmaticInitListener(PubmaticRewardedVideo rewardedVideo, String profileId, String appId, String unitId) {
        this.rewardedVideo = rewardedVideo;
        this.profileId = profileId;
        this.appId     = appId;
        this.unitId    = unitId;
    }

    @Override
    public void onInitSucceed(Object o) {
        ((Activity)rewardedVideo.ctx).runOnUiThread(new PubmaticProfileRunnable(this));
    }

    /**
     * Init failure is reported as this request's load failure.
     */
    @Override
    public void onInitFail(Object o) {
        rewardedVideo.notifyRequestAdFail("onInitFail " + o);
    }
}
