/*
 * Starts one ad SDK: getPLAT_IDS lists the platform ids it serves and initAdsSdk starts it with
 * the app key. delayInit and specialDelayInit read boolean flags from the manifest meta-data,
 * which needs UserAppHelper.init to have run so that curApp is set.
 */
package com.jh.adapters;

import android.app.Application;
import android.os.Bundle;

import com.common.common.UserAppHelper;

/**
 * Starts one ad SDK for the platforms it covers. The app can defer the start with a flag in its
 * manifest meta-data.
 */
public abstract class BaseSdkAdapter {
    /**
     * Meta-data flag that defers every SDK's init.
     */
    public static final String DELAY_INIT_KEY = "initsdk_delay";

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String appKey);

    public void updatePrivacyStates() {
    }

    /**
     * True when the SDK is to be started before the splash ad.
     */
    public boolean splashInitAdvance() {
        return false;
    }

    protected boolean delayInit() {
        return specialDelayInit(DELAY_INIT_KEY);
    }

    protected boolean specialDelayInit(String key) {
        Bundle metaData = UserAppHelper.curApp().getApplicationInfo().metaData;
        // A missing meta-data block and a missing key both count as false.
        return metaData != null && metaData.getBoolean(key, false);
    }
}
