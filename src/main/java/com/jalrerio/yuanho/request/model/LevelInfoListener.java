/*
 * Loads the user's level, stores it and also returns it. On code 10000, data is decoded into a
 * UserLevelBean and saved through PreferencesUtils. Its level is then copied into the stored
 * UserBean, which is saved again. The bean goes back in a UserResult named "levelInfo". Other
 * codes and transport failures reach onError without touching stored data.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserLevelBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;

class LevelInfoListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public LevelInfoListener(RequestCallBack requestCallBack) {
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
            UserLevelBean userLevelBean = (UserLevelBean) JsonUtils.fromJson(JsonUtils.getJsonString(resultJson, "data"), UserLevelBean.class);
            String lastCallTag = Utils.lastCallTag;
            // A null bean skips both writes and leaves stored values as they were, yet the
            // callback still gets a result, holding a null bean.
            if (userLevelBean != null) {
                PreferencesUtils.putObject(userLevelBean);
                // Keep the cached user's level in sync
                UserBean userBean = PreferencesUtils.getObject(UserBean.class);
                // With no stored user there is nothing to update, so only the level bean is saved.
                if (userBean != null) {
                    userBean.setLevel(userLevelBean.getLevel());
                    PreferencesUtils.putObject(userBean);
                }
            }
            UserResult userResult = new UserResult();
            userResult.setUserLevelBean(userLevelBean);
            userResult.setFunctionName("levelInfo");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
