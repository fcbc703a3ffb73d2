package com.common.net;

/**
 * Encapsulates a parsed response for delivery.
 *
 *
 */
public class Response<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface ResponseListener<T> {
        /**
         * Called when a response is received.
         */
        void onResponse(T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Called when an error has occurred.
         */
        void onErrorResponse(VolleyError error);
    }

    /**
     * cacheEntry may be null. Success depends only on error being null.
     */
    public static <T> Response<T> success(T result, CacheEntry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }

    /**
     * Passing a null error gives a response that isSuccess() reports as successful.
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(error);
    }

    /**
     * Parsed response, or null in the case of error.
     */
    public final T result;

    /**
     * Cache metadata for this response, or null in the case of error.
     */
    public final CacheEntry cacheEntry;

    /**
     * Error details, or null on success.
     */
    public final VolleyError error;

    /**
     * When true, the request is not finished after delivery.
     */
    public boolean intermediate = false;

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess() {
        // Depends on error alone, so a successful response may still carry a null result.
        return error == null;
    }


    private Response(T result, CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
