/*
 * Loads and plays a Vungle rewarded video for one placement. startRequestAd reads the app and
 * placement ids, starts the shared Vungle SDK, then asks it to load the placement. Load, play and
 * reward events are forwarded to the base class notify methods. The placement id is kept in a
 * field because isLoaded and startShowAd query the SDK by that id, and most callbacks compare each
 * event's id with it before reporting. The cache, pause, resume and timeout hooks do nothing
 * beyond logging.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle的激励视频加载
 *
 */
public class VungleVideoAdapter extends BaseAdAdapter {

    //广告商id
    public static final int ADPLAT_ID = 111;
    /**
     * Set by startRequestAd and null until a request has parsed its ids.
     */
    private String placementId = null;


    public VungleVideoAdapter(Context context, config.VideoConfig config, config.AdListener adListener,
                              callback.VideoCallback videoCallback) {
        super(context, config, adListener, videoCallback);
    }

    /**
     * 输出日志
     */
    private void log(String content) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle Video " + content);
    }

    @Override
    public boolean startRequestAd() {
        // Uses the same "appId,placementId" format as the Bigo adapter: the first two
        // comma-separated fields are read, and fewer than two fails at once.
        String[] spils = adPlatConfig.adIdVals.split(",");
        if (spils.length < 2) {
            return false;
        }
        String appId = spils[0];
        placementId = spils[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);

        // Both ids must be non-empty. ctx is then cast to Activity, so it must be one, and a
        // finishing activity gets no request.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        VungleSdkManager.getInstance().initSDK(this.ctx, appId, new InitCallbacks.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                //请求广告
                Vungle.loadAd(placementId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String s) {
                        // Events for other placement ids are ignored, so only this placement's
                        // load counts.
                        if (placementId.equals(s)) {
                            log("onAdLoad 广告加载成功");
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onError(String s, VungleException e) {
                        // Only a failure for this placement is reported; the exception's localized
                        // message becomes the failure text.
                        if (placementId.equals(s)) {
                            log("onError 广告加载失败:" + e.getLocalizedMessage());
                            notifyRequestAdFail(e.getLocalizedMessage());
                        }
                    }
                });
            }

            // The request has already returned true, so an init failure is reported here.
            @Override
            public void onInitFail(Object failMsg) {
                notifyRequestAdFail("onInitFail " + failMsg);
            }
        });
        // true means loading has started. The outcome arrives later through the load callback or
        // through the init failure above.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK directly, so readiness follows the SDK's own state rather than any flag
        // kept in this adapter.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread. If the ad is no longer playable, nothing is
                    // shown and no callback is reported.
                    if (Vungle.canPlayAd(placementId)) {
                        //播放广告
                        Vungle.playAd(placementId, null, new PlayAdCallback() {
                            @Override
                            public void onAdEnd(String s) {
                                // The one-argument onAdEnd reports the close. The three-argument
                                // version below only logs whether the view completed or the call
                                // to action was tapped.
                                if (placementId.equals(s)) {
                                    log("onAdEnd 关闭广告:" + s);
                                    notifyCloseVideoAd();
                                }
                            }

                            @Override
                            public void onAdStart(String s) {
                                if (placementId.equals(s)) {
                                    log("onAdStart 开始播放广告");
                                    notifyVideoStarted();
                                }
                            }

                            @Override
                            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                                log("onAdEnd:" + id + " wasSuccessfulView:" + completed + " wasCallToActionClicked:" + isCTAClicked);
                            }

                            @Override
                            public void creativeId(String id) {

                            }

                            @Override
                            public void onAdRewarded(String s) {
                                // A reward reports both completion and reward, passing an empty
                                // reward string.
                                if (placementId.equals(s)) {
                                    log("onAdRewarded 播放完成:" + s);
                                    notifyVideoCompleted();
                                    notifyVideoRewarded("");
                                }
                            }

                            @Override
                            public void onAdClick(String s) {
                                // Clicks are reported for any placement id; this callback does no
                                // id check.
                                log("onAdClick:" + s);
                                notifyClickAd();
                            }

                            @Override
                            public void onAdLeftApplication(String s) {
                                log("onAdLeftApplication:" + s);
                            }

                            @Override
                            public void onAdViewed(String s) {
                                log("onAdViewed:" + s);
                            }

                            @Override
                            public void onError(String s, VungleException e) {
                                // A playback error is reported as a close, so the caller sees the
                                // video end rather than a failure.
                                if (placementId.equals(s)) {
                                    log("onError 播放失败：" + e.getLocalizedMessage());
                                    notifyCloseVideoAd();
                                }


                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public void onFinishClearCache() {
        // Only logs. placementId is kept, so isLoaded still asks the SDK about the same placement.
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        // Only logs. Nothing here stops the load started in startRequestAd, and its callbacks
        // still report if they arrive later.
        log("requestTimeOut 请求超时");
    }


}
