/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: the SDK's init, which answers on the main thread.
 */
package sg.bigo.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, String appId, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }
}
