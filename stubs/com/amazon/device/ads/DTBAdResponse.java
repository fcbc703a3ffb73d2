/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: the answer to a load, for the sizes requested.
 */
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = sizes;
    }
}
