/*
 * Receives destroy, save-state and restore-state events, the last two with their Bundles.
 */
package delegate;

import android.os.Bundle;

public interface LifecycleEvents
{
	void onDestroyEvent();

	void onSaveStateEvent(Bundle outState);

	void onRestoreStateEvent(Bundle savedInstanceState);
}
