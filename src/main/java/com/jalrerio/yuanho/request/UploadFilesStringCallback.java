/*
 * Receives the outcome of a multi-file upload from RequestUtils.uploadFiles, using the tag
 * "multiFileUploads". A first attempt whose error retryOnDomainError accepts is retried with the
 * kept file list, url and params. An attempt marked isRetry, or an error that retryOnDomainError
 * declines, is reported through RequestUtils.onRequestFailed.
 */
package com.jalrerio.yuanho.request;

import android.text.TextUtils;
import android.util.Log;

import com.jalrerio.yuanho.util.YhLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

class UploadFilesStringCallback extends StringCallback {
    public final boolean isRetry;
    public final String url;
    public final HashMap params;
    public final RequestUtils.ResponseListener listener;
    public final ArrayList files;

    public UploadFilesStringCallback(RequestUtils.ResponseListener listener, String url, ArrayList files, HashMap params, boolean isRetry) {
        this.isRetry = isRetry;
        this.url = url;
        this.listener = listener;
        this.files = files;
        this.params = params;
    }

    @Override
    public final void onError(Call call, Exception exception, int id) {
        if (!this.isRetry && RequestUtils.retryOnDomainError("multiFileUploads", this.url, exception, new RequestRetryTask(this.files, this.url, this.params, this.listener, 3))) {
            return;
        }
        RequestUtils.onRequestFailed("multiFileUploads", exception, id, this.listener);
    }

    @Override
    public final void onResponse(String response, int id) {
        Log.e("上传图片", "方法:上传图片,结果：" + response);
        YhLog.logInfo("上传成功,返回结果：" + response);
        // Any non-empty body counts as success without being inspected. An empty body fails as the
        // id plus "-empty_response".
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(id + "-empty_response");
        }
    }
}
