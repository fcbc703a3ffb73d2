package app.activity;

import delegate.GuardedDelegate;

/**
 * Skips finishing the activity while finishBlocked is set.
 */
public abstract class GuardedActivity extends ActivityDelegate implements GuardedDelegate
{
	protected boolean finishBlocked = false;

	/**
	 * finishAct also lands here, so the block covers both close paths.
	 */
	@Override
	public void closeActivity()
	{
		if (!finishBlocked)
		{
			super.closeActivity();
		}
	}
	
}
