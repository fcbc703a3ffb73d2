/*
 * Writes ad analytics events to the Android log under the tag ApsLogger, formatted as "severity
 * type: message".
 */
package logging;

import android.util.Log;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

public class ApsLogger {
    private static final String TAG = "ApsLogger";

    public static void logEvent(APSEventSeverity severity, APSEventType type, String message) {
        Log.i(TAG, severity + " " + type + ": " + message);
    }

    /**
     * Logs at error level with the exception's stack trace, whereas logEvent logs at info level.
     */
    public static void logException(APSEventSeverity severity, APSEventType type, String message, Exception exception) {
        Log.e(TAG, severity + " " + type + ": " + message, exception);
    }
}
