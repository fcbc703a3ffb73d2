/*
 * Checks BigoNativeInterstitial in two ways. A plain load shows a card built from the native ad,
 * with a countdown from 5 to 0 that then hides itself. A bidding load reports a price and passes
 * win or loss back to the bid. The load helper asks with a 5000 ms limit and idles one second, so
 * the load has answered before a test goes on. Views are found by the fixed ids the card uses, and
 * bid outcomes are read back from the log tag BigoAds.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BigoNativeInterstitialTest {
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Recorder.startActivity();
    }

    /**
     * Platform id 239 with bidding on, or 238 with it off; the second id field, slot-9, reappears
     * in the card's texts.
     */
    private BigoNativeInterstitial load(boolean bidding) {
        BigoNativeInterstitial adapter = new BigoNativeInterstitial(activity,
                Recorder.platform(bidding ? 239 : 238, "app,slot-9", bidding), recorder, recorder);
        assertTrue(adapter.requestAd(5000));
        Recorder.idleFor(1000);
        return adapter;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardWithCountdownAndCloses() {
        BigoNativeInterstitial adapter = load(false);
        adapter.startShowAd();
        // Idling zero time runs the posted work that builds the card without moving the clock, so
        // the first countdown sample still reads 5.
        Recorder.idleFor(0);
        assertEquals("Ad slot-9", text(100));
        assertEquals("Sponsored in slot slot-9", text(102));
        assertEquals("install", text(103));
        assertEquals("[success 0.0, shown]", recorder.events.toString());

        List<String> countdown = new ArrayList<>();
        TextView countdownView = activity.findViewById(99);
        // Samples the countdown six times, one second apart: 5 at show, then one step down per
        // second to 0, after which the view is INVISIBLE.
        for (int i = 0; i <= 5; i++) {
            countdown.add(countdownView.getText().toString());
            Recorder.idleFor(1000);
        }
        assertEquals("[5, 4, 3, 2, 1, 0]", countdown.toString());
        assertEquals(View.INVISIBLE, countdownView.getVisibility());

        // Clicking view 103 records click; clicking the first child of the countdown's parent then
        // removes the card, so view 99 is gone, the ad is no longer loaded and closed is recorded.
        activity.findViewById(103).performClick();
        ((ViewGroup) countdownView.getParent()).getChildAt(0).performClick();
        assertNull(activity.findViewById(99));
        assertFalse(adapter.isLoaded());
        assertEquals("[success 0.0, shown, click, closed]", recorder.events.toString());
    }

    @Test
    public void biddingReportsThePriceAndTheOutcomeReachesTheBid() {
        ShadowLog.clear();
        BigoNativeInterstitial adapter = load(true);
        // With bidding on, the success carries a price, here 2.0, instead of 0.0.
        assertEquals("[success 2.0]", recorder.events.toString());
        // Each outcome logs one line: the win logs a second price of 0.0 although 1.5 is passed,
        // and the loss price 3 is logged as 3000.0 with reason 101.
        adapter.receiveBidResult(true, 1.5, "239", null);
        adapter.receiveBidResult(false, 3, "245", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BigoAds");
        assertEquals("bid win, second price 0.0", logs.get(0).msg);
        assertEquals("bid loss to 3000.0, reason 101", logs.get(1).msg);
    }

    @Test
    public void loadAfterTheTimeLimitReportsNothing() {
        // Built directly rather than through load, because load always asks with a 5000 ms limit
        // and this case needs 100 ms.
        BigoNativeInterstitial adapter = new BigoNativeInterstitial(activity,
                Recorder.platform(238, "app,slot-9", false), recorder, recorder);
        adapter.requestAd(100);
        Recorder.idleFor(1000);
        // The load answers after the 100 ms limit, so only the time-out reaches the caller and the
        // late answer leaves nothing loaded.
        assertEquals("[fail request time out]", recorder.events.toString());
        assertFalse(adapter.isLoaded());
    }
}
