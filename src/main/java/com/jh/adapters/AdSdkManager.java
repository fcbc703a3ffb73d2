/*
 * Singleton subclass of SdkManager with its own instance, so its init state and waiting listeners
 * are kept apart from those of SdkManager.getInstance().
 */
package com.jh.adapters;

import com.jh.utils.LogUtil;

/**
 * The SDK that PlatformInitAdapter starts. No vendor SDK is named for it, so its init step is
 * SdkManager's plain stand-in: it succeeds for a non-empty key and fails for an empty one.
 */
public class AdSdkManager extends SdkManager {
    private static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    /**
     * Only writes a debug log line; no privacy state is kept here.
     */
    public void updatePrivacyStates() {
        LogUtil.LogDByDebug("AdSdkManager updatePrivacyStates");
    }
}
