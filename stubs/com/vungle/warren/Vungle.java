/*
 * Stand-in for the Vungle SDK, an ad service that no registry here serves. Init and loads answer
 * on the main thread (a load after LOAD_MS); after init the SDK gives each placement a bid token,
 * and a bid markup is playable for the placement whose token it carries. Playing an ad starts it
 * at once, and rewards and ends it after VIDEO_MS.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Vungle {
    public static final int LOAD_MS = 300;
    public static final int VIDEO_MS = 15000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static final Map<String, String> bidTokens = new HashMap<>();
    private static volatile boolean initialized;

    public static void init(final String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new VungleException("empty app id"));
                } else {
                    initialized = true;
                    callback.onSuccess();
                }
            }
        });
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(id, new VungleException("SDK not initialized"));
                } else {
                    synchronized (loaded) {
                        loaded.add(id);
                    }
                    callback.onAdLoad(id);
                }
            }
        }, LOAD_MS);
    }

    public static boolean canPlayAd(String id) {
        synchronized (loaded) {
            return loaded.contains(id);
        }
    }

    public static boolean canPlayAd(String id, String markup) {
        synchronized (bidTokens) {
            String token = bidTokens.get(id);
            return token != null && markup != null && markup.contains(token);
        }
    }

    public static String getAvailableBidTokens(Context context, String id, int size) {
        if (!initialized) {
            return null;
        }
        synchronized (bidTokens) {
            if (!bidTokens.containsKey(id)) {
                bidTokens.put(id, UUID.randomUUID().toString());
            }
            return bidTokens.get(id);
        }
    }

    /**
     * Both playAd overloads ignore the AdConfig here, so setMuted has no effect, unlike Vungle,
     * which applies it to playback.
     */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        synchronized (loaded) {
            if (!loaded.remove(id)) {
                callback.onError(id, new VungleException("no ad loaded for " + id));
                return;
            }
        }
        play(id, callback);
    }

    public static void playAd(String id, String markup, AdConfig config, PlayAdCallback callback) {
        if (!canPlayAd(id, markup)) {
            callback.onError(id, new VungleException("markup not playable for " + id));
            return;
        }
        synchronized (bidTokens) {
            bidTokens.remove(id);
        }
        play(id, callback);
    }

    /**
     * Nothing is drawn on screen here and only the callbacks are timed, so every play ends as
     * completed with no click, and creativeId, onAdClick and onAdLeftApplication never fire,
     * unlike Vungle's full-screen player.
     */
    private static void play(final String id, final PlayAdCallback callback) {
        callback.onAdStart(id);
        callback.onAdViewed(id);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdRewarded(id);
                callback.onAdEnd(id, true, false);
                callback.onAdEnd(id);
            }
        }, VIDEO_MS);
    }
}
