/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves: a loaded ad for a zone.
 */
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
