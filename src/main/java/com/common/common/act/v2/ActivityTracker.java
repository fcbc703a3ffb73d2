/*
 * Lifecycle callback that remembers the activity most recently created, started or resumed,
 * through a WeakReference that never keeps it alive. getCurrentActivity returns null before any
 * such event, after the tracked activity is destroyed, or once it has been collected.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the current activity: the one most recently created, started or resumed, until it is
 * destroyed. Registered with the Application by UserAppHelper.init.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * Starts as an empty reference, so current can always be dereferenced without a null check.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    private void setCurrent(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    /**
     * Pausing and stopping leave current unchanged, so a paused activity stays current until
     * another activity is created, started or resumed, or until it is destroyed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity does not clear a newer current
        // one. After a clear, nothing falls back to an earlier activity.
        if (current.get() == activity) {
            current.clear();
        }
    }
}
