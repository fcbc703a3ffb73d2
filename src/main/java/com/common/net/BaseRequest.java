/*
 * Holds the URL, headers, retry count and timeout that RequestDispatcher copies out of a Request
 * before handing this plain object to a network engine. GetRequest uses the fields as they are,
 * and PostRequest adds a body and a content type.
 */
package com.common.net;

import java.util.Map;

/**
 * 交给网络引擎执行的请求参数
 *
 */
public abstract class BaseRequest {
    private String url;
    /**
     * Kept by reference, not copied, so getHeaders returns the same map the caller passed in.
     */
    private Map<String, String> headers;
    private int retryCount;
    private long timeoutMs;

    public BaseRequest() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

}
