package com.common.net;

import android.content.Context;

/**
 * Convenience entry point holding a single request queue.
 */
public class NetClient {

    private static NetClient instance;
    /** The queue. */
    private RequestQueue queue;

    /**
     * Creates the client.
     */
    private NetClient(Context context) {
        // The context is not stored; only the queue is created.
        queue = getQueue();
    }

    /**
     * Gets the shared client.
     *
     * @return the shared client
     */
    public static synchronized NetClient getInstance(Context context) {
        // Synchronized lazy creation. Once the instance exists, later contexts are ignored.
        if (null == instance) {
            instance = new NetClient(context);
        }
        return instance;
    }

    /**
     * 本class内使用的queue获取
     *
     * @return
     */
    public RequestQueue getQueue() {
        // Created lazily and set only once per client.
        if (null == queue) {
            queue = new RequestQueue();
        }
        return queue;
    }

    public <T> void add(Request<T> request) {
        getQueue().add(request);
    }

}
