/*
 * Converts the withdrawal-history response into a UserResult tagged "getWithdrawalList" carrying
 * the code, the message and the records parsed from data.list. Only code 10000 reaches onSuccess;
 * other codes and request failures go to onError.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class WithdrawalListListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public WithdrawalListListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Request failures carry code 0 instead of a server code.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // Records stay null when data is empty or the text "null", so callers must handle a
            // null list, unlike the empty-list default in the online-status handler.
            ArrayList records = null;
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                String listJson = JsonUtils.getJsonString(data, "list");
                // A fresh WithdrawalListRecordsToken supplies the generic type ArrayList<WithdrawRecordBean>
                // to the parser.
                records = JsonUtils.fromJsonWithType(listJson, new WithdrawalListRecordsToken());
            }

            UserResult userResult = new UserResult();
            userResult.setFunctionName("getWithdrawalList");
            // Code and message are copied even on success, so the caller receives both along with
            // the records.
            userResult.setCode(result.getCode());
            userResult.setMessage(result.getMessage());
            userResult.setWithdrawRecords(records);
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage());
        }

    }
}
