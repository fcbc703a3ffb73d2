package com.common.net;

import android.net.Uri;
import android.text.TextUtils;

import com.common.net.common.NetEngineType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.NetLog;

/**
 * Base class for all network requests.
 *
 */
public abstract class Request<T> {

    /**
     * Request method of this request: 0 for GET, 1 for POST.
     */
    private final int method;

    /**
     * URL of this request.
     */
    private final String url;


    /**
     * Hash of the URL host.
     */
    private final int urlHash;

    /**
     * Replaces the URL when set.
     */
    private String overrideUrl;

    /**
     * Set only in the constructor, and only when needsCsrfToken() is true; otherwise null.
     */
    private String csrfToken;
    /**
     * The retry policy for this request.
     */
    private RetryPolicy retryPolicy;

    /**
     * 剩余重连次数
     */
    private Integer retryCount;

    /**
     * 标记已经被取消，不要回调了
     */
    private boolean canceled = false;

    /**
     * Listener interface for errors.
     */
    private Response.ErrorListener errorListener;

    /**
     * Creates a new request with the given URL and error listener.
     *
     * @param method        the request method to use
     * @param url           URL to fetch the string at
     * @param listener      Error listener, or null to ignore errors
     */
    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        // needsCsrfToken() is called from the constructor. An override therefore runs before
        // subclass fields are set and must not depend on them.
        if(needsCsrfToken()){
            this.csrfToken = CsrfHelper.generateToken();
            this.url = CsrfHelper.appendToUrl(url,csrfToken);
        }else{
            this.url = url;
        }
        this.errorListener = listener;
        // Hashes the URL passed in, without the token appended.
        this.urlHash = hostHash(url);
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null key or value is rejected, so it is never encoded as "null".
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException(
                            String.format(
                                    "Request#getParams() or Request#getPostParams() returned a map "
                                            + "containing a null key or value: (%s, %s). All keys "
                                            + "and values must be non-null.",
                                    entry.getKey(), entry.getValue()));
                }

                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                // Every pair ends with '&', e.g. {a=1} encodes as "a=1&".
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Reached only for an unknown charset name; the default UTF-8 is always supported.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Hashes the host only, so the same host with different paths gives the same value. Empty or
     * hostless URLs give 0.
     */
    private static int hostHash(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri tmpUri = Uri.parse(url);
            if (null != tmpUri) {
                String host = tmpUri.getHost();
                if (null != host) {
                    return host.hashCode();
                }
            }
        }
        return 0;

    }

    /**
     * 子类请实现这个方法
     *
     * @param response Parsed response from the network
     * @return a {@link com.common.net.Response}
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 回调解析后的结果
     *
     */
    protected abstract void deliverResponse(T response);

    /**
     * Delivers error message to the ErrorListener that the Request was
     * initialized with.
     *
     * @param error Error details
     */
    public void deliverError(VolleyError error) {
        Response.ErrorListener listener;
        // The listener is read under the lock but called outside it, so the callback never runs
        // while the lock is held.
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            NetLog.info("Com-NetLib", error.toString());
            listener.onErrorResponse(error);
        }
    }

    public int getMethod() {
        return method;
    }

    public String getBodyContentType() {
        // With the default encoding this is "application/x-www-form-urlencoded; charset=UTF-8".
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Returns the body of the Request, or null if {@link #getCommonParams()} returned null or an empty map.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getCommonParams();
        // A missing or empty params map both give a null body.
        if (params != null && params.size() > 0) {
            if(needsCsrfToken()){
                byte[] oldparams =  encodeParams(params, getParamsEncoding());
                // new String and getBytes use the platform default charset here, not
                // getParamsEncoding().
                return CsrfHelper.encodeBody(new String(oldparams),getCsrfToken()).getBytes();
            }else{
                return encodeParams(params, getParamsEncoding());
            }
        }
        return null;
    }

    /**
     * Default encoding for POST parameters.
     */
    protected String getParamsEncoding() {
        return UTF8;
    }

    /**
     * Timeout in milliseconds from the retry policy, or 0 without one.
     */
    protected long getTimeoutMs() {
        return retryPolicy != null ? retryPolicy.getCurrentTimeout() : 0;
    }

    private boolean fromCache = false;

    private boolean isResponseCached = false;

    private boolean responseDelivered = false;

    /**
     * Returns true if this request has been canceled.
     *
     */
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }

    }

    /**
     * Guards access to {@link #canceled} and {@link #errorListener}.
     */
    private final Object lock = new Object();


    private boolean retryEnabled = true;

    private String tag = null;


    /**
     * Returns the URL of this request.
     */
    public String getUrl() {
        return (overrideUrl != null) ? overrideUrl : url;
    }

    /**
     * Returns the hash of url for this request.
     */
    public int getUrlHash() {
        return urlHash;
    }

    /**
     * Returns the engine type
     */
    protected NetEngineType getEngineType() {
        // Every request uses the engine from the shared config unless a subclass overrides this.
        return NetManager.getInstance().getEngineType();
    }

    public String getCsrfToken(){
        return csrfToken;
    }

    /**
     * Returns a Map of parameters to be used for a POST request, built from the
     * configured common params, or null if none are configured.
     */
    protected Map<String, String> getCommonParams() throws AuthFailureError {
        // Duplicate names keep the last value. The map is rebuilt on every call.
        List<Param> commonParams = NetManager.getInstance().getConfig().getCommonParams();
        Map<String, String> params = null;
        if (null != commonParams) {
            params = new HashMap<>();
            for (Param param : commonParams) {
                params.put(param.getName(), param.getValue());
            }
        }
        return params;
    }


    /**
     * Returns a list of extra HTTP headers to go along with this request. Can
     * throw {@link AuthFailureError} as authentication may be required to
     * provide these values.
     *
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        List<Header> commonHeaders = NetManager.getInstance().getConfig().getCommonHeaders();
        // Common headers go in first, so csrf-token replaces a common header with exactly that
        // name.
        Map<String, String> headers = new HashMap<>();
        if (null != commonHeaders) {
            for (Header header : commonHeaders) {
                headers.put(header.getName(), header.getValue());
            }
        }
        if(needsCsrfToken()){
            headers.put("csrf-token",getCsrfToken());
        }
        return headers;
    }

    protected boolean needsCsrfToken(){
        return false;
    }

    @Override
    public String toString() {
        // Hex of the host hash, e.g. "[ ] <url> 0x0" for a URL without a host.
        String trafficTag = "0x" + Integer.toHexString(getUrlHash());

        return (isCanceled() ? "[X] " : "[ ] ") + getUrl() + " " + trafficTag;
    }


    /**
     * 返回是否能重连
     *
     * @return
     */
    final boolean hasRetriesLeft() {
        // The first call fixes the count, so later changes to the retry policy are not picked up.
        return getRetryCount() > 0;
    }

    final int getRetryCount() {
        // Seeded lazily from the retry policy, or else from getDefaultRetryCount().
        if (null == retryCount) {
            if (null != retryPolicy) {
                retryCount = retryPolicy.getCurrentRetryCount();
            } else {
                retryCount = getDefaultRetryCount();
            }
        }
        return retryCount;
    }

    /**
     * 默认重连次数
     *
     * @return
     */
    protected int getDefaultRetryCount() {
        // 0 means no retries, so failures are delivered at once.
        return 0;
    }

    /**
     * 重连间隔时间
     *
     * @return
     */
    protected long getRetryDelay() {
        // 0 makes the dispatcher resend at once on the current thread.
        return 0;
    }

    /**
     * Called by the dispatcher after a non-intermediate response; does nothing here.
     */
    void finish(final String tag) {

    }

    /**
     * 召唤重连
     */
    final void retry() {
        // Never goes below 0, e.g. 2 → 1 → 0 and then stays at 0.
        if (getRetryCount() > 0) {
            retryCount--;
        } else {
            retryCount = 0;
        }
    }

    private static final String UTF8 = "UTF-8";
}
