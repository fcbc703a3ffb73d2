/*
 * Lives in com.common.common, the package of both classes, so tests can read their fields
 * directly; resumed and boundActivity read one helper instance, while lastActivity reads the
 * shared UserAppHelper.
 */
package com.common.common;

import android.app.Activity;

/** Test helper: reads what UserAppHelper and BaseActivityHelper hold. */
public class AppState {
    public static String lastActivity() {
        return UserAppHelper.getInstance().lastActivity;
    }

    public static Activity boundActivity(BaseActivityHelper helper) {
        return helper.activity;
    }

    public static boolean resumed(BaseActivityHelper helper) {
        return helper.resumed;
    }
}
