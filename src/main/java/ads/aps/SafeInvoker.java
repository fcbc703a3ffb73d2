/*
 * Validates arguments through a method invoker. A rejected argument is logged as a fatal exception
 * and gives a true result, or is rethrown when debug mode is on.
 */
package ads.aps;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

import logging.ApsLogger;
import util.MethodInvoker;

public class SafeInvoker {
    private static boolean debugMode;

    static {new SafeInvoker(); }

    /**
     * Runs once from the static initializer when the class loads, setting debugMode to false.
     */
    private SafeInvoker() {
        debugMode = false;
    }

    // Returns true when the arguments were rejected.
    public static boolean invokeSafely(Object... objects) {
        try {
            MethodInvoker.validateArguments(objects);
            return false;
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here, so other exceptions from validation
            // propagate.
            if (debugMode) {
                throw e;
            } else {
                ApsLogger.logException(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Invalid argument for calling the method", e);
                return true;
            }
        }
    }
}
