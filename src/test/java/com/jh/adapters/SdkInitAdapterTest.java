/*
 * Tests the two SDK init adapters against delay flags read from the application's meta-data. setUp
 * installs an empty Bundle, so each test starts without flags. The tests then set or remove flags
 * between calls and idle the main looper so posted init work runs. SdkManager and AdSdkManager are
 * reached through getInstance, and their isInit is checked after each step, so the order of the
 * steps matters.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.common.common.UserAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkInitAdapterTest {
    private Application app;
    /**
     * Listener outcomes in arrival order, each as the listener's name plus ok or failed.
     */
    private final List<String> heard = new ArrayList<>();

    private InitCallbacks.InitListener listener(final String name) {
        return new InitCallbacks.InitListener() {
            public void onInitSucceed(Object data) {
                heard.add(name + " ok");
            }

            public void onInitFail(Object error) {
                heard.add(name + " failed");
            }
        };
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with an empty meta-data Bundle, which is where the init adapters read
        // their delay flags.
        app.getApplicationInfo().metaData = new Bundle();
        UserAppHelper.getInstance().init(app);
    }

    @Test
    public void sdkInitAdapterHonoursTheDelayFlagAndListenersHearTheOutcome() {
        // With the delay flag set, initAdsSdk must leave SdkManager uninitialised even after the
        // looper idles.
        app.getApplicationInfo().metaData.putBoolean(BaseSdkAdapter.DELAY_INIT_KEY, true);
        new SdkInitAdapter().initAdsSdk(app, "game");
        idle();
        assertFalse(SdkManager.getInstance().isInit());

        // An empty key fails: this listener hears failed and SdkManager stays uninitialised.
        SdkManager.getInstance().initSDK(app, "", listener("empty"));
        idle();
        assertFalse(SdkManager.getInstance().isInit());

        app.getApplicationInfo().metaData.remove(BaseSdkAdapter.DELAY_INIT_KEY);
        new SdkInitAdapter().initAdsSdk(app, "game");
        // A listener added right after the init call hears nothing until the looper idles, and
        // then hears ok.
        SdkManager.getInstance().initSDK(app, "game", listener("joined"));
        assertEquals("[empty failed]", heard.toString());
        idle();
        assertTrue(SdkManager.getInstance().isInit());
        // Once initialised, a new listener is told ok at once, without idling.
        SdkManager.getInstance().initSDK(app, "game", listener("later"));
        assertEquals("[empty failed, joined ok, later ok]", heard.toString());
    }

    @Test
    public void platformInitAdapterHonoursBothFlagsAndPushesPrivacyOnlyOnceInit() {
        PlatformInitAdapter adapter = new PlatformInitAdapter();
        ShadowLog.clear();
        // Called before any init; the zero count under JH-Ads further down shows it did not reach
        // AdSdkManager.
        adapter.updatePrivacyStates();
        // mtg_initsdk_delay alone is enough to hold back AdSdkManager's init.
        app.getApplicationInfo().metaData.putBoolean("mtg_initsdk_delay", true);
        adapter.initAdsSdk(app, "key");
        idle();
        assertFalse(AdSdkManager.getInstance().isInit());

        app.getApplicationInfo().metaData.putBoolean("mtg_initsdk_delay", false);
        // With mtg_initsdk_delay off but the shared delay flag on, init is still held back, so
        // either flag blocks it.
        app.getApplicationInfo().metaData.putBoolean(BaseSdkAdapter.DELAY_INIT_KEY, true);
        adapter.initAdsSdk(app, "key");
        idle();
        assertFalse(AdSdkManager.getInstance().isInit());
        assertEquals(0, ShadowLog.getLogsForTag("JH-Ads").size());

        app.getApplicationInfo().metaData.putBoolean(BaseSdkAdapter.DELAY_INIT_KEY, false);
        adapter.initAdsSdk(app, "key");
        idle();
        assertTrue(AdSdkManager.getInstance().isInit());
        adapter.updatePrivacyStates();
        // After init the privacy update reaches AdSdkManager, which logs this message under
        // JH-Ads.
        assertEquals("AdSdkManager updatePrivacyStates", ShadowLog.getLogsForTag("JH-Ads").get(0).msg);
    }
}
