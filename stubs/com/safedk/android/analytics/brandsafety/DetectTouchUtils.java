/*
 * Stand-in for SafeDK's brand-safety touch detection, an ad service that no registry here serves:
 * it logs each touch that an ad SDK's view reports.
 */
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        Log.d("SafeDK", "touch " + MotionEvent.actionToString(event.getAction()) + " on "
                + view.getClass().getSimpleName() + " of " + sdkPackage);
    }
}
