/*
 * Adapts a PubMatic rewarded ad to the video adapter contract. startRequestAd parses the app id,
 * profile id and unit id from the comma-separated config and starts PubmaticSdkManager init with a
 * PubmaticInitListener. After init, PubmaticProfileRunnable creates rewardedAd, attaches listener
 * and loads. The listener turns SDK events into request success or failure, start, click, reward
 * and close notifications, and ignores load results after a timeout or once the activity is
 * finishing. isLoaded and startShowAd both depend on rewardedAd.isReady().
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;

import callback.VideoCallback;
import config.AdListener;
import config.VideoConfig;
import reward.RewardItem;

/**
 * Pubmatic 激励视频广告类
 * 
 */
public class PubmaticRewardedVideo extends BaseAdAdapter {

	// 广告平台id
	public final static int ADPLAT_ID = 116;

	/**
	 * Package-private so PubmaticProfileRunnable can assign it; null until init succeeds and the
	 * runnable runs.
	 */
	com.pubmatic.sdk.rewardedad.POBRewardedAd rewardedAd;

	public PubmaticRewardedVideo(Context ctx,VideoConfig adzConfig, AdListener listener,
								 VideoCallback videoCallback) {
		super(ctx, adzConfig, listener, videoCallback);
	}

	@Override
	public boolean isLoaded() {
		return null != rewardedAd && rewardedAd.isReady();
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		// The destroy is posted to the UI thread, where the ad is also created and shown.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (rewardedAd != null) {
					rewardedAd.destroy();
				}
			}
		});
	}

	/**
	 * No work here; late load results are instead ignored through isTimeOut in the listener.
	 */
	@Override
	public void requestTimeOut() {}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		String adIdVal = adPlatConfig.adIdVals;
		String[] strings = adIdVal.split(",");
		// "a,123,u" gives appId "a", profile id "123" and unitId "u"; with fewer than three
		// entries the request fails at once, and only the first two are checked for emptiness.
		if (strings.length < 3) {
			return false;
		}

		String appId  = strings[0];
		String mPid   = strings[1];
		String unitId = strings[2];
		log(" appid : " + appId);
		log(" mPid : " + mPid);
		log(" unitId : " + unitId);

		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
			return false;
		}

		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

		// The profile id must be numeric because PubmaticProfileRunnable parses it with
		// Integer.parseInt.
		if (!PubmaticSdkManager.isNumeric(mPid)) {
			return false;
		}

		// True below only means init was started; success or failure is reported later by the
		// listener.
		PubmaticSdkManager.getInstance().initSDK(ctx, "", new PubmaticInitListener(this, mPid, appId, unitId));

		return true;
	}

	@Override
	public void startShowAd() {
		log("startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked again on the UI thread because the ad may have been
				// destroyed or expired since isLoaded.
				if (rewardedAd == null || !rewardedAd.isReady()) {
					return;
				}
				rewardedAd.show();
			}
		});
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

    /**
     * Created with the adapter, before rewardedAd exists; PubmaticProfileRunnable attaches it
     * before each load.
     */
    com.pubmatic.sdk.rewardedad.POBRewardedAd.POBRewardedAdListener listener = new com.pubmatic.sdk.rewardedad.POBRewardedAd.POBRewardedAdListener() {
        @Override
        public void onReceiveReward(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad, @NonNull RewardItem rewardItem) {
            log(" onReceiveReward ");
            // Reward is the only path that reports completion; a close on its own reports only the
            // close.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdOpened(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            log(" onAdOpened ");
            notifyVideoStarted();
        }

        @Override
        public void onAdReceived(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            // After a timeout the request has already been settled, so a late result is dropped.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad, @NonNull com.pubmatic.sdk.common.POBError error) {
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (error == null) {
                return;
            }

            String msg = " onAdFailedToLoad 请求失败  msg:" + error.getErrorMessage() + " code:" + error.getErrorCode();
            log(msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdFailedToShow(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad, @NonNull com.pubmatic.sdk.common.POBError error) {
            // Show failures go out as a show error with the SDK's code and message, not as a
            // request failure.
            if (error == null) {
                return;
            }
            String msg = " onAdFailedToShow 请求失败  msg:" + error.getErrorMessage() + " code:" + error.getErrorCode();
            log(msg);
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdClicked(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdExpired(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            log(" onAdExpired ");
        }

        @Override
        public void onAppLeaving(@NonNull com.pubmatic.sdk.rewardedad.POBRewardedAd ad) {
            log(" onAppLeaving ");
        }
    };

	/**
	 * Package-private so PubmaticProfileRunnable can log through the same prefix.
	 */
	final void log(String content) {
		LogUtil.LogDByDebug(adPlatConfig.platId + "------Pubmatic Video " + content);
	}

}
