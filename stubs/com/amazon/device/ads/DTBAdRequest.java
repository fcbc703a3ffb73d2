/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: a request for the sizes set on it. Having no ad server, it answers a load at once: an ad
 * response for the sizes set, or a request error when none are.
 */
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();
    private String slotUuid;

    public DTBAdRequest() {
    }

    /**
     * A request for the given slot, with the sizes of the given request.
     */
    public DTBAdRequest(DTBAdRequest request, String slotUuid) {
        if (request != null) {
            sizes.addAll(request.sizes);
        }
        this.slotUuid = slotUuid;
    }

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /**
     * Calls back before returning, on the caller's thread, unlike the APS SDK, which answers after
     * a network request.
     */
    public void loadAd(DTBAdCallback callback) {
        if (sizes.isEmpty()) {
            callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size set for slot " + slotUuid));
        } else {
            callback.onSuccess(new DTBAdResponse(new ArrayList<>(sizes)));
        }
    }
}
