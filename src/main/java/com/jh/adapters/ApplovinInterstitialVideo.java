/*
 * Adapts an AppLovin interstitial ad to the rewarded-video adapter contract. startRequestAd takes
 * the first comma-separated id and waits for the shared AppLovin SDK init. loadAd then registers
 * show callbacks under that id and asks the ad service for the next ad for that zone. The load
 * callback stores the ad and sets loaded, and isLoaded and startShowAd both require these.
 * startShowAd renders the ad through the manager's dialog on the UI thread.
 * canReportVideoComplete, set on display, decides whether closing also reports completion and
 * reward, and onFinishClearCache drops the stored ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.jh.utils.LogUtil;

import callback.VideoCallback;
import config.AdListener;
import config.VideoConfig;

/**
 * Applovin 插屏视频广告
 * 
 */
public class ApplovinInterstitialVideo extends BaseAdAdapter {
	public final static int ADPLAT_ID = 243;// 广告平台id
	public static final String TAG = "------Applovin Inters To Video ";
	private AppLovinAd interstitialAd;
	/**
	 * Set only by adReceived and cleared at the start of each request and on cache clear; isLoaded
	 * needs it together with a non-null ad.
	 */
	private boolean loaded;
	
	// 广告展示后置为 true，关闭时据此上报播放完成和奖励
	private volatile boolean canReportVideoComplete = false;

	/**
	 * Lets only the first of adReceived or failedToReceiveAd be reported after loadAd; it is reset
	 * in loadAd and again after each show.
	 */
	private boolean mIsCallBack = false;

	public ApplovinInterstitialVideo(Context ctx, VideoConfig adzConfig,
			AdListener listener, VideoCallback videoCallback) {
		super(ctx, adzConfig, listener, videoCallback);
	}

	@Override
	public boolean isLoaded() {
		return interstitialAd != null && loaded;
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		loaded = false;
		String pids = adPlatConfig.adIdVals;
		// For "123,456" pid is "123"; an empty adIdVals splits to one empty element, which the
		// isEmpty check below rejects, while "," splits to no elements and fails here.
		String[] pidValues = pids.split(",");
		if (pidValues.length < 1) {
			return false;
		}
		final String pid = pidValues[0];
		log("广告开始 pid : " + pid);
		if (TextUtils.isEmpty(pid)) {
			return false;
		}

		// The ad is loaded only after SDK init succeeds. An init failure is reported as the
		// request's failure.
		AppLovinManager.getInstance().initSDK(ctx, "", new InitCallbacks.InitListener() {
			@Override
			public void onInitSucceed(Object o) {
				Activity activity = (Activity) ctx;
				// Returning here means no load is started and neither success nor failure is
				// reported for this request.
				if (ctx == null || activity.isFinishing()) {
					return;
				}
				log("onInitSucceed");
				loadAd(pid);
			}

			@Override
			public void onInitFail(Object o) {
				notifyRequestAdFail("onInitFail " + o);
			}
		});

		// True only means init was started; the load result arrives later through the notify
		// callbacks.
		return true;
	}

	@Override
	public void startShowAd() {
		log("startShowAd");
		if (ctx != null && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				public void run() {
					// Reset before every show so a close without a display reports only the close,
					// not completion or reward.
					canReportVideoComplete = false;
					if (interstitialAd != null && loaded) {
						log("startShowAd interstitialAd : "
								+ interstitialAd);
						AppLovinManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
						// Reopens the load guard so the next loadAd result is reported again.
						mIsCallBack = false;
					}
				}
			});
		}
	}

	/**
	 * 注册展示回调并请求广告
	 * @param pid 广告位 id
	 */
	private void loadAd(final String pid) {
		log("loadAd");
		mIsCallBack = false;
		AppLovinManager.getInstance().addShowListener(pid, new AppLovinManager.AppLovinShowListener() {

			@Override
			public void adDisplayed(AppLovinAd appLovinAd) {
				canReportVideoComplete = true;
				log("adDisplayed:" + appLovinAd.getZoneId());
				notifyVideoStarted();
			}

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				log("adHidden:" + appLovinAd.getZoneId());
				// Completion and reward are reported only if adDisplayed ran since the last show;
				// the close is reported either way.
				if (canReportVideoComplete) {
					notifyVideoCompleted();
					notifyVideoRewarded("");
				}
				notifyCloseVideoAd();
			}

			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				log("adClicked:" + appLovinAd.getZoneId());
				notifyClickAd();
			}
		});
		AppLovinManager.getInstance().getApplovinSdk(ctx).getAdService().
				loadNextAdForZoneId(pid, new AppLovinAdLoadListener() {

					@Override
					public void adReceived(AppLovinAd appLovinAd) {
						// A second load callback after the first is dropped, so success and
						// failure are never both reported for one load.
						if (mIsCallBack) {
							return;
						}
						mIsCallBack = true;
						loaded = true;
						log("加载成功:" + appLovinAd.getZoneId());
						interstitialAd = appLovinAd;
						log("interstitialAd : " + interstitialAd);
						notifyRequestAdSuccess();
					}

					@Override
					public void failedToReceiveAd(final int errorCode) {
						if (mIsCallBack) {
							return;
						}
						mIsCallBack = true;
						log("加载失败");
						notifyRequestAdFail(String.valueOf(errorCode));
					}
				});
	}


	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (interstitialAd != null) {
			interstitialAd = null;
		}
		// After clearing, isLoaded is false until a new adReceived arrives.
		loaded = false;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}
}
