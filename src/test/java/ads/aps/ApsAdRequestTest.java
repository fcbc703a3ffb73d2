/*
 * Robolectric tests for the ad request wrapper and its helpers. Loading through ApsAdRequest
 * should report an ad or an error to an AdListener. AdSizeUtils should give per-format sizes, with
 * a different smart banner size on a wide screen. SafeInvoker should flag a null argument, and
 * ApiUsageLogger and ApsAdView should write the expected log lines.
 */
package ads.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class ApsAdRequestTest {

    /**
     * Ads and errors go into one list, so an index in the assertions reflects callback order
     * across all loads.
     */
    static class Results implements AdListener {
        final List<Object> got = new ArrayList<>();

        public void onSuccess(ApsAd apsAd) {
            got.add(apsAd);
        }

        public void onFailure(ApsAdError apsAdError) {
            got.add(apsAdError);
        }
    }

    @Test
    public void requestLoadsAndHandsTheAdToItsListener() {
        Results results = new Results();
        // The result is read right after loadAd returns, so the test expects the listener to be
        // called before then.
        new ApsAdRequest(new DTBAdRequest(), "slot-1", ApsAdFormat.REWARDED_VIDEO).loadAd(results);
        ApsAd ad = (ApsAd) results.got.get(0);
        assertEquals(ApsAdFormat.REWARDED_VIDEO, ad.adFormat);
        assertEquals("slot-1", ad.slotId);

        ApsAdRequest noSizes = new ApsAdRequest(new DTBAdRequest(), "slot-2", ApsAdFormat.MREC);
        // With no sizes given, the request has no ad size, and the load is expected to fail with
        // REQUEST_ERROR and a message naming the slot.
        noSizes.setSizes();
        noSizes.loadAd(results);
        ApsAdError error = (ApsAdError) results.got.get(1);
        assertEquals(AdError.ErrorCode.REQUEST_ERROR, error.getCode());
        assertEquals("No ad size set for slot slot-2", error.getMessage());
    }

    @Test
    public void sizesPerFormatOnAPhone() {
        assertEquals(300, AdSizeUtils.getAdWidth(ApsAdFormat.MREC));
        assertEquals(250, AdSizeUtils.getAdHeight(ApsAdFormat.MREC));
        assertEquals(320, AdSizeUtils.getAdWidth(ApsAdFormat.REWARDED_VIDEO));
        assertEquals(480, AdSizeUtils.getAdHeight(ApsAdFormat.REWARDED_VIDEO));
        assertEquals(728, AdSizeUtils.getAdWidth(ApsAdFormat.LEADERBOARD));
        assertEquals(90, AdSizeUtils.getAdHeight(ApsAdFormat.LEADERBOARD));
        assertEquals(320, AdSizeUtils.getAdWidth(ApsAdFormat.BANNER));
        assertEquals(50, AdSizeUtils.getAdHeight(ApsAdFormat.BANNER));
        assertEquals(9999, AdSizeUtils.getAdWidth(ApsAdFormat.INTERSTITIAL));
        assertEquals(9999, AdSizeUtils.getAdHeight(ApsAdFormat.INTERSTITIAL));
        assertEquals(320, AdSizeUtils.getAdWidth(ApsAdFormat.BANNER_SMART));
        assertEquals(50, AdSizeUtils.getAdHeight(ApsAdFormat.BANNER_SMART));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void smartBannerOnATablet() {
        assertEquals(728, AdSizeUtils.getAdWidth(ApsAdFormat.BANNER_SMART));
        assertEquals(90, AdSizeUtils.getAdHeight(ApsAdFormat.BANNER_SMART));
    }

    @Test
    public void safeInvokerRejectsANullArgument() {
        // These assertions fix the return value: true when any argument is null, false otherwise.
        assertTrue(SafeInvoker.invokeSafely("a", null));
        assertFalse(SafeInvoker.invokeSafely("a", 1));
    }

    @Test
    public void apiUsageIsLogged() {
        // Clearing the shadow log first makes get(0) the line written by this call.
        ShadowLog.clear();
        ApiUsageLogger.logApiUsage();
        assertEquals("FATAL LOG: API Usage : Using DTB API", ShadowLog.getLogsForTag("ApsLogger").get(0).msg);
    }

    @Test
    public void adViewReportsTouches() {
        ShadowLog.clear();
        ApsAdView view = new ApsAdView(RuntimeEnvironment.getApplication());
        // A single down event should produce one line naming the action, the view class and its
        // package.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("touch ACTION_DOWN on ApsAdView of com.amazon.device.ads",
                ShadowLog.getLogsForTag("SafeDK").get(0).msg);
    }
}
