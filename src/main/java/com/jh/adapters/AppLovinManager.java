/*
 * Singleton that starts the AppLovin SDK through InitCallbacks and hands out interstitial dialogs.
 * It routes each dialog's display, hide and click events by the ad's zone id. An adapter registers
 * an AppLovinShowListener for its zone with addShowListener. At each event the lookup uses the
 * shared map, so the listener that gets the event is the one registered at that moment, and events
 * for zones with no listener are dropped.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the AppLovin SDK once and routes the interstitial dialog's events to the show listener
 * added for the shown ad's zone.
 */
public class AppLovinManager extends InitCallbacks {
    private static final AppLovinManager instance = new AppLovinManager();
    /**
     * Holds one listener per zone: a second addShowListener for the same zone replaces the first,
     * and entries are never removed here.
     */
    private final Map<String, AppLovinShowListener> showListeners = new HashMap<>();

    public interface AppLovinShowListener {
        void adDisplayed(AppLovinAd appLovinAd);

        void adHidden(AppLovinAd appLovinAd);

        void adClicked(AppLovinAd appLovinAd);
    }

    public static AppLovinManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String key) {
        // The key is not used, and only a success path is wired, so waiting listeners hear nothing
        // until the SDK calls back.
        getApplovinSdk(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                initSucceed(null);
            }
        });
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        return AppLovinSdk.getInstance(context);
    }

    public synchronized void addShowListener(String zoneId, AppLovinShowListener listener) {
        showListeners.put(zoneId, listener);
    }

    /**
     * Shares the instance lock with addShowListener, so the HashMap is never read while it is
     * being written.
     */
    private synchronized AppLovinShowListener showListener(AppLovinAd ad) {
        return showListeners.get(ad.getZoneId());
    }

    public AppLovinInterstitialAdDialog getDialog(Context context) {
        // Creates a new dialog on each call; all dialogs share the same routing map.
        AppLovinInterstitialAdDialog dialog = new AppLovinInterstitialAdDialog(context);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                AppLovinShowListener listener = showListener(ad);
                if (listener != null) {
                    listener.adDisplayed(ad);
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                AppLovinShowListener listener = showListener(ad);
                if (listener != null) {
                    listener.adHidden(ad);
                }
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                AppLovinShowListener listener = showListener(ad);
                if (listener != null) {
                    listener.adClicked(ad);
                }
            }
        });
        return dialog;
    }
}
