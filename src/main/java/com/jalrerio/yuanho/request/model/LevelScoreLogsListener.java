/*
 * Turns a level score log response into LevelScoreBean items for the caller. On code 10000 it
 * takes data.list, decodes it with JsonUtils.parseJsonArray and LevelScoreBean.class, and returns
 * the list in a UserResult named "levelScoreLogs". Other codes go to onError with the server
 * message, and transport failures arrive with code 0 and the failure text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.LevelScoreBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class LevelScoreLogsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public LevelScoreLogsListener(RequestCallBack requestCallBack) {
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
            // The list text is reached through data in two lookups, and parseJsonArray takes a
            // class, so no type token is needed here.
            ArrayList<LevelScoreBean> levelScoreBeans = JsonUtils.parseJsonArray(JsonUtils.getJsonString(JsonUtils.getJsonString(resultJson, "data"), "list"), LevelScoreBean.class);
            UserResult userResult = new UserResult();
            userResult.setLevelScoreBeans(levelScoreBeans);
            userResult.setFunctionName("levelScoreLogs");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
