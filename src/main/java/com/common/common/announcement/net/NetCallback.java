/*
 * Generic result callback that gets a typed response on success, or a code and message on failure.
 */
package com.common.common.announcement.net;

public interface NetCallback<T> {
    void onSuccess(T response);

    void onFailed(String code, String errorMsg);
}
