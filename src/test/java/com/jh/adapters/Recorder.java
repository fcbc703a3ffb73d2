/*
 * Implements AdListener, VideoCallback and AdCallback and appends one short string per callback to
 * events, so a test can check a whole sequence with one assertEquals on its toString. The static
 * helpers do three things. They start an activity after initialising UserAppHelper, build platform
 * and video configs, and advance Robolectric's paused main looper by a given time.
 */
package com.jh.adapters;

import android.app.Activity;
import android.os.Looper;

import com.common.common.UserAppHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bidding.BidRequest;
import callback.VideoCallback;
import config.AdListener;
import config.AdPlatformConfig;
import config.VideoConfig;
import listeners.AdCallback;

/** Test helper: the caller's side of an adapter, recording what reaches it. */
class Recorder implements AdListener, VideoCallback, AdCallback {
    /**
     * onVideoClosed and onClose both add "closed", so the two close paths look the same in the
     * list.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Keeps the last BidRequest passed in; it is null until an adapter calls onBidRequest, and bid
     * requests never go into events.
     */
    BidRequest bidRequest;

    static Activity startActivity() {
        UserAppHelper.getInstance().init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static AdPlatformConfig platform(int platId, String ids, boolean bidding) {
        AdPlatformConfig config = new AdPlatformConfig();
        config.platId = platId;
        config.adIdVals = ids;
        config.bidding = bidding;
        return config;
    }

    static VideoConfig video(int platId, String ids) {
        VideoConfig config = new VideoConfig();
        // Every video config gets zone code zone-7 and type 4, which VungleAdaptersTest reads back
        // as zKey and adzType; bidding is always off here.
        config.adzCode = "zone-7";
        config.adzType = 4;
        config.adPlatConfig = platform(platId, ids, false);
        return config;
    }

    static void idleFor(long ms) {
        // Runs the main-looper tasks due within the next ms milliseconds of Robolectric's clock; 0
        // runs only what is due now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public void onRequestSuccess(double price) {
        events.add("success " + price);
    }

    public void onRequestFail(String error) {
        events.add("fail " + error);
    }

    public void onClick() {
        events.add("click");
    }

    public void onBidPrice(double price) {
        events.add("bid " + price);
    }

    public void onBidRequest(BidRequest bidRequest) {
        this.bidRequest = bidRequest;
    }

    public void onVideoStarted() {
        events.add("started");
    }

    public void onVideoCompleted() {
        events.add("completed");
    }

    /**
     * The reward string is dropped; only the fact of a reward is recorded.
     */
    public void onVideoRewarded(String reward) {
        events.add("rewarded");
    }

    public void onVideoClosed() {
        events.add("closed");
    }

    /**
     * Only the code is recorded; the message is dropped.
     */
    public void onShowError(int code, String message) {
        events.add("show error " + code);
    }

    public void onShow() {
        events.add("shown");
    }

    public void onClose() {
        events.add("closed");
    }
}
