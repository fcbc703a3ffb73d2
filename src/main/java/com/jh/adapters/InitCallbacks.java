/*
 * initSDK decides under the object lock whether to queue the listener and whether to start.
 * Subclasses run the SDK's init in startInit and end it with initSucceed or initFailed. finish
 * empties the queue under the same lock, and the listeners are called afterwards, outside it.
 */
package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The one init flow of every SDK manager: initSDK starts the SDK's init once, each listener that
 * waits for it (null allowed) hears the outcome, and a listener that comes after a success hears
 * it at once. After a failure the next initSDK tries again.
 */
public abstract class InitCallbacks {

    public interface InitListener {
        void onInitSucceed(Object data);

        void onInitFail(Object error);
    }

    private final List<InitListener> waiting = new ArrayList<>();
    /**
     * initialising is only touched under the lock; init is volatile, so isInit can read it without
     * locking.
     */
    private boolean initialising;
    private volatile boolean init;

    public void initSDK(Context context, String key, InitListener listener) {
        // For example, the first call queues L1 and starts the init. A second call before the
        // outcome queues L2 and starts nothing. After a success, a third call hears
        // onInitSucceed(null) at once, not the data the SDK reported.
        boolean start = false;
        boolean done;
        synchronized (this) {
            done = init;
            if (!done) {
                waiting.add(listener);
                start = !initialising;
                initialising = true;
            }
        }
        // startInit and the immediate success call both run outside the lock, so neither SDK code
        // nor a listener runs while the lock is held.
        if (start) {
            startInit(context, key);
        } else if (done && listener != null) {
            listener.onInitSucceed(null);
        }
    }

    public boolean isInit() {
        return init;
    }

    /**
     * The SDK's own init; it ends with initSucceed or initFailed.
     */
    protected abstract void startInit(Context context, String key);

    protected void initSucceed(Object data) {
        for (InitListener listener : finish(true)) {
            listener.onInitSucceed(data);
        }
    }

    protected void initFailed(Object error) {
        for (InitListener listener : finish(false)) {
            listener.onInitFail(error);
        }
    }

    private synchronized List<InitListener> finish(boolean succeeded) {
        // After a failure, init is false and initialising is cleared, so the next initSDK starts
        // again.
        init = succeeded;
        initialising = false;
        List<InitListener> listeners = new ArrayList<>();
        for (InitListener listener : waiting) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
        waiting.clear();
        return listeners;
    }
}
