/*
 * Builds an ad request for one slot and format, sizes it from that format, and turns the SDK's
 * callback results into wrapped ads or errors for a listener. The constructor copies an existing
 * request and then sets the format, which also sizes the request. loadAd stores the listener
 * before it starts the load, so the shared callback can reach it.
 */
package ads.aps;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import listener.AdListener;
import logging.ApsLogger;

public class ApsAdRequest extends DTBAdRequest {

    private String slotId;
    private AdListener listener;
    private ApsAdFormat adFormat;

    public ApsAdRequest(DTBAdRequest dtbAdRequest, String slotId, ApsAdFormat apsAdFormat) {
        super(dtbAdRequest, slotId);

        this.slotId = slotId;
        setApsAdFormat(apsAdFormat);
    }

    /**
     * Banner-type formats get an explicit width-by-height size; for example, MREC becomes 300 by
     * 250. Rewarded video and interstitial use the interstitial size, keyed only by slot id, so
     * the 320 by 480 computed for rewarded video goes unused. Other formats leave the sizes as
     * they were.
     */
    private void applySizes() {
        int width = AdSizeUtils.getAdWidth(adFormat);
        int height = AdSizeUtils.getAdHeight(adFormat);

        switch (adFormat) {
            case MREC:
            case BANNER:
            case LEADERBOARD:
            case BANNER_SMART:
                DTBAdSize adSize = new DTBAdSize(width, height, slotId);
                setSizes(adSize);
                break;

            case REWARDED_VIDEO:
            case INTERSTITIAL:
                DTBAdSize.DTBInterstitialAdSize interstitialAdSize = new DTBAdSize.DTBInterstitialAdSize(slotId);
                setSizes(interstitialAdSize);
                break;

            default:
                break;
        }
    }

    public void setApsAdFormat(ApsAdFormat apsAdFormat) {
        SafeInvoker.invokeSafely(apsAdFormat);
        // A RuntimeException while sizing, such as a null format reaching the switch, is logged as
        // fatal instead of propagating.
        try {
            this.adFormat = apsAdFormat;
            applySizes();
        } catch (RuntimeException e) {
            ApsLogger.logException(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "API failure:ApsAdRequest - setApsAdFormat", e);
        }
    }

    /**
     * Loads the ad; the listener gets the ApsAd or the ApsAdError.
     */
    public void loadAd(AdListener listener) {
        // The listener is read by the callback when a result arrives, so a later call also
        // redirects results still pending.
        this.listener = listener;
        loadAd(callback);
    }

    /**
     * Shared by every load on this request. It reads slotId, adFormat and listener at callback
     * time and drops results when no listener is set.
     */
    private DTBAdCallback callback = new DTBAdCallback() {
        @Override
        public void onFailure(@NonNull AdError adError) {
            if (listener != null) {
                ApsAdError apsAdError = new ApsAdError(adError, slotId, adFormat);
                listener.onFailure(apsAdError);
            }
        }

        @Override
        public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            if (listener != null) {
                ApsAd apsAd = new ApsAd(dtbAdResponse, adFormat);
                apsAd.setSlotId(slotId);
                listener.onSuccess(apsAd);
            }
        }
    };

}
