/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: answers an ad load.
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
