/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: the view that shows an ad's media.
 */
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
