/*
 * Checks that JsBridge's JavaScript-facing calls reach the JsBridgeListener given to its
 * constructor, and that with a null listener they do nothing and the app name comes back empty.
 */
package web.jsbridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import web.JsBridgeListener;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void callsReachTheListener() {
        final List<String> calls = new ArrayList<>();
        JsBridge bridge = new JsBridge(new JsBridgeListener() {
            public void reportEvent(String eventId, String properties) {
                calls.add("event " + eventId + " " + properties);
            }

            public String getAppName() {
                return "Game";
            }

            public void finishActivity() {
                calls.add("finish");
            }

            public void showToast(String message) {
                calls.add("toast " + message);
            }
        });
        // The event id and properties string pass through unchanged, here level and {"n":3}.
        bridge.onNewEvent("level", "{\"n\":3}");
        bridge.jsCallMobileFinishActivity();
        bridge.jsCallMobileShowToast("hi");
        // The app name is whatever the listener returns; this call adds nothing to calls, so the
        // list holds only the other three.
        assertEquals("Game", bridge.jsCallMobileGetAppName());
        assertEquals("[event level {\"n\":3}, finish, toast hi]", calls.toString());
    }

    @Test
    public void withoutListenerCallsDoNothing() {
        // With no listener each call returns without error, and the name call gives an empty
        // string, not null.
        JsBridge bridge = new JsBridge(null);
        bridge.onNewEvent("level", "x");
        bridge.jsCallMobileFinishActivity();
        bridge.jsCallMobileShowToast("hi");
        assertEquals("", bridge.jsCallMobileGetAppName());
    }
}
