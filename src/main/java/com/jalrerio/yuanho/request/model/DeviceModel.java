/*
 * Issues device, banner, service and mode-record requests through RequestUtils and turns each JSON
 * reply into a DeviceResult delivered to a RequestCallBack. Instance methods hand the raw reply to
 * handleResponse, which deserializes the whole envelope into DeviceResult. The static methods
 * instead parse a CommonResult first and then pull the data member or data.list out into typed
 * beans. Each result carries a function name so that one callback can tell replies apart, and
 * transport failures reach onError with code 0 and the failure text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class DeviceModel {
    /**
     * Posts params to the bind endpoint and leaves the code check and tagging to handleResponse;
     * the instance methods below repeat this shape, changing only the path and the tag.
     */
    public final void bindDevice(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("bindDevice", "/api/v1/user/bind_device", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "bindDevice", back);
            }

            @Override
            public void onFailure(String error) {
                // Transport failures carry no server code, so the callback receives 0 with the
                // error text; every onFailure in this class does the same.
                back.onError(0, error);
            }
        });
    }

    public final void bleBindDevice(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("bleBindDevice", "/api/v1/user/ble_bind", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "bleBindDevice", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final void updateDevice(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("updateDevice", "/api/v1/user/update_device", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "updateDevice", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    /**
     * handleResponse tags this reply delDevice, not deleteDevice, so callbacks must match on that
     * string.
     */
    public final void deleteDevice(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("delDevice", "/api/v1/user/del_device", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "delDevice", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final void getDeviceDetail(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("deviceDetail", "/api/v1/device/detail", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "deviceDetail", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final void getUserDevice(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("deviceDetail", "/api/v1/user/device", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "deviceDetail", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final void reportData(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("reportData", "/api/v1/report/data", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "reportData", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    /**
     * Static, so it needs no DeviceModel instance; unlike the instance methods, it does not copy
     * the reply's code or message onto the DeviceResult it builds.
     */
    public static void getBanners(JSONObject data, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getBanners", "/api/v1/banners", data, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult response = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (response.getCode() == 10000) {
                    // Two nested getJsonString calls reach data.list. For a reply like
                    // {"code":10000,"data":{"list":[{...},{...}]}}, the inner call yields the data
                    // object and the outer one the two-element array, which becomes an ArrayList
                    // of two BannerBeans. The anonymous TypeToken subclass keeps the element type
                    // that erasure would otherwise drop.
                    ArrayList<BannerBean> bannerBeans = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<BannerBean>>() {
                            });
                    DeviceResult result = new DeviceResult();
                    result.setBannerBeans(bannerBeans);
                    result.setFunctionName("getBanners");
                    requestCallBack.onSuccess(result);
                } else {
                    // Server errors pass the reply's own code and message straight through,
                    // without the analytics call that handleResponse makes.
                    requestCallBack.onError(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                requestCallBack.onError(0, error);
            }
        });
    }

    public static void getMyDevices(final RequestCallBack back) {
        // A GET with null parameters; the reply is unpacked from data.list the same way as
        // banners, but it is stored with setList as DeviceBeans.
        RequestUtils.get("getMyDevices", "/api/v1/user/devices", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult response = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (response.getCode() == 10000) {
                    ArrayList<DeviceBean> deviceBeans = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<DeviceBean>>() {
                            });
                    DeviceResult result = new DeviceResult();
                    result.setList(deviceBeans);
                    result.setFunctionName("getMyDevices");
                    back.onSuccess(result);
                } else {
                    back.onError(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public static void getService(JSONObject data, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getService", "/api/v1/common/service", data, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult response = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (response.getCode() == 10000) {
                    // Service data is a single object, so only data is extracted and deserialized
                    // as one MerchantsBean rather than a list.
                    MerchantsBean merchantsBean = (MerchantsBean) JsonUtils.fromJson(JsonUtils.getJsonString(json, "data"), MerchantsBean.class);
                    DeviceResult result = new DeviceResult();
                    result.setMerchantsBean(merchantsBean);
                    result.setFunctionName("getService");
                    requestCallBack.onSuccess(result);
                } else {
                    requestCallBack.onError(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                requestCallBack.onError(0, error);
            }
        });
    }

    public final void addModeRecord(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("addModeRecord", "/api/v1/mode_records/add", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(DeviceModel.this, json, "addModeRecord", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final static void getModeRecords(final RequestCallBack back) {
        // Posts with no body parameters and tags the result getModeRecord, singular, which is the
        // string callbacks see rather than the method name.
        RequestUtils.postJson("getModeRecord", "/api/v1/mode_records", null, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult result = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                if (result.getCode() == 10000) {
                    ArrayList<ModeRecordBean> modeRecordBeans = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<ModeRecordBean>>() {
                            });
                    DeviceResult deviceResult = new DeviceResult();
                    deviceResult.setModeRecords(modeRecordBeans);
                    deviceResult.setFunctionName("getModeRecord");
                    back.onSuccess(deviceResult);
                } else {
                    back.onError(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    /**
     * Shared success handler for the instance methods; it maps the whole reply onto DeviceResult,
     * so code, message and payload fields arrive in one object.
     */
    public static void handleResponse(DeviceModel model, String json, String functionName, RequestCallBack callBack) {
        // Gson fills DeviceResult fields from matching JSON keys and ignores keys that have no
        // matching field.
        DeviceResult result = new Gson().fromJson(json, DeviceResult.class);
        result.setFunctionName(functionName);
        if (result.getCode() == 10000) {
            callBack.onSuccess(result);
        } else {
            // With a message, both the analytics helper and the callback get the server's code and
            // text. With a null message, analytics still gets the real code, but the callback gets
            // 0 and an empty string: for example, {"code":20001} yields trackApiError(20001, name,
            // "") and then onError(0, "").
            if (result.getMessage() != null) {
                UmengAnalytics.trackApiError(result.getCode(), functionName, result.getMessage());
                callBack.onError(result.getCode(), result.getMessage());
            } else{
                UmengAnalytics.trackApiError(result.getCode(), functionName, "");
                callBack.onError(0, "");
            }
        }
    }
}
