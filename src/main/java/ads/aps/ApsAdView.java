/*
 * An ad view that reports each touch to a touch-detection utility before normal dispatch. It holds
 * its ad only through a weak reference, so the view does not keep the ad alive.
 */
package ads.aps;

import android.content.Context;
import android.view.MotionEvent;

import com.amazon.device.ads.DTBAdView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.lang.ref.WeakReference;

public class ApsAdView extends DTBAdView {

    WeakReference<ApsAd> adRef;

    /**
     * Returns null both when no reference was set and when the ad has been collected.
     */
    private ApsAd getApsAd() {
        if (adRef != null) {
            return adRef.get();
        } else {
            return null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch under the SDK's package name, then lets the base view handle it
        // unchanged.
        DetectTouchUtils.viewOnTouch("com.amazon.device.ads", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected ApsAdView(Context context) {
        super(context);
    }
}
