/*
 * Tracks whether each activity is resumed. init files the helper in a shared map keyed by its
 * activity, and the static onResume and onPause look that helper up and set its flag. An activity
 * whose helper never ran init is ignored.
 */
package com.common.common;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A helper bound to one activity; it knows whether that activity is resumed.
 */
public class BaseActivityHelper {
    /**
     * A WeakHashMap, so an entry goes away once its activity is garbage collected; every access
     * locks on the map.
     */
    private static final Map<Activity, BaseActivityHelper> helpers = new WeakHashMap<>();

    Activity activity;
    boolean resumed;

    public void init(Activity activity) {
        this.activity = activity;
        synchronized (helpers) {
            helpers.put(activity, this);
        }
    }

    public static void onResume(Activity activity) {
        setResumed(activity, true);
    }

    public static void onPause(Activity activity) {
        setResumed(activity, false);
    }

    private static void setResumed(Activity activity, boolean resumed) {
        synchronized (helpers) {
            BaseActivityHelper helper = helpers.get(activity);
            if (helper != null) {
                helper.resumed = resumed;
            }
        }
    }
}
