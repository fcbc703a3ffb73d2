/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: device facts.
 */
package com.amazon.device.ads;

import android.content.res.Resources;

public class DtbDeviceDataRetriever {
    /**
     * A tablet has a smallest screen width of 600dp or more.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
