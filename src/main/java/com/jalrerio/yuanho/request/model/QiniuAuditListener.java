/*
 * Handles the reply to the audit request that UploadToQiniuListener posts after a file upload, and
 * turns it into the final result of the upload chain. A non-success code, an unreadable body, an
 * empty audit list or any item that is not passed ends in callBack.onError. Otherwise
 * callBack.onSuccess receives a UserResult named qiniuDirectUpload that holds the uploaded url,
 * both as a one-element list and as a single value.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.QiniuAuditItemBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.ArrayList;
import java.util.Iterator;

class QiniuAuditListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;
    /**
     * Public url of the uploaded file, taken from the token bean by the previous step; the success
     * result reports this value, not anything read from the audit reply.
     */
    public final String url;

    public QiniuAuditListener(RequestCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        int errorCode;
        // A body that does not parse to CommonResult gives code 0 and the generic upload-failure
        // text; a parsed result with any code other than 10000 passes its own code and message on.
        if (commonResult == null || commonResult.getCode() != 10000) {
            errorCode = commonResult != null ? commonResult.getCode() : 0;
            if (commonResult != null) {
                resultJson = commonResult.getMessage();
            } else {
                resultJson = FrApplication.instance.getString(R.string.label_im_upload_fail);
            }
            this.callBack.onError(errorCode, resultJson);
            return;
        }
        String dataJson = JsonUtils.getJsonString(resultJson, "data");
        // The audit items are expected at data.list; when this yields null or an empty list, the
        // fallback below reads data itself as one item.
        ArrayList<QiniuAuditItemBean> items = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(dataJson, "list"), new QiniuAuditListToken());
        // Fall back to a single audit item when "data" carries no list
        if (items == null || items.isEmpty()) {
            QiniuAuditItemBean item = (QiniuAuditItemBean) JsonUtils.fromJson(dataJson, QiniuAuditItemBean.class);
            if (item != null) {
                items = new ArrayList();
                items.add(item);
            }
        }
        // Neither shape produced an item, so the upload is reported as failed with the generic
        // text.
        if (items == null || items.isEmpty()) {
            this.callBack.onError(0, FrApplication.instance.getString(R.string.label_im_upload_fail));
            return;
        }
        Iterator it = items.iterator();
        while (it.hasNext()) {
            QiniuAuditItemBean item = (QiniuAuditItemBean) it.next();
            // Null items are skipped; the first item that is not passed stops the loop, logs its
            // url and reason, and reports the rejection tip instead of success.
            if (item != null && !item.isPassed()) {
                YhLog.logInfo("七牛审核未通过,url:" + item.getUrl() + ",reason:" + item.getReason());
                this.callBack.onError(0, FrApplication.instance.getString(R.string.label_dynamic_reject_tip));
                return;
            }
        }
        UserResult userResult = new UserResult();
        ArrayList<String> urlList = new ArrayList();
        urlList.add(this.url);
        userResult.setUrls(urlList);
        userResult.setUrl(this.url);
        userResult.setFunctionName("qiniuDirectUpload");
        this.callBack.onSuccess(userResult);
    }
}
