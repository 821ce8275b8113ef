/*
 * Listener with hooks for the start, error (code and message), success and finish of a request
 * that returns type T.
 */
package com.ixreren.framework.api;

public interface Callback<T> {
    void onStart();

    void onError(final int code, final String errMsg);

    void onSuccess(T response);

    void onFinish();
}
