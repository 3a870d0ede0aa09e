package com.jalrerio.yuanho.request;

/**
 * The result of one model request: the parsed result, or the server's code (0 for a transport
 * failure) with its message.
 */
public interface RequestCallBack<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
