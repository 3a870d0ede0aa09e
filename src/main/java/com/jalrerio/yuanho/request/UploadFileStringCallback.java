/*
 * Receives the outcome of a single-file upload from RequestUtils.uploadFile. An error on a first
 * attempt may trigger one domain-switch retry with the file, url and params kept in the fields.
 * Otherwise errors go to RequestUtils.onRequestFailed under the tag "multiFileUpload".
 */
package com.jalrerio.yuanho.request;

import android.text.TextUtils;
import android.util.Log;

import com.jalrerio.yuanho.util.YhLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

class UploadFileStringCallback extends StringCallback {
    public final boolean isRetry;
    public final String url;
    public final HashMap params;
    public final RequestUtils.ResponseListener listener;
    public final File file;

    public UploadFileStringCallback(RequestUtils.ResponseListener listener, File file, String url, HashMap params, boolean isRetry) {
        this.isRetry = isRetry;
        this.url = url;
        this.listener = listener;
        this.file = file;
        this.params = params;
    }

    @Override
    public final void onError(Call call, Exception exception, int id) {
        if (!this.isRetry && RequestUtils.retryOnDomainError("multiFileUpload", this.url, exception, new RequestRetryTask(this.file, this.url, this.params, this.listener, 2))) {
            return;
        }
        RequestUtils.onRequestFailed("multiFileUpload", exception, id, this.listener);
    }

    @Override
    public final void onResponse(String response, int id) {
        Log.e("上传图片", "方法:上传图片,结果：" + response);
        YhLog.logInfo("上传成功,返回结果：" + response);
        // Success skips onRequestResponse, so there is no "code" check and no login-expired check.
        // Only an empty body fails, as the id plus "-empty_response", for example
        // "0-empty_response".
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(id + "-empty_response");
        }
    }
}
