/*
 * Adds empty destroy, save-state and restore-state event hooks to the delegate for subclasses to
 * override.
 */
package app.activity;

import android.os.Bundle;

import delegate.LifecycleEvents;

public abstract class LifecycleActivity extends ActivityDelegate implements LifecycleEvents
{
	public void onDestroyEvent()
	{
	
	}

	public void onSaveStateEvent(Bundle outState)
	{
	
	}

	public void onRestoreStateEvent(Bundle savedInstanceState)
	{
	
	}
}
