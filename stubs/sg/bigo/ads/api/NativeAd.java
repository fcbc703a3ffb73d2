/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: a loaded native ad, made from its request: its texts name the slot, it bids BID_PRICE and
 * it expires EXPIRY_MS after loading. registerViewForInteraction makes the click views report a
 * click and the shown card an impression.
 */
package sg.bigo.ads.api;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    public static final double BID_PRICE = 2000;
    public static final long EXPIRY_MS = 60 * 60 * 1000L;

    public enum CreativeType {
        IMAGE
    }

    private final String slotId;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final AdBid bid = new AdBid(BID_PRICE);
    private AdInteractionListener listener;
    private boolean destroyed;

    NativeAd(NativeAdRequest request) {
        this.slotId = request.slotId;
    }

    public AdBid getBid() {
        return bid;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MS;
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public String getTitle() {
        return "Ad " + slotId;
    }

    public String getDescription() {
        return "Sponsored in slot " + slotId;
    }

    /**
     * Always null here, whereas Bigo returns the call-to-action text of the loaded ad.
     */
    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return slotId;
    }

    public String getWarning() {
        return null;
    }

    public boolean hasIcon() {
        return false;
    }

    /**
     * The media, icon and options views go untouched here; Bigo fills them with the ad's content.
     */
    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, ImageView iconView,
                                           View optionsView, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdImpression();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
