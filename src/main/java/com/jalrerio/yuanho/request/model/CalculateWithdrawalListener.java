/*
 * Handles the withdrawal-calculation response. The envelope is parsed to a CommonResult, and on
 * code 10000 the data object, when present, becomes a WithdrawCalculateBean in a UserResult tagged
 * "calculateWithdrawal" along with the code and message. Other codes and request failures both go
 * to onError.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.WithdrawCalculateBean;
import com.jalrerio.yuanho.util.JsonUtils;

class CalculateWithdrawalListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public CalculateWithdrawalListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Failures that occur before a body exists carry code 0.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            WithdrawCalculateBean bean = null;
            // An empty data string or the literal text "null" leaves bean null instead of being
            // parsed, so the callback still fires with a null WithdrawCalculateBean.
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                bean = (WithdrawCalculateBean)JsonUtils.fromJson(data, WithdrawCalculateBean.class);
            }

            UserResult userResult = new UserResult();
            userResult.setFunctionName("calculateWithdrawal");
            userResult.setCode(result.getCode());
            userResult.setMessage(result.getMessage());
            userResult.setWithdrawCalculate(bean);
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage());
        }

    }
}
