/*
 * Stand-in for the AppLovin SDK, an ad service that no registry here serves: the SDK object. Its init and its ad service answer on the main thread; with no ad server,
 * a load takes LOAD_MS and gives an ad for any non-empty zone.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinSdk {
    public static final int LOAD_MS = 300;
    public static final int ERROR_INVALID_ZONE = -7;
    private static AppLovinSdk instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized();
            }
        });
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }

    public class AppLovinAdService {
        public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(zoneId)) {
                        listener.failedToReceiveAd(ERROR_INVALID_ZONE);
                    } else {
                        listener.adReceived(new AppLovinAd(zoneId));
                    }
                }
            }, LOAD_MS);
        }
    }
}
