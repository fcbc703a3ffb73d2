/*
 * Drives ApplovinInterstitialVideo on Robolectric, with one Recorder acting as both the ad
 * listener and the video callback, so every event lands in one ordered list. Each test builds a
 * fresh adapter on the activity made in setUp. It then advances the main looper with
 * Recorder.idleFor so that delayed loads and timers fire, and compares the recorded list as a
 * string.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplovinInterstitialVideoTest {
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Recorder.startActivity();
    }

    /**
     * Wraps the id string in a video config for platform 243; the same Recorder is passed twice,
     * once as listener and once as video callback.
     */
    private ApplovinInterstitialVideo adapter(String ids) {
        return new ApplovinInterstitialVideo(activity, Recorder.video(243, ids), recorder, recorder);
    }

    @Test
    public void requestShowAndVideoEvents() {
        ApplovinInterstitialVideo adapter = adapter("zone-a");
        assertTrue(adapter.requestAd(5000));
        Recorder.idleFor(1000);
        assertEquals("[success 0.0]", recorder.events.toString());
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        Recorder.idleFor(100);
        assertEquals("[success 0.0, started, click, completed, rewarded, closed]", recorder.events.toString());
    }

    @Test
    public void emptyZoneIsRefusedAndTimeOutClearsTheAd() {
        // requestAd returns false at once when the first comma-separated field is empty.
        assertFalse(adapter(",x").requestAd(5000));

        ApplovinInterstitialVideo loaded = adapter("zone-b");
        loaded.requestAd(5000);
        Recorder.idleFor(1000);
        // A time-out after a successful load must drop the loaded ad, so isLoaded turns false.
        loaded.requestTimeOut();
        assertFalse(loaded.isLoaded());

        recorder.events.clear();
        // With a 100 ms limit the load answers too late, so after a full second the caller has
        // heard only the time-out and no later success.
        adapter("zone-c").requestAd(100);
        Recorder.idleFor(1000);
        assertEquals("[fail request time out]", recorder.events.toString());
    }
}
