/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each call is logged under
 * objectName and then forwarded to the listener, if one is set.
 */
package web.jsbridge;

import android.webkit.JavascriptInterface;

import com.common.common.utils.LogUtil;

import web.JsBridgeListener;

public class JsBridge
{
	/**
	 * Used as the log tag for every bridge call.
	 */
	public String objectName = "BaseJsObject";
	protected JsBridgeListener listener = null;
	
	public JsBridge(JsBridgeListener listener)
	{
		this.listener = listener;
	}
	
	@JavascriptInterface
	public void onNewEvent(String eventId, String properties)
	{
		LogUtil.log(objectName, "onNewEvent....> eventId : " + eventId + ",properties : " + properties);
		if (listener != null)
		{
			listener.reportEvent(eventId, properties);
		}
	}
	
	@JavascriptInterface
	public String jsCallMobileGetAppName()
	{
		LogUtil.log(objectName, "jsCallMobileGetAppName....>");
		if (listener != null)
		{
			return listener.getAppName();
		}
		// With no listener, JavaScript gets an empty string rather than null; the other methods do
		// nothing in that case.
		return "";
	}
	
	@JavascriptInterface
	public void jsCallMobileFinishActivity()
	{
		LogUtil.log(objectName, "jsCallMobileFinishActivity....> ");
		if (listener != null)
		{
			listener.finishActivity();
		}
	}
	
	@JavascriptInterface
	public void jsCallMobileShowToast(String message)
	{
		LogUtil.log(objectName, "jsCallMobileShowToast....> " + message);
		if (listener != null)
		{
			listener.showToast(message);
		}
	}
}
