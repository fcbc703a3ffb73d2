/*
 * Runs Vungle rewarded video through server-side bidding. preLoadBid reads the app id and
 * placement id from config and starts SDK init if needed. Once a bid token is ready for the
 * placement, it builds a BidRequest. onBidResult keeps the result and its payload as adMarkup and
 * reports the price. startRequestAd does no network load and only reports success or failure from
 * Vungle.canPlayAd for the stored placement and markup. receiveBidResult forwards the result's win
 * and loss URLs, and startShowAd plays the markup, mapping callbacks for this placement to start,
 * reward, click and close notifications.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.TypeUtil;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import callback.VideoCallback;
import config.AdListener;
import config.VideoConfig;

/**
 * vungle S2S 激励视频广告类
 * 
 */
public class VungleS2SVideo extends BaseAdAdapter {

	// 广告平台id
	public final static int ADPLAT_S2S_ID = 790;

	/**
	 * Set only by onBidResult; while it is null, receiveBidResult sends no win or loss URLs.
	 */
	private BidResult bidResult;
	private String adMarkup;
	/**
	 * Null until preLoadBid parses the config; playback callbacks compare against it, so they rely
	 * on preLoadBid having run.
	 */
	private String placementId = null;

	public VungleS2SVideo(Context ctx, VideoConfig adzConfig,
			AdListener listener, VideoCallback videoCallback) {
		super(ctx, adzConfig, listener, videoCallback);
	}

	@Override
	public boolean isLoaded() {
		boolean isLoaded = Vungle.canPlayAd(placementId, adMarkup);
		log(" isLoad:"+isLoaded);
		return isLoaded;
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut ");
	}

	@Override
	public void receiveBidResult(boolean isWinBid, double price,
			String winnerPlatformId, Map<String, Object> extra) {
		super.receiveBidResult(isWinBid, price, winnerPlatformId, extra);
		if (bidResult == null) {
			return;
		}
		String win = bidResult.getNurl();
		String loss = bidResult.getLurl();
		notifyDisplayWinner(isWinBid, win, loss, price, winnerPlatformId);
	}

	@Override
	protected BidRequest preLoadBid() {
		log(" preLoadBid");
		String pids = adPlatConfig.adIdVals;
		String[] pidValues = pids.split(",");
		// "appX,placeY" gives appid "appX" and placement "placeY"; with fewer than two entries no
		// bid is made.
		if (pidValues.length < 2) {
			return null;
		}
		String appid = pidValues[0];
		placementId = pidValues[1];

		// When the SDK is not initialized, init is started and this round returns no bid; a later
		// preLoadBid can bid once init completes.
		if (!VungleSdkManager.getInstance().isInit()) {
			VungleSdkManager.getInstance().initSDK(ctx,appid,null);
			log(" vungle s2s not init");
			return null;
		}

		// Without a ready token for this placement no bid request is built.
		if (!VungleSdkManager.getInstance().isTokenReady(placementId)) {
			log(" vungle token is not ready:"+placementId);
			return null;
		}
		String bidToken = Vungle.getAvailableBidTokens(UserAppHelper.curApp().getApplicationContext(), placementId, 0);
		setBiddingServerId("7");
		return new BidRequest().setAppId(appid).setPlacementId(placementId)
				.setPlatId(TypeUtil.toStr(7))
				.setAdzTag(TypeUtil.toStr(adPlatConfig.platId)).setInstl(0).setToken(bidToken)
				.setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
	}

	@Override
	public void onBidResult(BidResult bidResult) {
		log(" onBidResult");
		this.bidResult = bidResult;
		// The payload is the ad markup that canPlayAd and playAd use together with placementId.
		this.adMarkup = bidResult.getPayLoad();
		notifyBidPrice(bidResult.getPrice());
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		new AdConfig().setMuted(true);
		// Success depends only on whether the SDK can play the stored placement and markup, so a
		// failed or missing bid is reported as a load failure.
		if (Vungle.canPlayAd(placementId, adMarkup)) {
			log(" onAdLoad ");
			notifyRequestAdSuccess();
		} else {
			log(" onAdFail ");
			notifyRequestAdFail(" onAdFail ");
		}
		// Returns true in both branches, since the result has already been reported synchronously.
		return true;
	}
	
	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread because the markup may no longer be playable
				// since isLoaded.
				if (Vungle.canPlayAd(placementId, adMarkup)) {
					// The placement's token is removed as soon as play is started, before any
					// playback callback.
					VungleSdkManager.getInstance().removeToken(placementId);
					AdConfig adConfig = new AdConfig();
					adConfig.setMuted(true);
					Vungle.playAd(placementId, adMarkup, adConfig, new PlayAdCallback() {

						@Override
						public void creativeId(String s) {

						}

						@Override
						public void onAdStart(String s) {
							// Callbacks for other placements are ignored here and in the handlers
							// below.
							if (placementId.equals(s)) {
								log("onAdStart 开始播放广告");
								notifyVideoStarted();
							}

						}

						@Override
						public void onAdEnd(String s, boolean completed, boolean isCTAClicked) {
							// This overload only logs; the close is reported by the
							// single-argument onAdEnd.
							log("onAdEnd:"+s+" wasSuccessfulView:"+completed+" wasCallToActionClicked:"+isCTAClicked);
						}

						@Override
						public void onAdEnd(String s) {
							if (placementId.equals(s)) {
								log("onAdEnd 关闭广告:"+s);
								notifyCloseVideoAd();
							}
						}

						@Override
						public void onAdClick(String placement) {
							log("onAdClick:"+placement);
							notifyClickAd();
						}

						@Override
						public void onAdLeftApplication(String placement) {
							log("onAdLeftApplication:"+placement);
						}

						@Override
						public void onAdRewarded(String placement) {
							// Reward is the only path that reports completion.
							if (placementId.equals(placement)) {
								log("onAdRewarded 播放完成:"+placement);
								notifyVideoCompleted();
								notifyVideoRewarded("");
							}
						}

						@Override
						public void onAdViewed(String placement) {
							log("onAdViewed:"+placement);
						}

						@Override
						public void onError(String s, VungleException e) {
							// A playback error is reported as a close, so the caller ends the show
							// without a reward.
							if (placementId.equals(s)) {
								log("onError 播放失败："+e.getLocalizedMessage());
								notifyCloseVideoAd();
							}
						}
					});
				}

			}
		});
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	private void log(String content) {
		LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Video " + content);
	}

}
