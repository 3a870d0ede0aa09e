/*
 * Relays frequency list, add, delete and update requests from a view to FrequencyModel and returns
 * each outcome to that view through requestSuccess or requestFail. Params are passed through
 * untouched, and the view is held as Object and cast back to IBaseView inside every callback.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.FrequencyModel;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;

import org.json.JSONObject;

/**
 * 频率相关 Presenter
 */
public class FrequencyPresenter {

    public final FrequencyModel model;
    /**
     * Typed as Object, but the constructor accepts only an IBaseView, so the casts in the
     * callbacks always hold.
     */
    public final Object view;

    public FrequencyPresenter(IBaseView v) {
        model = new FrequencyModel();
        view = v;
    }

    // 以下代理调用

    public final void getFrequencyList(JSONObject params) {
        // Params go straight to the model; nothing is added or checked here.
        model.getFrequencyList(params, new RequestCallBack<FrequencyResult>() {
            @Override
            public void onSuccess(FrequencyResult result) {
                ((IBaseView) view).requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ((IBaseView) view).requestFail(errCode, errMsg);
            }
        });
    }

    /**
     * The reply to an add reaches the view the same way as a list result, so the view tells them
     * apart by the result it receives.
     */
    public final void addFrequency(JSONObject params) {
        model.addFrequency(params, new RequestCallBack<FrequencyResult>() {
            @Override
            public void onSuccess(FrequencyResult result) {
                ((IBaseView) view).requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ((IBaseView) view).requestFail(errCode, errMsg);
            }
        });
    }

    public final void deleteFrequency(JSONObject params) {
        model.deleteFrequency(params, new RequestCallBack<FrequencyResult>() {
            @Override
            public void onSuccess(FrequencyResult result) {
                ((IBaseView) view).requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ((IBaseView) view).requestFail(errCode, errMsg);
            }
        });
    }

    public final void updateFrequency(JSONObject params) {
        // The update request maps to the model's editFrequency.
        model.editFrequency(params, new RequestCallBack<FrequencyResult>() {
            @Override
            public void onSuccess(FrequencyResult result) {
                ((IBaseView) view).requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ((IBaseView) view).requestFail(errCode, errMsg);
            }
        });
    }

}
