/*
 * Handles the result of one JSON POST: an error is offered once to retryOnDomainError and
 * otherwise sent to onRequestFailed, while a reply is logged, screened for a code field and login
 * expiry, and then passed to the listener as raw text.
 */
package com.jalrerio.yuanho.request;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for postJson. Its reply handling repeats RequestUtils.onRequestResponse inline.
 */
class PostJsonStringCallback extends StringCallback {
    public final boolean isRetry;
    public final String tag;
    public final String url;
    public final JSONObject jsonBody;
    public final RequestUtils.ResponseListener listener;

    public PostJsonStringCallback(RequestUtils.ResponseListener listener, String tag, String url, JSONObject jsonBody, boolean isRetry) {
        this.isRetry = isRetry;
        this.tag = tag;
        this.url = url;
        this.listener = listener;
        this.jsonBody = jsonBody;
    }

    /**
     * Only a first attempt may switch servers. The retry task receives the same JSON body, tag and
     * url.
     */
    @Override
    public final void onError(Call call, Exception exception, int id) {
        if (!this.isRetry && RequestUtils.retryOnDomainError(this.tag, this.url, exception, new RequestRetryTask(this.tag, this.url, this.jsonBody, this.listener, 1))) {
            return;
        }
        RequestUtils.onRequestFailed(this.tag, exception, id, this.listener);
    }

    @Override
    public final void onResponse(String response, int id) {
        YhLog.logInfo("接口:" + tag + ",返回结果：" + response);
        try {
            // A blank reply, or one without the substring "code", fails as
            // "<id>-invalid_response".
            if (TextUtils.isEmpty(response) || !response.contains("code")) {
                UmengAnalytics.trackNetworkError(tag, "invalid_response");
                listener.onFailure(id + "-invalid_response");
                return;
            }
            // Parsing only serves the login-expiry check; the listener still receives the original
            // string, not this object.
            JSONObject jsonData = new JSONObject(response);
            // When handleLoginExpired returns true, the listener receives neither onSuccess nor
            // onFailure.
            if (RequestUtils.handleLoginExpired(jsonData)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(response)) {
            listener.onFailure(id + "-empty_response");
            return;
        }
        listener.onSuccess(response);
    }
}
