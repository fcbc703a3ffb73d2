/*
 * Carries a raw network result from an engine to RequestDispatcher: status code, body bytes,
 * headers and timing. The public constructor builds a case-insensitive header map from the header
 * list and keeps the list as a read-only view. RequestDispatcher treats a status of 0 or a null
 * header list as a network failure.
 */
package com.common.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Raw response from the network.
 *
 */
public class NetworkResponse {
    /**
     * Callback interface for delivering network responses.
     */
    public interface ResponseCallback {
        /**
         * Called when a response is received.
         */
        void onNetworkResponse(NetworkResponse response);
    }

    /**
     * 响应码
     */
    public final int statusCode;

    /**
     * 响应数据
     */
    public final byte[] data;

    /**
     * 响应 头信息
     */
    public final Map<String, String> headers;

    /**
     * 响应 头信息
     */
    public final List<Header> allHeaders;

    public final boolean notModified;

    /**
     * 时间
     */
    public final long networkTimeMs;


    /**
     * 将Header列表转换为不区分大小写的map
     */
    private static Map<String, String> toHeaderMap(List<Header> allHeaders) {
        // A null list gives a null map, so the headers field matches a null allHeaders.
        if (allHeaders == null) {
            return null;
        }
        if (allHeaders.isEmpty()) {
            return Collections.emptyMap();
        }
        // CASE_INSENSITIVE_ORDER makes "Content-Type" and "content-type" the same key. When a name
        // repeats, the last header in the list wins.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header allHeader : allHeaders) {
            headers.put(allHeader.getName(), allHeader.getValue());
        }
        return headers;
    }

    private NetworkResponse(
            int statusCode, byte[] data, Map<String, String> headers, List<Header> allHeaders, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        if (allHeaders == null) {
            this.allHeaders = null;
        } else {
            // This is a read-only view of the caller's list, not a copy, so later changes to that
            // list still show through.
            this.allHeaders = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public NetworkResponse(
            int statusCode,
            byte[] data,
            boolean notModified,
            long networkTimeMs,
            List<Header> allHeaders) {
        this(
                statusCode,
                data,
                toHeaderMap(allHeaders),
                allHeaders,
                notModified,
                networkTimeMs);
    }
}
