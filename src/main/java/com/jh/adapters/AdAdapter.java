/*
 * Base of every ad adapter. requestAd arms a main-thread timer and calls the subclass's
 * startRequestAd. The subclass then reports through notifyRequestAdSuccess or notifyRequestAdFail,
 * which cancel the timer and reach the AdListener. If the timer fires first, it marks the round
 * timed out, calls requestTimeOut and reports the failure itself. For bidding, requestBid forwards
 * preLoadBid's request and notifyDisplayWinner requests the win or loss URL.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.net.NetManager;
import com.common.net.NetworkResponse;
import com.common.net.Request;
import com.common.net.Response;
import com.jh.utils.LogUtil;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdListener;
import config.AdPlatformConfig;

/**
 * What every ad adapter shares: the request with its time limit, the load and bid reports to the
 * caller's AdListener, and the end of the adapter.
 */
public abstract class AdAdapter {
    protected Context ctx;
    protected AdPlatformConfig adPlatConfig;
    /**
     * Set when the time limit of requestAd passed before a result; results after it are dropped.
     */
    protected volatile boolean isTimeOut = false;
    private final AdListener adListener;
    /**
     * Bound to the main looper, so the timeout task always runs on the main thread, whatever
     * thread called requestAd.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String biddingServerId;
    /**
     * Sets isTimeOut before anything else, so any notify arriving after this point is dropped and
     * this failure is the round's only outcome.
     */
    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
            adListener.onRequestFail("request time out");
        }
    };

    protected AdAdapter(Context context, AdPlatformConfig adPlatConfig, AdListener adListener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adListener = adListener;
    }

    public abstract boolean isLoaded();

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    /**
     * Starts a request; when no result is reported within timeLimitMs, the request times out and
     * the failure reaches the AdListener. Returns false when the request could not start.
     */
    public boolean requestAd(long timeLimitMs) {
        // Drops a timer still pending from an earlier round, so each round has exactly one timer,
        // and clears isTimeOut so this round's results get through.
        handler.removeCallbacks(timeOutTask);
        isTimeOut = false;
        // Armed first: an adapter may report its result from within startRequestAd.
        handler.postDelayed(timeOutTask, timeLimitMs);
        boolean started = startRequestAd();
        // With no request started there is nothing to time; the caller learns this from the false
        // return, not through the listener.
        if (!started) {
            handler.removeCallbacks(timeOutTask);
        }
        return started;
    }

    /**
     * Asks the adapter for a bid; a bid request, once the adapter can make one, reaches the
     * AdListener with the bidding server id set.
     */
    public void requestBid() {
        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            // The server id is whatever setBiddingServerId last stored, or null if it never ran.
            adListener.onBidRequest(bidRequest.setBiddingServerId(biddingServerId));
        }
    }

    /**
     * The default has no bid to make, so requestBid sends nothing unless a subclass returns a
     * request.
     */
    protected BidRequest preLoadBid() {
        return null;
    }

    /**
     * The bidding server's answer to the bid request.
     */
    public void onBidResult(BidResult bidResult) {
    }

    public void receiveBidResult(boolean isWin, double price, String winnerId, Map<String, Object> extra) {
        LogUtil.LogDByDebug(adPlatConfig.platId + " receiveBidResult isWin:" + isWin + " price:" + price + " winner:" + winnerId);
    }

    protected void setBiddingServerId(String biddingServerId) {
        this.biddingServerId = biddingServerId;
    }

    public boolean isBidding() {
        return adPlatConfig.bidding;
    }

    public void finish() {
        handler.removeCallbacks(timeOutTask);
        // The timer is cancelled first, so a timeout cannot fire into an adapter that has already
        // cleared its cache.
        onFinishClearCache();
    }

    protected void notifyRequestAdSuccess() {
        notifyRequestAdSuccess(0);
    }

    protected void notifyRequestAdSuccess(double price) {
        // Cancelling the timer here keeps it from reporting a failure after this success.
        if (!isTimeOut) {
            handler.removeCallbacks(timeOutTask);
            adListener.onRequestSuccess(price);
        }
    }

    protected void notifyRequestAdFail(String error) {
        if (!isTimeOut) {
            handler.removeCallbacks(timeOutTask);
            adListener.onRequestFail(error);
        }
    }

    protected void notifyClickAd() {
        adListener.onClick();
    }

    protected void notifyBidPrice(double price) {
        adListener.onBidPrice(price);
    }

    /**
     * Tells the bidding server the outcome: the win URL is requested on a win, the loss URL on a
     * loss.
     */
    protected void notifyDisplayWinner(boolean isWin, String winUrl, String lossUrl, double price, String winnerId) {
        String url = isWin ? winUrl : lossUrl;
        LogUtil.LogDByDebug(adPlatConfig.platId + " notifyDisplayWinner isWin:" + isWin + " price:" + price + " winner:" + winnerId);
        if (url == null || url.isEmpty()) {
            return;
        }
        // The request is sent without using its answer: parsing always succeeds with no value and
        // delivery does nothing.
        NetManager.getInstance().addRequest(new Request<Void>(0, url, null) {
            @Override
            protected Response<Void> parseNetworkResponse(NetworkResponse response) {
                return Response.success(null, null);
            }

            @Override
            protected void deliverResponse(Void response) {
            }
        });
    }
}
