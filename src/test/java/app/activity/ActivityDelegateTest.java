/*
 * Robolectric tests of LifecycleActivity through GameDelegate, which records whether prepare ran.
 * Each request and dispatch method is called with an EventCallback that records its name or
 * returns a fixed answer, to show that the method runs the callback and returns its value. Further
 * tests check several things: resume and pause reach the delegate's helper, save stores the last
 * activity in preferences, a saved bundle restores it before the callback, and GuardedActivity and
 * finishAct finish the current activity unless blocked.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.common.common.AppState;
import com.common.common.UserAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import delegate.EventCallback;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {

    /**
     * Overrides prepare only to record that requestCreate called it.
     */
    static class GameDelegate extends LifecycleActivity {
        boolean prepared;

        @Override
        public void prepare() {
            prepared = true;
        }
    }

    private final List<String> ran = new ArrayList<>();
    private Activity activity;
    private GameDelegate delegate;

    /**
     * Each callback appends its name, so ran shows the order in which the callbacks actually ran.
     */
    private EventCallback<Object> record(final String name) {
        return () -> ran.add(name);
    }

    /**
     * Returns a fixed answer, so the assertions show that the input-event methods return the
     * callback's value.
     */
    private EventCallback<Boolean> answer(final boolean value) {
        return () -> value;
    }

    @Before
    public void setUp() {
        // Initialised with the application before anything else; the tests read UserAppHelper
        // state through AppState.
        UserAppHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Built through create, start and resume, so it is the activity the tests expect the
        // helper to bind and closeActivity to finish.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = new GameDelegate();
    }

    @Test
    public void requestsRunTheirCallbacks() {
        delegate.requestCreate(null, record("create"));
        delegate.requestConfiguration(new Configuration(), record("config"));
        delegate.requestRestore(new Bundle(), record("restore"));
        delegate.requestRestart(record("restart"));
        delegate.requestStart(record("start"));
        delegate.requestResume(record("resume"));
        delegate.requestNewIntent(new Intent(), record("intent"));
        delegate.requestActivityResult(1, 2, null, record("result"));
        delegate.requestOptions(3, record("options"));
        delegate.dispatchPermissionResult(4, new String[0], new int[0], record("permission"));
        delegate.requestSaveBundle(new Bundle(), record("saveBundle"));
        delegate.requestSave(record("save"));
        delegate.requestPause(record("pause"));
        delegate.requestStop(record("stop"));
        delegate.requestDestroy(record("destroy"));
        delegate.requestReload(record("reload"));
        // The list matches the call order, so each request method runs its callback before
        // returning.
        assertEquals("[create, config, restore, restart, start, resume, intent, result, options, permission, "
                + "saveBundle, save, pause, stop, destroy, reload]", ran.toString());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // True and false alternate, so a method that returned a constant instead of the callback's
        // answer would fail one of these checks.
        assertTrue(delegate.requestKey(KeyEvent.KEYCODE_BACK, key, answer(true)));
        assertFalse(delegate.requestKeyUp(KeyEvent.KEYCODE_BACK, key, answer(false)));
        assertTrue(delegate.requestTouch(motion, answer(true)));
        assertFalse(delegate.requestTrackball(motion, answer(false)));
        assertTrue(delegate.requestGenericMotion(motion, answer(true)));
    }

    @Test
    public void resumeAndPauseReachTheHelperAndAppInfoIsSaved() {
        delegate.requestCreate(null, record("create"));
        delegate.requestResume(record("resume"));
        // Resumed between resume and pause. The recorded last activity is the built activity's
        // class name.
        assertTrue(AppState.resumed(delegate.activityHelper));
        assertEquals(activity.getClass().getName(), AppState.lastActivity());
        delegate.requestPause(record("pause"));
        assertFalse(AppState.resumed(delegate.activityHelper));
        delegate.requestSave(record("save"));
        // requestSave writes the last activity to the user_app_info preferences under
        // last_activity.
        assertEquals(activity.getClass().getName(), activity.getSharedPreferences("user_app_info", Context.MODE_PRIVATE)
                .getString("last_activity", null));
    }

    @Test
    public void createWithSavedStateRestoresAppInfoFirst() {
        // commit writes synchronously, so the value is stored before requestCreate reads it.
        activity.getSharedPreferences("user_app_info", Context.MODE_PRIVATE).edit()
                .putString("last_activity", "game.SavedActivity").commit();
        // A non-null bundle triggers the restore. The callback sees the saved name while prepare
        // hasn't run yet, and prepare runs afterwards.
        delegate.requestCreate(new Bundle(), () -> {
            ran.add(AppState.lastActivity() + " prepared=" + delegate.prepared);
            return null;
        });
        assertEquals("[game.SavedActivity prepared=false]", ran.toString());
        assertTrue(delegate.prepared);
        assertSame(activity, AppState.boundActivity(delegate.activityHelper));
    }

    @Test
    public void closeAndFinishFinishTheCurrentActivity() {
        // The instance initializer sets finishBlocked before closeActivity runs, so the close is
        // refused and the activity keeps running.
        GuardedActivity blocked = new GuardedActivity() {
            {
                finishBlocked = true;
            }
        };
        blocked.closeActivity();
        assertFalse(activity.isFinishing());

        GuardedActivity guarded = new GuardedActivity() {
        };
        guarded.closeActivity();
        assertTrue(activity.isFinishing());

        // A newly built activity becomes current, so finishAct is expected to finish it rather
        // than the first one.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        delegate.finishAct();
        assertTrue(second.isFinishing());
    }
}
