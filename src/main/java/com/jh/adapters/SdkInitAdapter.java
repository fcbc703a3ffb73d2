/*
 * Lists the platform ids this adapter covers and, unless delayInit() defers it, starts the shared
 * SdkManager with the application and game id; splashInitAdvance always returns true.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkInitAdapter extends BaseSdkAdapter {
    public final static int[] PLAT_IDS = {635, 649, 681, 716, 818, 673, 668, 669, 245, 246};

    public SdkInitAdapter() {
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String gameId) {
        if (delayInit()) {//延迟初始化
            return;
        }
        SdkManager.getInstance().initSDK(application, gameId, null);
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
