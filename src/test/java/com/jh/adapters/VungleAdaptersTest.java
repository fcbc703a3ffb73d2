/*
 * Tests two Vungle adapters, sharing one Recorder for listener and callback events. The S2S case
 * asks for a bid once before the SDK is ready and once after, then checks the fields of the bid
 * request. It then feeds a bid result whose markup carries the token and checks that win and loss
 * notices go to that result's URLs on a loopback MockWebServer. The video case asks twice for
 * different placements, then shows the ad and runs the video to its end.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.net.NetConfig;
import com.common.net.NetManager;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import bidding.BidResult;
import config.VideoConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The S2S test runs first: it sees the Vungle SDK before its init. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VungleAdaptersTest {
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Recorder.startActivity();
    }

    @Test
    public void s2sBidsLoadsAndReportsTheOutcome() throws Exception {
        VungleS2SVideo adapter = new VungleS2SVideo(activity, Recorder.video(790, "app,place"), recorder, recorder);
        // No BidRequest reaches the Recorder on this first call; idling zero time runs the posted
        // work, so the second call does produce one.
        adapter.requestBid();
        assertNull(recorder.bidRequest);
        Recorder.idleFor(0);

        adapter.requestBid();
        // The JSON carries appId and placementId from the two id fields, the token Vungle gives
        // for that placement, zone code and type from Recorder.video, and serverId "7".
        JSONObject bid = recorder.bidRequest.toJson();
        String token = Vungle.getAvailableBidTokens(activity, "place", 0);
        assertEquals("app", bid.getString("appId"));
        assertEquals("place", bid.getString("placementId"));
        assertEquals(token, bid.getString("token"));
        assertEquals("zone-7", bid.getString("zKey"));
        assertEquals(4, bid.getInt("adzType"));
        assertEquals("7", bid.getString("serverId"));

        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // NetManager is initialised before any win or loss notice is sent; the notices then arrive
        // at the mock server.
        NetManager.getInstance().init(activity, new NetConfig.Builder().build());
        // The markup carries the same token as the bid request, and the win and loss URLs point at
        // the mock server.
        adapter.onBidResult(new BidResult(1.25, "<ad token=\"" + token + "\"/>",
                server.url("/win").toString(), server.url("/loss").toString()));
        // With a matching bid result, the load answers within requestAd: "bid 1.25" and then the
        // success are recorded without any idling.
        assertTrue(adapter.requestAd(5000));
        assertEquals("[bid 1.25, success 0.0]", recorder.events.toString());

        // One queued response per notice; the win goes to /win and the loss to another platform
        // goes to /loss, each read back within five seconds.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        adapter.receiveBidResult(true, 1.25, "790", null);
        assertEquals("/win", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        adapter.receiveBidResult(false, 2.5, "239", null);
        assertEquals("/loss", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        server.shutdown();

        // Markup whose token differs from the SDK's makes the load fail at once with onAdFail, and
        // nothing further arrives even after ten seconds, leaving four events.
        adapter.onBidResult(new BidResult(1.25, "<ad token=\"other\"/>", null, null));
        adapter.requestAd(5000);
        assertEquals("[bid 1.25, success 0.0, bid 1.25, fail  onAdFail ]", recorder.events.toString());
        Recorder.idleFor(10000);
        assertEquals(4, recorder.events.size());
    }

    @Test
    public void videoAdapterLoadsShowsAndRewards() {
        VideoConfig config = Recorder.video(111, "app,placement");
        VungleVideoAdapter adapter = new VungleVideoAdapter(activity, config, recorder, recorder);
        assertTrue(adapter.requestAd(5000));
        // The same adapter asked for another placement before the first load answers: that answer
        // is for a placement it no longer waits for.
        config.adPlatConfig.adIdVals = "app,other";
        assertTrue(adapter.requestAd(5000));
        Recorder.idleFor(1000);
        assertEquals("[success 0.0]", recorder.events.toString());
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        // started is recorded as soon as startShowAd returns; completed, rewarded and closed need
        // Vungle.VIDEO_MS of looper time.
        assertEquals("[success 0.0, started]", recorder.events.toString());
        Recorder.idleFor(Vungle.VIDEO_MS);
        assertEquals("[success 0.0, started, completed, rewarded, closed]", recorder.events.toString());

        // With a single field there is no placement, so requestAd is refused.
        config.adPlatConfig.adIdVals = "app";
        assertFalse(adapter.requestAd(5000));
    }
}
