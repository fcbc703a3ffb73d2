/*
 * End-to-end Robolectric tests of the announcement flow against a local MockWebServer. setUp
 * points the manifest meta-data key at the server, initialises UserAppHelper and NetManager, and
 * builds a started activity. fetch queues one answer, triggers AnnouncementProviderImpl, and polls
 * the log and the main looper, because the request completes on background threads. The tests
 * check that an announcement shows once for a given id, and that a server error or an unparsable
 * body shows nothing.
 */
package announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.common.common.UserAppHelper;
import com.common.net.NetConfig;
import com.common.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import request.AnnouncementRequest;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementProviderImplTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port. The URL stored below therefore always matches this
        // server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        // A fresh Bundle holds only this key. AnnouncementRequest.getInfo reads the key on every
        // call, so it must be set before any fetch.
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putString(AnnouncementRequest.SERVER_URL_KEY, server.url("/announcement").toString());
        UserAppHelper.getInstance().init(app);
        NetManager.getInstance().init(app, new NetConfig.Builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fetches once and waits until the provider has logged the outcome and the main looper has run
     * what the answer posted to it.
     */
    private void fetch(MockResponse answer) throws InterruptedException {
        ShadowLog.clear();
        // Remembers the current dialog count so the second loop can stop as soon as a new dialog
        // appears.
        int shown = ShadowDialog.getShownDialogs().size();
        server.enqueue(answer);
        AnnouncementProviderImpl.getInstance().initInGameFirstSceneLoadEnd(activity);
        // Waits up to 100 × 50 ms = 5 s for the provider's outcome line, which contains "---", as
        // in onFailed---code:500.
        for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("COM-AnnouncementProvider").toString().contains("---"); i++) {
            Thread.sleep(50);
        }
        // Idles the main looper up to 10 times so the dialog posted with runOnUiThread gets shown.
        // When nothing is shown, this loop runs its full 500 ms.
        for (int i = 0; i < 10 && ShadowDialog.getShownDialogs().size() == shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void announcementIsShownOnce() throws Exception {
        MockResponse answer = new MockResponse().setBody("{\"id\":\"a1\",\"title\":\"News\",\"content\":\"Double coins today\"}");
        fetch(answer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("Double coins today", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Idling after the click lets the dismissal run before isShowing is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());

        // The same id a1 again; the count of 1 shows that a repeated announcement opens no second
        // dialog.
        fetch(answer);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void serverErrorShowsNothing() throws Exception {
        fetch(new MockResponse().setResponseCode(500));
        assertTrue(ShadowLog.getLogsForTag("COM-AnnouncementProvider").toString().contains("onFailed---code:500"));
        // A 200 response whose body isn't JSON fails in parsing, so the reported code is 200
        // rather than 0.
        fetch(new MockResponse().setBody("not json"));
        assertTrue(ShadowLog.getLogsForTag("COM-AnnouncementProvider").toString().contains("onFailed---code:200"));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
