/*
 * Sends frequency add, edit, delete and list requests through RequestUtils and reports each reply
 * to a RequestCallBack as a FrequencyResult. The three instance methods route replies through
 * handleResponse, which maps the whole envelope onto FrequencyResult. getFrequencyList instead
 * parses a CommonResult and extracts data.list into FrequencyBeans. Both paths check for a null
 * parse before reading the code and report it as error 0 with an empty message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class FrequencyModel {
    public final void addFrequency(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("addFrequency", "/api/v1/frequencies/add", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(FrequencyModel.this, json, "addFrequency", back);
            }

            @Override
            public void onFailure(String error) {
                // Transport failures are reported with code 0 and the error text in every method
                // of this class.
                back.onError(0, error);
            }
        });
    }

    public final void editFrequency(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("editFrequency", "/api/v1/frequencies/edit", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                handleResponse(FrequencyModel.this, json, "editFrequency", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public final void deleteFrequency(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("delFrequency", "/api/v1/frequencies/del", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // Callbacks see the tag delFrequency rather than the method name.
                handleResponse(FrequencyModel.this, json, "delFrequency", back);
            }

            @Override
            public void onFailure(String error) {
                back.onError(0, error);
            }
        });
    }

    public static void getFrequencyList(JSONObject params, final RequestCallBack back) {
        RequestUtils.postJson("getFrequencyList", "/api/v1/frequencies", params, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                CommonResult result = (CommonResult) JsonUtils.fromJson(json, CommonResult.class);
                // A null parse result is reported as onError(0, "") before getCode is ever read.
                if (result == null) {
                    back.onError(0, "");
                    return;
                }
                if (result.getCode() == 10000) {
                    ArrayList<FrequencyBean> frequencyBeans = JsonUtils.fromJsonWithType(
                            JsonUtils.getJsonString(JsonUtils.getJsonString(json, "data"), "list"),
                            new TypeToken<ArrayList<FrequencyBean>>() {
                            });
                    // Unlike handleResponse, this builds a fresh FrequencyResult that holds only
                    // the list and the tag, so code and message are not set on it.
                    FrequencyResult frequencyResult = new FrequencyResult();
                    frequencyResult.setList(frequencyBeans);
                    // onSuccess receives this under getFrequencyList, the same string used to tag
                    // the request.
                    frequencyResult.setFunctionName("getFrequencyList");
                    back.onSuccess(frequencyResult);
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

    public static void handleResponse(FrequencyModel model, String json, String functionName, RequestCallBack callBack) {
        FrequencyResult result = new Gson().fromJson(json, FrequencyResult.class);
        // Gson returns null for an empty or whitespace-only reply, and this guard reports that as
        // error 0 with an empty message before the tag is set.
        if (result == null) {
            callBack.onError(0, "");
            return;
        }
        result.setFunctionName(functionName);
        if (result.getCode() == 10000) {
            callBack.onSuccess(result);
        } else {
            // For {"code":20002,"message":"x"}, both analytics and the callback receive 20002 and
            // x; a null message instead sends 0 to the callback, while analytics still records the
            // server code.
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
