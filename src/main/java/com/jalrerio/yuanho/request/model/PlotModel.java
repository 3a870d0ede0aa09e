/*
 * Wraps the plot listing and plot purchase endpoints, both posting a JSON body and turning the
 * reply into a PlotResult for a RequestCallBack. fetchPlots is static and checks the envelope with
 * CommonResult before extracting data.list into PlotBean objects. buyPlot is an instance method,
 * so callers need a PlotModel object; it maps the full reply onto PlotResult with Gson. In
 * buyPlot, codes other than 10000 are also sent to UmengAnalytics before onError. Neither method
 * keeps state.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.ui.bean.PlotResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class PlotModel {

    /**
     * 获取地块列表
     */
    public static void fetchPlots(JSONObject requestParams, RequestCallBack requestCallBack) {
        RequestUtils.postJson("getPlots", "/api/v1/plots", requestParams, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                CommonResult commonResult = (CommonResult) JsonUtils.fromJson(content, CommonResult.class);
                // Only code 10000 takes the list path; any other code goes to onError with the
                // envelope's code and message.
                if (commonResult.getCode() == 10000) {
                    // Same nesting as the game list: the "data" object first, then its "list"
                    // field.
                    String jsonString = JsonUtils.getJsonString(content, "data");
                    jsonString = JsonUtils.getJsonString(jsonString, "list");
                    ArrayList<PlotBean> plotBeans = JsonUtils.fromJsonWithType(jsonString, new TypeToken<ArrayList<PlotBean>>(){
                    });
                    PlotResult plotResult = new PlotResult();
                    // The parsed list is stored as returned, without the empty-list fallback used
                    // for the game list.
                    plotResult.setPlotBeans(plotBeans);
                    plotResult.setFunctionName("getPlots");
                    requestCallBack.onSuccess(plotResult);

                } else {
                    // Listing errors are passed on without an analytics event, unlike buyPlot.
                    requestCallBack.onError(commonResult.getCode(), commonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                requestCallBack.onError(0, msg);
            }
        });
    }

    /**
     * 购买地块
     */
    public final void buyPlot(JSONObject requestParams, RequestCallBack requestCallBack) {
        RequestUtils.postJson("plotBuy", "/api/v1/plots/buy", requestParams, new RequestUtils.ResponseListener() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                // The whole reply is mapped onto PlotResult, so code and message come from
                // top-level fields.
                PlotResult plotResult = gson.fromJson(content, PlotResult.class);
                plotResult.setFunctionName("plotBuy");
                if (plotResult.getCode() == 10000) {
                    requestCallBack.onSuccess(plotResult);

                } else if (plotResult.getMessage() != null){
                    UmengAnalytics.trackApiError(plotResult.getCode(), "plotBuy", plotResult.getMessage());
                    requestCallBack.onError(plotResult.getCode(), plotResult.getMessage());

                } else {
                    UmengAnalytics.trackApiError(plotResult.getCode(), "plotBuy", "");
                    requestCallBack.onError(plotResult.getCode(), "");
                }

            }

            @Override
            public void onFailure(String msg) {
                // Transport failures skip analytics and report code 0 with the listener's message.
                requestCallBack.onError(0, msg);
            }
        });
    }
}
