/*
 * Loads a Bigo native ad and shows it as a full-screen interstitial that is built in code.
 * startRequestAd starts the shared Bigo SDK and then loads one ad through adLoadListener. That
 * listener keeps the ad in mNativeAd and reports either failure or success, with a price in
 * bidding mode. startShowAd and renderInterView lay a touch-blocking overlay holding a white card
 * over the activity, fill the card from the ad's title, description, media and call to action, and
 * hand it to the SDK for impression and click tracking. The close button removes the overlay and
 * releases the ad through onFinishClearCache, and receiveBidResult passes auction results back to
 * the ad's bid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.jh.utils.LogUtil;
import com.jh.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/**
 * bigo原生插屏
 *
 */
public class BigoNativeInterstitial extends InterstitialAdapterBase {

    // 广告商id
    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;
    /**
     * The loaded ad. It is set in onAdLoaded and read by isLoaded, rendering and receiveBidResult.
     * onFinishClearCache destroys and clears it.
     */
    private NativeAd mNativeAd;
    /**
     * Seconds shown on the close countdown; each render starts it again from 5.
     */
    private int countdown = 5;
    /**
     * Created anew on each render; the countdown runnable updates it through updateCountdown.
     */
    private TextView countdownView;
    /**
     * Created inside renderInterView, which runs on the UI thread, so it posts the one-second
     * countdown ticks to that thread.
     */
    private Handler handler;

    public BigoNativeInterstitial(Context context, config.AdPlatformConfig adPlatConfig, config.AdListener adListener,
                                  listeners.AdCallback adCallback) {
        super(context, adPlatConfig, adListener, adCallback);
    }

    /**
     * 输出日志
     */
    private void log(String content) {
        // Bidding instances are tagged C2S in the log so the two modes of this adapter can be told
        // apart in the output.
        String prefix = isBidding() ? adPlatConfig.platId + "------Bigo C2S NativeInter " :
                adPlatConfig.platId + "------Bigo NativeInter ";
        LogUtil.LogDByDebug(prefix + content);
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals holds the app id and slot id separated by a comma, e.g. "app,slot" gives appId
        // "app" and pid "slot". Extra fields are ignored, and fewer than two fails the request at
        // once.
        String[] spils = adPlatConfig.adIdVals.split(",");
        if (spils.length < 2) {
            return false;
        }
        final String appId = spils[0];
        final String pid = spils[1];
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || pid == null) {
            return false;
        }
        // ctx is cast to Activity here and in every callback, so the adapter must be built with an
        // Activity. A finishing activity gets no request.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            BigoSdkManager.getInstance()
                    .initSDK(ctx, appId, new InitCallbacks.InitListener() {
                        @Override
                        public void onInitSucceed(Object o) {
                            // Runs only after the SDK reports that initialisation succeeded. The
                            // request targets the slot id, and every load result arrives through
                            // the adLoadListener field.
                            NativeAdRequest adRequest =
                                    new NativeAdRequest.Builder().withSlotId(pid)
                                            .build();
                            NativeAdLoader adLoader = new NativeAdLoader.Builder()
                                    .withAdLoadListener(adLoadListener)
                                    .build();
                            adLoader.loadAd(adRequest);
                        }

                        // The request already returned true, so an init failure is reported here.
                        @Override
                        public void onInitFail(Object o) {
                            notifyRequestAdFail("onInitFail " + o);
                        }
                    });
            // true only means loading has started; success or failure is reported later through
            // notifyRequestAdSuccess or notifyRequestAdFail.
            return true;
        }

        return false;
    }

    /**
     * Receives the single load result. Both callbacks stay silent once isTimeOut is set or the
     * activity is finishing, so no result is reported after a timeout or while the activity
     * closes.
     */
    AdLoadListener<NativeAd> adLoadListener = new AdLoadListener<NativeAd>() {

        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    notifyRequestAdFail("onError");
                }
            }
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    if (nativeAd == null) {
                        // A null ad is handled as a failed request, so nothing is stored.
                        notifyRequestAdFail("nativeAd null");
                        return;
                    }

                    log("onAdLoaded");
                    mNativeAd = nativeAd;
                    // Maps the SDK's impression to notifyShowAd and its click to notifyClickAd.
                    // Errors, opens and closes are only logged, so the close is reported by the
                    // close button in renderInterView instead.
                    mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                        @Override
                        public void onAdError(@NonNull AdError adError) {
                            log("onAdError " + adError.getMessage());
                        }

                        @Override
                        public void onAdImpression() {
                            log("onAdImpression ");
                            notifyShowAd();
                        }

                        @Override
                        public void onAdClicked() {
                            log("onAdClicked ");
                            notifyClickAd();
                        }

                        @Override
                        public void onAdOpened() {
                            log("onAdOpened ");
                        }

                        @Override
                        public void onAdClosed() {
                            log("onAdClosed ");
                        }
                    });
                    // In bidding mode the ad counts only with a positive bid price, which is
                    // divided by 1000 before it is reported; receiveBidResult multiplies by 1000
                    // on the way back. A missing bid or a zero price fails the request even though
                    // an ad was loaded.
                    if (isBidding()) {
                        if (mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0) {
                            double price = mNativeAd.getBid().getPrice() / 1000;
                            notifyRequestAdSuccess(price);
                        } else {
                            notifyRequestAdFail("bidding price null");
                        }
                    } else {
                        // Without bidding, success is reported with no price.
                        notifyRequestAdSuccess();
                    }
                }
            }
        }
    };

    /**
     * 广告是否已加载
     */
    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, so callers checking this will not try to show it.
        return mNativeAd != null && !mNativeAd.isExpired();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the ad may have expired or been
                    // cleared between the call and this run.
                    if (mNativeAd != null && !mNativeAd.isExpired()) {
                        renderInterView();
                    }
                }
            });
        }
    }

    /**
     * Shows the current count. At zero or below the badge is hidden, which leaves only the close
     * button in that corner.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void renderInterView() {
        // Nothing is drawn after a timeout or while the activity is finishing. The layout is built
        // in a UI-thread runnable because Android views must be created and attached on that
        // thread.
        if (!isTimeOut) {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log("getCreativeType " + mNativeAd.getCreativeType());
                        log("getTitle " + mNativeAd.getTitle());
                        log("getDescription " + mNativeAd.getDescription());
                        log("getCallToAction " + mNativeAd.getCallToAction());
                        log("getAdvertiser " + mNativeAd.getAdvertiser());
                        log("getWarning " + mNativeAd.getWarning());
                        log("hasIcon " + mNativeAd.hasIcon());
                        handler = new Handler();
                        final RelativeLayout relativeLayout = new RelativeLayout(ctx);
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        // Consuming every touch on the full-screen overlay keeps taps from
                        // reaching the activity's own views underneath while the ad is up.
                        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        ((Activity) ctx).addContentView(relativeLayout, rlp);

                        // The white card is centred and 90% of the screen width, e.g. a 1080 px
                        // wide screen gives a 972 px card. Its height follows its content.
                        RelativeLayout bottomLayout = new RelativeLayout(ctx);
                        bottomLayout.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                                CommonUtil.getScreenWidth(ctx) * 9 / 10,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bottomLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        relativeLayout.addView(bottomLayout, bottomLayoutParams);

                        // The close button works from the moment the card appears; the countdown
                        // does not gate it.
                        ImageView googleBt = ResourceManager.getInstance().getGoogleBt(ctx, false);
                        googleBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The parent check makes any tap after removal do nothing. The
                                // overlay is removed first, then the ad is released, then the
                                // close is reported.
                                if (relativeLayout != null && relativeLayout.getParent() != null) {
                                    relativeLayout.removeAllViews();
                                    ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
                                    onFinishClearCache();
                                    notifyCloseAd();
                                }
                            }
                        });
                        // A 20 dp close button is pinned to the card's top-right corner with 10 dp
                        // margins.
                        RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx,
                                20));
                        btParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        btParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        btParams.setMargins(0, CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 10), 0);
                        bottomLayout.addView(googleBt, btParams);

                        // Ids 99 to 103 exist so the BELOW rules can stack the countdown, title,
                        // media, description and call to action in that order, with the AD label
                        // under the last one.
                        countdownView = new TextView(ctx);
                        countdownView.setId(99);
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setGravity(Gravity.CENTER);
                        countdownView.setTextColor(Color.WHITE);
                        GradientDrawable countdownGradientDrawable = new GradientDrawable();
                        countdownGradientDrawable.setShape(GradientDrawable.OVAL);
                        countdownGradientDrawable.setColor(Color.GRAY);
                        RelativeLayout.LayoutParams cdParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx,
                                20));
                        cdParams.setMargins(CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 10), 0, 0);
                        countdownView.setBackground(countdownGradientDrawable);
                        countdownView.setLayoutParams(cdParams);
                        bottomLayout.addView(countdownView);
                        countdown = 5;
                        // Runs at once and then every second while countdown is not negative. The
                        // badge shows 5 at 0 s, 4 at 1 s, and so on down to 0 at 5 s, which hides
                        // it. The run at 6 s sets -1 on the hidden view and stops rescheduling.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateCountdown();
                                if (countdown >= 0) {
                                    handler.postDelayed(this, 1000);
                                    countdown--;
                                }
                            }
                        }, 0);

                        TextView viewTitle = new TextView(ctx);
                        viewTitle.setId(100);
                        viewTitle.setTag(2);
                        // A null or empty title becomes empty text. The title stays on one line
                        // and ends in an ellipsis when too long.
                        viewTitle.setText(!TextUtils.isEmpty(mNativeAd.getTitle()) ? mNativeAd.getTitle() : "");
                        viewTitle.setSingleLine();
                        viewTitle.setEllipsize(TextUtils.TruncateAt.END);

                        viewTitle.setTextSize(18);
                        viewTitle.setTextColor(Color.argb(180, 0, 0, 0));
                        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        titleParams.addRule(RelativeLayout.BELOW, countdownView.getId());
                        titleParams.setMargins(CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 10), 0);
                        bottomLayout.addView(viewTitle, titleParams);

                        // Passed to registerViewForInteraction below as the media view; nothing
                        // here loads content into it directly.
                        MediaView mediaView = new MediaView(ctx);
                        mediaView.setId(101);
                        RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mediaViewParams.setMargins(CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 10), 0);
                        mediaViewParams.addRule(RelativeLayout.BELOW, viewTitle.getId());
                        bottomLayout.addView(mediaView, mediaViewParams);

                        TextView viewContent = new TextView(ctx);
                        viewContent.setId(102);
                        viewContent.setTag(6);
                        // An empty description falls back to the title, so the line then repeats
                        // the title.
                        viewContent.setText(!TextUtils.isEmpty(mNativeAd.getDescription()) ? mNativeAd.getDescription() : mNativeAd.getTitle());

                        viewContent.setTextSize(16);
                        viewContent.setTextColor(Color.argb(120, 0, 0, 0));
                        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        contentParams.setMargins(CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 10), 0);
                        contentParams.addRule(RelativeLayout.BELOW, mediaView.getId());
                        bottomLayout.addView(viewContent, contentParams);

                        TextView install = new TextView(ctx);
                        install.setId(103);
                        install.setTag(7);
                        GradientDrawable installGradientDrawable = new GradientDrawable();
                        installGradientDrawable.setColor(Color.BLACK);
                        installGradientDrawable.setCornerRadius(10);
                        install.setBackground(installGradientDrawable);
                        install.setGravity(Gravity.CENTER);
                        // Falls back to the literal "install" when the ad supplies no call to
                        // action.
                        install.setText(!TextUtils.isEmpty(mNativeAd.getCallToAction()) ? mNativeAd.getCallToAction() : "install");
                        install.setTextColor(Color.WHITE);
                        install.setSingleLine();
                        install.setEllipsize(TextUtils.TruncateAt.END);
                        install.setTextSize(16);
                        RelativeLayout.LayoutParams installParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                CommonUtil.dip2px(ctx, 30));
                        installParams.setMargins(CommonUtil.dip2px(ctx, 10), CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 10), 0);
                        installParams.addRule(RelativeLayout.BELOW, viewContent.getId());
                        installParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bottomLayout.addView(install, installParams);


                        // A small grey "AD" label sits right-aligned under the call-to-action
                        // button.
                        TextView adView = new TextView(ctx);
                        adView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                        adView.setTextColor(Color.rgb(180, 180, 180));
                        adView.setTextSize(10);
                        adView.setText("AD");
                        adView.setPadding(5, 0, 5, 0);
                        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        adViewParams.addRule(RelativeLayout.BELOW, install.getId());
                        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        adViewParams.setMargins(0, CommonUtil.dip2px(ctx, 20), CommonUtil.dip2px(ctx, 5), CommonUtil.dip2px(ctx, 5));
                        bottomLayout.addView(adView, adViewParams);

                        // Only the title, description and call-to-action views are passed as
                        // clickable. The close button, the countdown and the label are left out of
                        // this list.
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(viewTitle);
                        clickViews.add(viewContent);
                        clickViews.add(install);
                        // Runs after every child has been added, so the SDK receives the finished
                        // card and its media view.
                        mNativeAd.registerViewForInteraction(bottomLayout, mediaView,null,null,clickViews);
                    }
                });
            }
        }
    }

    @Override
    public void onFinishClearCache() {
        // Dropping the listener and destroying the ad makes isLoaded return false afterwards. The
        // close button calls this once the overlay is gone.
        if (adLoadListener != null) {
            adLoadListener = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Only logs, then delegates to the inherited finish().
        finish();
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String userId, Map<String, Object> extraInfo) {
        // The base class handles the result first. The SDK is told only in bidding mode and only
        // while the ad and its bid still exist, so nothing is sent after onFinishClearCache.
        super.receiveBidResult(isWin, secondPrice, userId, extraInfo);
        if (isBidding() && mNativeAd != null && mNativeAd.getBid() != null) {
            AdBid bid = mNativeAd.getBid();
            if (isWin) {
                bid.notifyWin(0, "");
            } else {
                // A loss reports the second price scaled back up by 1000, the inverse of the
                // division in onAdLoaded, e.g. 1.2 becomes 1200.0. A win sends 0 and an empty
                // string.
                bid.notifyLoss(secondPrice * 1000, "", 101);
            }
        }
    }
}
