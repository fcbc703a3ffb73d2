/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: loads a native ad. With no ad server, a load answers on the main thread after LOAD_MS:
 * an ad made from the request for a non-empty slot, an error otherwise.
 */
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAdLoader {
    public static final int LOAD_MS = 300;
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.slotId)) {
                    listener.onError(new AdError(1001, "empty slot id"));
                } else {
                    listener.onAdLoaded(new NativeAd(request));
                }
            }
        }, LOAD_MS);
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
