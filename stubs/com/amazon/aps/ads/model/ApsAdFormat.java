/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: the ad formats.
 */
package com.amazon.aps.ads.model;

public enum ApsAdFormat {
    BANNER,
    BANNER_SMART,
    MREC,
    LEADERBOARD,
    INTERSTITIAL,
    REWARDED_VIDEO
}
