/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves: an ad's click.
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
