/*
 * Checked exception passed to a request's error listener. It can carry the NetworkResponse that
 * caused it, along with the network time. Only the NetworkResponse constructor sets
 * networkResponse; every other constructor leaves it null.
 */
package com.common.net;

/**
 * Exception style class encapsulating Volley errors
 *
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    private long networkTimeMs;

    public VolleyError() {
        this.networkResponse = null;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    /* package */void setNetworkTimeMs(long networkTimeMs) {
        // Package-private, so the time can be recorded only from within this package.
        this.networkTimeMs = networkTimeMs;
    }

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        this.networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        this.networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
