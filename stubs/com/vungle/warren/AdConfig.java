/*
 * Stand-in for the Vungle SDK, an ad service that no registry here serves: how an ad plays.
 */
package com.vungle.warren;

public class AdConfig {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
