/*
 * Exercises PubmaticRewardedVideo, whose ids are three comma-separated fields with a numeric
 * middle one. A load does not finish inside requestAd; it completes on the main looper, so the
 * test idles before it expects success. Showing plays for POBRewardedAd.VIDEO_MS of looper time,
 * and then dismissing the dialog produces the close.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PubmaticRewardedVideoTest {
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Recorder.startActivity();
    }

    private PubmaticRewardedVideo adapter(String ids) {
        return new PubmaticRewardedVideo(activity, Recorder.video(116, ids), recorder, recorder);
    }

    @Test
    public void loadsAfterInitShowsAndRewards() {
        PubmaticRewardedVideo adapter = adapter("app,123,unit");
        assertTrue(adapter.requestAd(5000));
        // requestAd has returned true, yet nothing is loaded until the looper runs.
        assertFalse(adapter.isLoaded());
        Recorder.idleFor(1000);
        assertTrue(adapter.isLoaded());
        assertEquals("[success 0.0]", recorder.events.toString());

        adapter.startShowAd();
        // Idling the full video length lets started, completed and rewarded arrive; closed only
        // follows the dismiss and the idle after it.
        Recorder.idleFor(POBRewardedAd.VIDEO_MS);
        ShadowDialog.getLatestDialog().dismiss();
        Recorder.idleFor(0);
        assertEquals("[success 0.0, started, completed, rewarded, closed]", recorder.events.toString());
    }

    @Test
    public void badIdsAreRefused() {
        // Refused when the middle field is not a number, or when there are fewer than three
        // fields.
        assertFalse(adapter("app,12x,unit").requestAd(5000));
        assertFalse(adapter("app,123").requestAd(5000));
    }

    @Test
    public void loadFailureReachesTheCallerUnlessAfterTheTimeLimit() {
        // A middle field of 0 is accepted by requestAd but fails to load with code 1001; the
        // expected text, spaces included, is the adapter's own failure message.
        adapter("app,0,unit").requestAd(5000);
        Recorder.idleFor(1000);
        assertEquals("[fail  onAdFailedToLoad 请求失败  msg:Invalid profile 0 or ad unit code:1001]", recorder.events.toString());

        recorder.events.clear();
        // The same failing load under a 100 ms limit yields only the time-out, so the late failure
        // is dropped.
        adapter("app,0,unit").requestAd(100);
        Recorder.idleFor(1000);
        assertEquals("[fail request time out]", recorder.events.toString());
    }
}
