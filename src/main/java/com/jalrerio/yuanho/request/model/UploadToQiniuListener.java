/*
 * Second step of the upload chain. Once the file upload replies with success, it posts the token
 * bean's url and the caller's dir as JSON to the audit endpoint. The audit reply goes to
 * QiniuAuditListener.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.QiniuTokenBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadToQiniuListener implements RequestUtils.ResponseListener {
    public final QiniuTokenBean tokenBean;
    public final String dir;
    public final RequestCallBack callBack;

    public UploadToQiniuListener(UserModel model, QiniuTokenBean tokenBean, String dir, RequestCallBack callBack) {
        this.tokenBean = tokenBean;
        this.dir = dir;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        // The upload reply body is not read; the url comes from the token fetched in the first
        // step.
        String uploadedUrl = this.tokenBean.getUrl();
        JSONObject json = new JSONObject();
        try {
            JSONArray urls = new JSONArray();
            urls.put(uploadedUrl);
            json.put("urls", urls);
            json.put("dir", dir);
        } catch (JSONException e) {
            // A JSONException from building the body is reported as the generic upload failure, so
            // the chain still ends in a callback.
            callBack.onError(0, FrApplication.instance.getString(R.string.label_im_upload_fail));
            return;
        }
        RequestUtils.postJson("qiniuAudit", "/api/v1/upload/qiniu/audit", json, new QiniuAuditListener(callBack, uploadedUrl));
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
