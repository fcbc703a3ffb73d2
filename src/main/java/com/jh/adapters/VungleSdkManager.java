/*
 * Singleton that starts the Vungle SDK through InitCallbacks, reporting success, or failure with
 * the exception's message. It also caches one bid token per placement: isTokenReady fetches a
 * token only after init and only when none is cached, and removeToken drops it so the next check
 * fetches a new one.
 */
package com.jh.adapters;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the Vungle SDK once for every Vungle adapter and keeps the bid token the SDK gives each
 * placement until its ad is played.
 */
public class VungleSdkManager extends InitCallbacks {
    private static final VungleSdkManager instance = new VungleSdkManager();
    /**
     * Only read or written inside the synchronized methods, under the instance lock.
     */
    private final Map<String, String> tokens = new HashMap<>();

    public static VungleSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context context, String appId) {
        Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                initSucceed(null);
            }

            @Override
            public void onError(VungleException exception) {
                initFailed(exception.getLocalizedMessage());
            }
        });
    }

    /**
     * True once the SDK, after init, has given a bid token for the placement.
     */
    public synchronized boolean isTokenReady(String placementId) {
        // Before init nothing is fetched and the answer is false. A null token is not cached, so
        // the next call asks the SDK again.
        if (!tokens.containsKey(placementId) && isInit()) {
            // Needs UserAppHelper.init to have run, since curApp supplies the context.
            String token = Vungle.getAvailableBidTokens(UserAppHelper.curApp(), placementId, 0);
            if (token != null) {
                tokens.put(placementId, token);
            }
        }
        return tokens.containsKey(placementId);
    }

    public synchronized void removeToken(String placementId) {
        tokens.remove(placementId);
    }
}
