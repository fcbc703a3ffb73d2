package com.common.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plain mutable holder that validates no field. responseHeaders starts as an immutable empty map.
 */
public class CacheEntry {
    /**
     * The response data.
     */
    public byte[] data;

    /**
     * The ETag for cache coherence.
     */
    public String etag;

    public long serverDate;

    public long lastModified;

    public long ttl;

    public long softTtl;

    /**
     * Response headers; empty by default.
     */
    public Map<String, String> responseHeaders = Collections.emptyMap();

    public List<Header> allHeaders;

}
