/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves: an interstitial's display events.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
