/*
 * Handles the voice-card response. On code 10000 the data object becomes a UserBean.VoiceCardBean
 * placed in a UserResult tagged "getVoiceCard"; other codes go to onError with a null message
 * replaced by an empty string.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class VoiceCardListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public VoiceCardListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Request failures are reported with code 0.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            UserBean.VoiceCardBean voiceCard = null;
            // An empty string, the text "null", or an empty object {} (surrounding spaces removed
            // by trim) all leave voiceCard null, so callers can tell no card apart from a card
            // whose fields are unset.
            if (!TextUtils.isEmpty(data) && !"null".equals(data) && !"{}".equals(data.trim())) {
                voiceCard = (UserBean.VoiceCardBean)JsonUtils.fromJson(data, UserBean.VoiceCardBean.class);
            }

            UserResult userResult = new UserResult();
            userResult.setVoiceCard(voiceCard);
            userResult.setFunctionName("getVoiceCard");
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage() != null ? result.getMessage() : "");
        }

    }
}
