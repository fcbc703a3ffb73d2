/*
 * Four calls reach the app: an event report, the app name, closing the activity and showing a
 * toast.
 */
package web;

/**
 * Handed in by the app; receives the calls that page JavaScript makes through JsBridge.
 */
public interface JsBridgeListener
{
	void reportEvent(String eventId, String properties);

	String getAppName();

	void finishActivity();

	void showToast(String message);
}
