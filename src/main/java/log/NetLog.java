/*
 * Wraps Android logging: info always writes, and debug writes only after setDebug(true).
 */
package log;

import android.util.Log;

public class NetLog {
    /**
     * Volatile, so a setDebug call on one thread is seen by debug calls on other threads.
     */
    private static volatile boolean debug = false;

    public static void setDebug(boolean debug) {
        NetLog.debug = debug;
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Printed only while debug is on.
     */
    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
