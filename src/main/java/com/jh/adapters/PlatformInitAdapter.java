/*
 * Initializes the shared ad SDK for the platform ids in PLAT_IDS. The call is skipped when either
 * of the base class's delay checks returns true, first the general one and then the one keyed by
 * MTG_DELAY_INIT_KEY. Privacy states are pushed only once that SDK reports it is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class PlatformInitAdapter extends BaseSdkAdapter {

    private static final String MTG_DELAY_INIT_KEY = "mtg_initsdk_delay";
    public static final int[] PLAT_IDS = { 661, 804, 789, 821, 136, 240, 241 };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appKey) {
        if (delayInit()){
            return;
        }

        if (specialDelayInit(MTG_DELAY_INIT_KEY)) {
            return;
        }

        AdSdkManager.getInstance().initSDK(application, appKey, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (AdSdkManager.getInstance().isInit()) {
            AdSdkManager.getInstance().updatePrivacyStates();
        }
    }

}
