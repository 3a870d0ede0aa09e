/*
 * Handles the reply to the upload-token request and, when the token is usable, starts the file
 * upload whose reply goes to UploadToQiniuListener. It keeps the file, target dir and progress
 * listener from the caller until the token arrives. The dir and the callback travel on down the
 * chain, and the model is handed through unchanged.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.request.UploadProgressListener;
import com.jalrerio.yuanho.request.UploadRequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.QiniuTokenBean;
import com.jalrerio.yuanho.util.JsonUtils;

import java.io.File;

/**
 * First step of a Qiniu upload. It gets an upload token, checks it and the file size, uploads,
 * then chains to UploadToQiniuListener for the audit step.
 */
class QiniuUploadTokenListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;
    public final File file;
    public final String dir;
    public final UploadProgressListener progressListener;

    public QiniuUploadTokenListener(UserModel model, RequestCallBack callBack, File file, String dir, UploadProgressListener progressListener) {
        this.model = model;
        this.callBack = callBack;
        this.file = file;
        this.dir = dir;
        this.progressListener = progressListener;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult == null || commonResult.getCode() != 10000) {
            this.callBack.onError(commonResult != null ? commonResult.getCode() : 0,
                    commonResult != null ? commonResult.getMessage() : FrApplication.instance.getString(R.string.label_im_upload_fail));
            return;
        }
        String dataJson = JsonUtils.getJsonString(response, "data");
        QiniuTokenBean tokenBean = (QiniuTokenBean) JsonUtils.fromJson(dataJson, QiniuTokenBean.class);
        // All four strings are required: the upload uses key, token and upload_url, and url
        // becomes the result reported after the audit; any empty or missing one fails with the
        // generic text.
        if (tokenBean == null || TextUtils.isEmpty(tokenBean.getToken()) || TextUtils.isEmpty(tokenBean.getKey())
                || TextUtils.isEmpty(tokenBean.getUpload_url()) || TextUtils.isEmpty(tokenBean.getUrl())) {
            this.callBack.onError(0, FrApplication.instance.getString(R.string.label_im_upload_fail));
            return;
        }
        long fsizeLimit = tokenBean.getFsize_limit();
        // A limit of zero or less means no size check. Example: fsize_limit 52428800 bytes is 50
        // MiB, so a 60 MiB file fails with 50 in the message; a 524288-byte limit divides to 0,
        // and Math.max shows 1 instead.
        if (fsizeLimit > 0 && file.length() > fsizeLimit) {
            callBack.onError(0,
                    FrApplication.instance.getString(R.string.label_publish_video_too_large,
                            (int) Math.max(1, fsizeLimit / (1024 * 1024))));
            return;
        }
        // Progress goes to the caller's listener; the upload reply goes to a new
        // UploadToQiniuListener that holds this token bean, so the next step knows the final url
        // without reading the upload reply.
        UploadRequestUtils.uploadToQiniu(this.file, tokenBean.getKey(), tokenBean.getToken(),
                tokenBean.getUpload_url(), tokenBean.getFile_type(), new UploadToQiniuListener(this.model, tokenBean, this.dir, this.callBack), this.progressListener);
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
