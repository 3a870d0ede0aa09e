/*
 * Reads the interaction history for the caller and accepts two shapes of the data field. On code
 * 10000 it tries data.list first and falls back to data itself when data is an array, decoding
 * each with its matching token. If neither case applies, the result carries an empty list instead
 * of null. The list goes back in a UserResult named "getInteractHistory". Other codes and
 * transport failures go to onError.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class InteractHistoryListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public InteractHistoryListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            ArrayList<HdHistoryBean> hdHistoryBeans = null;
            String dataJson = JsonUtils.getJsonString(resultJson, "data");
            // "data" may hold a "list" array or be the array itself
            if (!TextUtils.isEmpty(dataJson)) {
                String listJson = JsonUtils.getJsonString(dataJson, "list");
                // The "[" check keeps an object or plain value under list away from the list
                // decoder. When list is empty or does not start with "[", the else branch tests
                // data itself.
                if (!TextUtils.isEmpty(listJson) && listJson.trim().startsWith("[")) {
                    hdHistoryBeans = JsonUtils.fromJsonWithType(listJson, new InteractHistoryListToken());
                } else if (dataJson.trim().startsWith("[")) {
                    hdHistoryBeans = JsonUtils.fromJsonWithType(dataJson, new InteractHistoryDataToken());
                }
            }
            // Also covers a decode that returns null, so the callback receives a list, possibly
            // empty, rather than null.
            if (hdHistoryBeans == null) {
                hdHistoryBeans = new ArrayList();
            }
            UserResult userResult = new UserResult();
            userResult.setHdHistoryBeans(hdHistoryBeans);
            userResult.setFunctionName("getInteractHistory");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
