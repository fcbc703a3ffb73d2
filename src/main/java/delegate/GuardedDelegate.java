/*
 * Delegate whose only method closes the activity.
 */
package delegate;

public interface GuardedDelegate
{
	void closeActivity();
}
