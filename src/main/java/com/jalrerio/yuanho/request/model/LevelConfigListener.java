/*
 * Reads the level configuration from a response. On code 10000 the whole data object is decoded
 * into a LevelConfigBean and returned in a UserResult named "levelConfig". Other codes reach
 * onError with the server message, and transport failures arrive with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.LevelConfigBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class LevelConfigListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public LevelConfigListener(RequestCallBack requestCallBack) {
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
            // Unlike the list handlers, data is decoded directly instead of through a list field,
            // so LevelConfigBean must match data's top-level keys.
            LevelConfigBean levelConfigBean = (LevelConfigBean) JsonUtils.fromJson(JsonUtils.getJsonString(resultJson, "data"), LevelConfigBean.class);
            UserResult userResult = new UserResult();
            userResult.setLevelConfigBean(levelConfigBean);
            userResult.setFunctionName("levelConfig");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
