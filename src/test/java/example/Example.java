/*
 * Shows the library from a game's side in one runnable test. It covers start-up setup of
 * UserAppHelper and NetManager, an activity that routes its lifecycle through a LifecycleActivity
 * delegate, and an announcement fetched from a loopback MockWebServer and shown as a dialog. It
 * ends with a rewarded video from request to close. Everything runs on Robolectric's paused main
 * looper, so each stage idles it long enough before the next call. Results are printed rather than
 * asserted.
 */
package example;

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
import com.jh.adapters.PubmaticRewardedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;

import announcement.AnnouncementProviderImpl;
import app.activity.LifecycleActivity;
import bidding.BidRequest;
import callback.VideoCallback;
import config.AdListener;
import config.AdPlatformConfig;
import config.VideoConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import request.AnnouncementRequest;

/**
 * The library used the way a game uses it. Run with
 * mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The game's activity hands its lifecycle to a small ActivityDelegate subclass. */
    public static class GameActivity extends Activity {
        /**
         * The anonymous subclass overrides only prepare, which prints when the delegate calls it.
         */
        final LifecycleActivity delegate = new LifecycleActivity() {
            @Override
            public void prepare() {
                System.out.println("delegate: prepare");
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity's own create work goes to the delegate as a block returning null, so
            // the delegate decides when it runs; super.onCreate has already run by then.
            delegate.requestCreate(savedInstanceState, () -> {
                System.out.println("activity: create");
                return null;
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Resume work is likewise handed to the delegate as a block, after super.onResume.
            delegate.requestResume(() -> {
                System.out.println("activity: resume");
                return null;
            });
        }
    }

    private static void idleFor(long ms) {
        // Recorder.idleFor is package-private in com.jh.adapters, so the same looper helper is
        // repeated here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() throws Exception {
        // The game's Application, at start-up.
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are initialised before the activity is built and before any request
        // below uses them.
        UserAppHelper.getInstance().init(app);
        NetManager.getInstance().init(app, new NetConfig.Builder().build());

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        // The announcement server, here on loopback; its address is the manifest setting.
        MockWebServer server = new MockWebServer();
        // Port 0 takes any free local port; server.url later gives the full address to store.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // One queued JSON body with id, title and content; the dialog later shows the title as its
        // title and the content as its message.
        server.enqueue(new MockResponse().setBody("{\"id\":\"1\",\"title\":\"Welcome\",\"content\":\"New levels are out\"}"));
        // A fresh Bundle is installed first, so the meta-data holds only this address when the
        // provider reads it.
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putString(AnnouncementRequest.SERVER_URL_KEY, server.url("/announcement").toString());
        AnnouncementProviderImpl.getInstance().initInGameFirstSceneLoadEnd(activity);
        // The answer comes over the network, not from the looper alone, so this polls: up to 100
        // rounds of a 50 ms sleep plus an idle, about five seconds, stopping once a dialog exists.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idleFor(0);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through the dialog's shadow and the text from the standard message
        // view.
        System.out.println("announcement: " + shadowOf(dialog).getTitle() + " / "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.dismiss();
        server.shutdown();

        // One rewarded video, from request to reward.
        VideoConfig zone = new VideoConfig();
        zone.adzCode = "level-end";
        zone.adPlatConfig = new AdPlatformConfig();
        // The zone uses PubmaticRewardedVideo's own platform id, and its ids take the three-field
        // form with a numeric middle field that the adapter accepts.
        zone.adPlatConfig.platId = PubmaticRewardedVideo.ADPLAT_ID;
        zone.adPlatConfig.adIdVals = "game-app,1234,rewarded-unit";
        // The listener prints loads, failures and clicks, and ignores bid price and bid request.
        PubmaticRewardedVideo video = new PubmaticRewardedVideo(activity, zone, new AdListener() {
            public void onRequestSuccess(double price) {
                System.out.println("video: loaded");
            }

            public void onRequestFail(String error) {
                System.out.println("video: failed " + error);
            }

            public void onClick() {
                System.out.println("video: clicked");
            }

            public void onBidPrice(double price) {
            }

            public void onBidRequest(BidRequest bidRequest) {
            }
        }, new VideoCallback() {
            public void onVideoStarted() {
                System.out.println("video: started");
            }

            public void onVideoCompleted() {
                System.out.println("video: completed");
            }

            public void onVideoRewarded(String reward) {
                System.out.println("video: rewarded");
            }

            public void onVideoClosed() {
                System.out.println("video: closed");
            }

            public void onShowError(int code, String message) {
                System.out.println("video: show error " + code + " " + message);
            }
        });
        // A 10 second limit; one second of idling lets the load answer before the show.
        video.requestAd(10000);
        idleFor(1000);
        video.startShowAd();
        // Twenty seconds of looper time play the video through; dismissing its dialog and idling
        // once more delivers the close.
        idleFor(20000);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
    }
}
