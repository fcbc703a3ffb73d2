/*
 * Holds class-wide flags and logs which API style is in use through the event logger. The flag
 * accessors are synchronized on the class.
 */
package ads.aps;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.DTBMetricsConfiguration;

import logging.ApsLogger;

public class ApiUsageLogger {

    private static boolean logged = false;
    private static boolean enabled = false;
    private static boolean usingAps = false;

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static void logApiUsage() {
        // Nothing is logged unless the metrics configuration enables the "log_api_type_usage"
        // type. The message is then chosen only by usingAps.
        if (DTBMetricsConfiguration.getInstance().isTypeEnabled("log_api_type_usage")) {
            if(usingAps) {
                ApsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.LOG, "API Usage : Using APS API");
            } else {
                ApsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.LOG, "API Usage : Using DTB API");
            }
        }
    }

    public static synchronized boolean isLogged() {
        return logged;
    }

    /**
     * Synchronized like the getters, so a value set here is seen by isEnabled on other threads.
     */
    public static synchronized void setEnabled(boolean enabled) {
        ApiUsageLogger.enabled = enabled;
    }
}
