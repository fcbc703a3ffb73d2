/*
 * Reads the screen width in pixels and converts dip to pixels, both from the context's display
 * metrics.
 */
package com.common.common.utils;

import android.content.Context;

public class CommonUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
