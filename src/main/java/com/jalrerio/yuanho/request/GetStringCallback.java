/*
 * Receives the result of a GET sent by RequestUtils.get. Responses go to
 * RequestUtils.onRequestResponse; errors go either to a domain-switch retry or to
 * RequestUtils.onRequestFailed.
 */
package com.jalrerio.yuanho.request;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

class GetStringCallback extends StringCallback {
    public final boolean isRetry;
    public final String tag;
    public final HashMap params;
    public final String url;
    public final RequestUtils.ResponseListener listener;

    public GetStringCallback(RequestUtils.ResponseListener listener, String tag, String url, HashMap params, boolean isRetry) {
        this.isRetry = isRetry;
        this.tag = tag;
        this.url = url;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void onError(Call call, Exception exception, int id) {
        // Only a first attempt can retry. When retryOnDomainError accepts the error it has already
        // run the retry task, so nothing is reported here. A callback with isRetry set goes
        // straight to the failure report, so a retry is never retried again.
        if (!this.isRetry && RequestUtils.retryOnDomainError(this.tag, this.url, exception, new RequestRetryTask(this.tag, this.url, (Object) this.params, this.listener, 0))) {
            return;
        }
        RequestUtils.onRequestFailed(this.tag, exception, id, this.listener);
    }

    @Override
    public final void onResponse(String response, int id) {
        RequestUtils.onRequestResponse(this.tag, response, id, this.listener);
    }
}
