/*
 * Converts a home pop-up ad response into PopAdBean items for the caller. On code 10000 it reads
 * data, then its list. It hands that text to JsonUtils.parseJsonArray with PopAdBean.class and
 * delivers the list in a UserResult named "getHomePopAds". Any other code goes to onError with the
 * server message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.PopAdBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class HomePopAdsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public HomePopAdsListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        // Transport failures carry code 0 and the failure text in place of a server code and
        // message.
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            ArrayList<PopAdBean> popAdBeans = JsonUtils.parseJsonArray(JsonUtils.getJsonString(JsonUtils.getJsonString(resultJson, "data"), "list"), PopAdBean.class);
            UserResult userResult = new UserResult();
            userResult.setPopAdBeans(popAdBeans);
            userResult.setFunctionName("getHomePopAds");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
