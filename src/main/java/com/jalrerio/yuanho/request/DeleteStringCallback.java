/*
 * Routes the outcome of one delete request: replies go to RequestUtils.onRequestResponse and
 * errors to onRequestFailed, unless a first attempt's error is taken up by retryOnDomainError.
 */
package com.jalrerio.yuanho.request;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for delete. Its retry uses StringRequestTask rather than RequestRetryTask.
 */
class DeleteStringCallback extends StringCallback {
    public final boolean isRetry;
    public final String tag;
    public final String url;
    public final RequestUtils.ResponseListener listener;

    /**
     * isRetry is false for a first attempt; a callback built with true never asks for another
     * retry.
     */
    public DeleteStringCallback(RequestUtils.ResponseListener listener, String tag, String url, boolean isRetry) {
        this.isRetry = isRetry;
        this.tag = tag;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void onError(Call call, Exception exception, int id) {
        // Only a first attempt may switch servers.
        if (!this.isRetry && RequestUtils.retryOnDomainError(this.tag, this.url, exception, new StringRequestTask(this.tag, this.url, this.listener))) {
            return;
        }
        RequestUtils.onRequestFailed(this.tag, exception, id, this.listener);
    }

    @Override
    public final void onResponse(String response, int id) {
        RequestUtils.onRequestResponse(this.tag, response, id, this.listener);
    }
}
