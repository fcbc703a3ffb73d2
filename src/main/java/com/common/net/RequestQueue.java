package com.common.net;

public class RequestQueue {
    private final NetManager manager;

    public RequestQueue() {
        // A separate NetManager, not the shared getInstance() one. Requests still read the shared
        // config.
        manager = new NetManager();
    }

    /**
     * Adds the specified request to the queue.
     */
    public <T> void add(Request<T> request) {
        manager.addRequest(request);
    }

}
