/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves: answers a load.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
