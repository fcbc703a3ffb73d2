/*
 * Stand-in for the PubMatic OpenWrap SDK, an ad service that no registry here serves: a rewarded ad. With no ad server, a load answers on the main thread after LOAD_MS: an ad
 * for a positive profile id and a non-empty ad unit, an error otherwise. show() plays the ad in a
 * full-screen dialog: opened at once, the reward after VIDEO_MS, closed when it is dismissed.
 */
package com.pubmatic.sdk.rewardedad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.pubmatic.sdk.common.POBError;

import reward.RewardItem;

public class POBRewardedAd {
    public static final int LOAD_MS = 300;
    public static final int VIDEO_MS = 15000;

    public abstract static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAdExpired(POBRewardedAd ad) {
        }

        public void onReceiveReward(POBRewardedAd ad, RewardItem reward) {
        }
    }

    private final Context context;
    private final int profileId;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private POBRewardedAdListener listener = new POBRewardedAdListener() {
    };
    private boolean ready;

    private POBRewardedAd(Context context, int profileId, String adUnitId) {
        this.context = context;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
    }

    /**
     * The publisher id is dropped here, unlike OpenWrap, which sends it with each ad request.
     */
    public static POBRewardedAd getRewardedAd(Context context, String pubId, int profileId, String adUnitId) {
        return new POBRewardedAd(context, profileId, adUnitId);
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (profileId <= 0 || TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(POBRewardedAd.this, new POBError(POBError.INVALID_REQUEST,
                            "Invalid profile " + profileId + " or ad unit"));
                } else {
                    ready = true;
                    listener.onAdReceived(POBRewardedAd.this);
                }
            }
        }, LOAD_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onAdFailedToShow(this, new POBError(POBError.INVALID_REQUEST, "Ad is not ready"));
            return;
        }
        ready = false;
        // This dialog takes no taps and nothing expires, so onAdClicked, onAppLeaving and
        // onAdExpired never fire here, unlike OpenWrap.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(context);
        video.setText("Rewarded video " + adUnitId);
        video.setTextColor(Color.WHITE);
        video.setGravity(Gravity.CENTER);
        dialog.setContentView(video);
        final Runnable reward = new Runnable() {
            @Override
            public void run() {
                // The reward is always one coin here; OpenWrap passes the reward configured for
                // the ad.
                listener.onReceiveReward(POBRewardedAd.this, new RewardItem("coins", 1));
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(reward);
                listener.onAdClosed(POBRewardedAd.this);
            }
        });
        dialog.show();
        listener.onAdOpened(this);
        handler.postDelayed(reward, VIDEO_MS);
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
