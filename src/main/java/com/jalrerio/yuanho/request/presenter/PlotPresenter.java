/*
 * Sends plot-list and plot-purchase requests to PlotModel and relays each outcome to the view:
 * success goes to requestSuccess, and failure goes to requestFail with the code and message
 * unchanged. The list call uses a static PlotModel method, while the purchase uses the presenter's
 * own model instance.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.PlotModel;
import com.jalrerio.yuanho.ui.bean.PlotResult;

import org.json.JSONObject;

public class PlotPresenter {
    public final BaseActivity view;
    public final PlotModel model = new PlotModel();

    public PlotPresenter(IBaseView view) {
        // The view is stored as a BaseActivity, so an IBaseView that is not one throws
        // ClassCastException here. The callbacks cast it back to IBaseView, which succeeds because
        // it arrived as one.
        this.view = (BaseActivity) view;
    }

    public final void loadPlots(JSONObject params) {
        PlotModel.fetchPlots(params, new RequestCallBack<PlotResult>() {
            @Override
            public void onError(int code, String msg) {
                ((IBaseView) view).requestFail(code, msg);
            }

            @Override
            public void onSuccess(PlotResult result) {
                ((IBaseView) view).requestSuccess(result);

            }
        });
    }

    public final void buyPlot(JSONObject params) {
        RequestCallBack<PlotResult> callBack = new RequestCallBack<PlotResult>() {
            @Override
            public void onError(int code, String msg) {
                ((IBaseView) view).requestFail(code, msg);
            }

            @Override
            public void onSuccess(PlotResult result) {
                ((IBaseView) view).requestSuccess(result);

            }
        };
        model.buyPlot(params, callBack);
    }
}
