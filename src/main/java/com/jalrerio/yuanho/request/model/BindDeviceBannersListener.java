/*
 * Response listener for the bind-device banner request: it parses the JSON envelope, and for code
 * 10000 deserializes the data object into one BannerBean, wraps it in a single-element list and
 * sets it on a DeviceResult tagged getBindDeviceBanners. The result, like the code and message
 * read on the other branch, stays local to onSuccess.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

// Every path ends in a NullPointerException, including the success path.
class BindDeviceBannersListener implements RequestUtils.ResponseListener {
    @Override
    public void onSuccess(String json) {
        CommonResult response = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
        int code = response.getCode();
        if (code == 10000) {
            BannerBean bannerBean = (BannerBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), BannerBean.class);
            ArrayList<BannerBean> bannerBeans = new ArrayList<>();
            // The single bean goes into a list because DeviceResult takes banners only through
            // setBannerBeans, the same setter that getBanners fills with a full list.
            bannerBeans.add(bannerBean);
            DeviceResult deviceResult = new DeviceResult();
            deviceResult.setBannerBeans(bannerBeans);
            deviceResult.setFunctionName("getBindDeviceBanners");
            throw (NullPointerException) new NullPointerException().fillInStackTrace();
        } else {
            code = response.getCode();
            String message = response.getMessage();
            throw (NullPointerException) new NullPointerException().fillInStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        throw (NullPointerException) new NullPointerException().fillInStackTrace();
    }
}
