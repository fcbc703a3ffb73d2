/*
 * Base of the network engines. init reads the timeout from a config map and logs the debug flag
 * and version. Subclasses implement get and post, timeoutOf picks the per-request or default
 * timeout, and failure builds the error response that subclasses pass to the callback.
 */
package engine;

import com.common.net.BaseRequest;
import com.common.net.GetRequest;
import com.common.net.NetworkResponse;
import com.common.net.PostRequest;

import java.util.Map;

import log.NetLog;

/**
 * Sends a request off the calling thread and answers through the callback. A connection failure
 * answers with status 0 and no header list.
 */
public abstract class NetEngine {
    public static final String CONFIG_DEBUG = "CONFIG_DEBUG";
    public static final String CONFIG_TIMEOUT = "CONFIG_TIMEOUT";
    public static final String CONFIG_VERSION = "CONFIG_VERSION";
    protected static final String TAG = "Com-NetLib";

    protected long timeoutMs;

    public void init(Map<String, Object> config) {
        // The map must hold a Long under CONFIG_TIMEOUT: a missing entry throws
        // NullPointerException on unboxing, and an Integer throws ClassCastException.
        timeoutMs = (Long) config.get(CONFIG_TIMEOUT);
        NetLog.debug(TAG, getClass().getSimpleName() + " initialized: debug " + config.get(CONFIG_DEBUG)
                + ", timeout " + timeoutMs + " ms, lib version " + config.get(CONFIG_VERSION));
    }

    public abstract void get(GetRequest request, NetworkResponse.ResponseCallback callback);

    public abstract void post(PostRequest request, NetworkResponse.ResponseCallback callback);

    /**
     * The request's own timeout, or the config's when the request gives 0.
     */
    protected long timeoutOf(BaseRequest request) {
        // A request giving 5000 uses 5000 ms; one giving 0 uses the timeoutMs set by init, for
        // example 10000.
        return request.getTimeoutMs() != 0 ? request.getTimeoutMs() : timeoutMs;
    }

    protected static NetworkResponse failure(Exception e, long startMs) {
        NetLog.debug(TAG, "request failed: " + e);
        // String.valueOf turns a null message into the text "null". The elapsed time is measured
        // from the startMs the caller passes in.
        return new NetworkResponse(0, String.valueOf(e.getMessage()).getBytes(), false,
                System.currentTimeMillis() - startMs, null);
    }
}
