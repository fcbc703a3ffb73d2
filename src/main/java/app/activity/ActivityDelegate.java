/*
 * Forwards activity lifecycle and input events to callbacks passed in with each call. Each request
 * method stores its callback in its own field and then runs the matching notify or handle method,
 * which invokes that field. Some steps add app-wide work around the callback: restoring or saving
 * app info through UserAppHelper, resuming and pausing BaseActivityHelper, and building a new
 * activity helper after create. getAct looks up the current activity from ActivityTracker on each
 * call instead of keeping one. The input handlers return whatever their Boolean callback yields.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActivityTracker;

import delegate.ActivityGuard;
import delegate.EventCallback;

/**
 * Each request method stores the callback for its event and then runs the matching handler,
 * which invokes that callback.
 */
public abstract class ActivityDelegate
{
	/**
	 * Each callback field holds only the last callback given to its request method, and the next
	 * request replaces it. The notify and handle methods require that the field has already been
	 * set this way.
	 */
	private EventCallback<Object> resumeCallback;
	private ActivityGuard guard;
	protected BaseActivityHelper activityHelper = null;

	private EventCallback<Boolean> keyUpCallback;
	private EventCallback<Boolean> touchCallback;
	private EventCallback<Boolean> trackballCallback;
	private EventCallback<Boolean> keyCallback;
	private EventCallback<Boolean> motionCallback;
	private EventCallback<Object> createCallback;
	private EventCallback<Object> destroyCallback;
	private EventCallback<Object> reloadCallback;
	private EventCallback<Object> newIntentCallback;
	private EventCallback<Object> permissionCallback;
	private EventCallback<Object> pauseCallback;
	private EventCallback<Object> stopCallback;
	private EventCallback<Object> startCallback;
	private EventCallback<Object> restartCallback;
	private EventCallback<Object> restoreCallback;
	private EventCallback<Object> saveBundleCallback;
	private EventCallback<Object> saveCallback;
	private EventCallback<Object> configCallback;
	private EventCallback<Object> optionsCallback;

	private EventCallback<Object> activityResultCallback;

	/**
	 * Set to true on the first resume and never reset in this class, so subclasses can tell
	 * whether a resume has already been processed.
	 */
	protected boolean resumeHandled = false;


	/**
	 * Empty hook that initialize runs before the activity helper is built; subclasses override it
	 * for setup that must come before the helper.
	 */
	public void prepare()
	{
	}
	
	public void closeActivity()
	{
		// Finishes whichever activity ActivityTracker reports as current when this is called, not
		// a stored reference.
		getAct().finish();
	}

	public void finishAct()
	{
		// Goes through closeActivity so that overrides of that method, such as the finishBlocked
		// check in GuardedActivity, also apply here.
		closeActivity();
	}

	public Activity getAct()
	{
		return ActivityTracker.getInstance().getCurrentActivity();
	}

	public void requestCreate(Bundle savedInstanceState, EventCallback<Object> callback)
	{
		this.createCallback = callback;
		notifyCreate(savedInstanceState);
	}

    public void requestConfiguration(@NonNull Configuration newConfig, EventCallback<Object> callback)
    {
        this.configCallback = callback;
		notifyConfiguration(newConfig);
    }

	public void requestRestore(Bundle savedInstanceState, EventCallback<Object> callback)
	{
		restoreCallback = callback;
		restoreState(savedInstanceState);
	}

	public void requestRestart(EventCallback<Object> callback)
	{
		this.restartCallback = callback;
		notifyRestart();
	}

	public void requestStart(EventCallback<Object> callback)
	{
		this.startCallback = callback;
		notifyStart();
	}

	public void requestResume(EventCallback<Object> callback)
	{
        this.resumeCallback = callback;
		notifyResume();
	}

	public void requestNewIntent(Intent intent, EventCallback<Object> callback)
	{
		newIntentCallback = callback;
		notifyNewIntent(intent);
	}

	public void requestActivityResult(int requestCode, int resultCode, Intent data, EventCallback<Object> callback)
	{
		this.activityResultCallback = callback;
		notifyActivityResult(requestCode,resultCode,data);
	}

	public void requestOptions(int code, EventCallback<Object> callback)
	{
		this.optionsCallback = callback;
		notifyOptions(code);
	}

	/**
	 * Each input request returns the result of its handler, which is the Boolean from the stored
	 * callback, so the caller gets exactly what the callback returns.
	 */
	public boolean requestKeyUp(int keyCode, KeyEvent event, EventCallback<Boolean> callback)
	{
		keyUpCallback = callback;
		return handleKeyUp(keyCode,event);
	}

	public boolean requestKey(int keyCode, KeyEvent event, EventCallback<Boolean> callback)
	{
		keyCallback = callback;
		return handleKey(keyCode,event);
	}

	public boolean requestTouch(MotionEvent event, EventCallback<Boolean> callback)
	{
		touchCallback = callback;
		return handleTouch(event);
	}

	public boolean requestTrackball(MotionEvent event, EventCallback<Boolean> callback)
	{
		trackballCallback = callback;
		return handleTrackball(event);
	}

	public boolean requestGenericMotion(MotionEvent event, EventCallback<Boolean> callback)
	{
		motionCallback = callback;
		return handleGenericMotion(event);
	}

	/**
	 * handlePermissionResult does not read the request code, permissions or grant results; it only
	 * runs the stored callback.
	 */
	public void dispatchPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, EventCallback<Object> callback)
	{
		permissionCallback = callback;
		handlePermissionResult(requestCode,permissions,grantResults);
	}

	public void requestSaveBundle(Bundle outState,EventCallback<Object> callback)
	{
		saveBundleCallback = callback;
		notifySaveBundle(outState);
	}

	public void requestSave(EventCallback<Object> callback)
	{
		saveCallback = callback;
		notifySave();
	}

	public void requestPause(EventCallback<Object> callback)
	{
		pauseCallback = callback;
		notifyPause();
	}

	public void requestStop(EventCallback<Object> callback)
	{
		stopCallback = callback;
		notifyStop();
	}

	public void requestDestroy(EventCallback<Object> callback)
	{
		destroyCallback = callback;
		notifyDestroy();
	}

	public void requestReload(EventCallback<Object> callback)
	{
		reloadCallback = callback;
		notifyReload();
	}

	protected void initialize()
	{
		prepare();
		initActivityHelper();
	}
	
	public void notifyCreate(Bundle savedInstanceState)
	{
		// A non-null bundle means the activity is being recreated from saved state, so app info is
		// restored before the callback runs.
		if (savedInstanceState != null)
		{
			UserAppHelper.getInstance().restoreAppInfo();
		}

		// The create callback runs before initialize, so prepare has not run and activityHelper is
		// not built while the callback executes.
		createCallback.call();
		initialize();
	}

    public void notifyConfiguration(@NonNull Configuration newConfig)
    {
        configCallback.call();
    }

	protected void notifySaveBundle(Bundle outState)
	{
		saveBundleCallback.call();
	}

	protected void notifySave()
	{
		// App info is saved before the save callback, whereas restoreState restores it after its
		// callback.
		UserAppHelper.getInstance().saveAppInfo();
		saveCallback.call();
	}

	protected void restoreState(Bundle savedInstanceState)
	{
		restoreCallback.call();
		UserAppHelper.getInstance().restoreAppInfo();
	}

	public void notifyRestart()
	{
		restartCallback.call();
	}
	
	protected void notifyStart()
	{
		startCallback.call();
	}
	
	protected void notifyResume()
	{
		// The callback runs first, and then UserAppHelper and BaseActivityHelper are told about
		// the current activity. The flag is set only on the first resume, because later calls
		// already find it true.
		resumeCallback.call();
		UserAppHelper.getInstance().onResume(getAct());
		BaseActivityHelper.onResume(getAct());
		if (!resumeHandled)
		{
			markResumeHandled();
		}
	}

	public void markResumeHandled()
	{
		resumeHandled = true;
	}
	
	protected void notifyNewIntent(Intent intent)
	{
		newIntentCallback.call();
	}

	protected void notifyActivityResult(int requestCode, int resultCode, Intent data)
	{
		activityResultCallback.call();
	}
	
	protected void notifyPause()
	{
		pauseCallback.call();
		// Pause follows the same order as resume: the callback first, then
		// BaseActivityHelper.onPause with the current activity.
		BaseActivityHelper.onPause(getAct());
	}
	
	protected void notifyStop()
	{
		stopCallback.call();
	}
	
	public void notifyDestroy()
	{
		destroyCallback.call();
	}

	public void notifyReload()
	{
		reloadCallback.call();
	}

	public void notifyOptions(int code)
	{
		optionsCallback.call();
	}

	public void initActivityHelper()
	{
		// Each call creates a new helper, replacing any earlier one, and initialises it with the
		// activity that is current at that moment.
		activityHelper = new BaseActivityHelper();
		activityHelper.init(getAct());
	}

	public boolean handleKey(int keyCode, KeyEvent event)
	{
		return keyCallback.call();
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		return keyUpCallback.call();
	}

	public boolean handleTouch(MotionEvent event)
	{
		return touchCallback.call();
	}

	public boolean handleTrackball(MotionEvent event)
	{
		return trackballCallback.call();
	}

	public boolean handleGenericMotion(MotionEvent event)
	{
		return motionCallback.call();
	}

	public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		permissionCallback.call();
	}

	public void setGuard(ActivityGuard guard)
	{
		this.guard = guard;
	}
}
