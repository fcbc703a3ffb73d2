/*
 * Process-wide singleton that keeps the Application given to init and the class name of the
 * activity last passed to onResume. saveAppInfo writes that name to private SharedPreferences and
 * restoreAppInfo reads it back. Both need init to have run first, since prefs() uses the stored
 * Application.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.act.v2.ActivityTracker;

/**
 * Holds the game's Application and the app info: the activity that was last resumed, kept in the
 * app's SharedPreferences across the activity being recreated.
 */
public class UserAppHelper {
    private static final UserAppHelper instance = new UserAppHelper();
    private static final String PREFS = "user_app_info";
    private static final String KEY_LAST_ACTIVITY = "last_activity";

    private Application application;
    String lastActivity;

    public static UserAppHelper getInstance() {
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static Application curApp() {
        return instance.application;
    }

    /**
     * The library's start: the game's Application calls this from its onCreate.
     */
    public void init(Application application) {
        this.application = application;
        // The tracker is registered only here, so it never sees activities created before init.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public void onResume(Activity activity) {
        lastActivity = activity.getClass().getName();
    }

    public void saveAppInfo() {
        // apply() writes to disk asynchronously, while the in-memory preference value is updated
        // at once.
        prefs().edit().putString(KEY_LAST_ACTIVITY, lastActivity).apply();
    }

    public void restoreAppInfo() {
        // The current value is the fallback, so a restore with nothing saved leaves lastActivity
        // unchanged.
        lastActivity = prefs().getString(KEY_LAST_ACTIVITY, lastActivity);
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
