/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: the view an ad is shown in.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {
    public DTBAdView(Context context) {
        super(context);
    }
}
