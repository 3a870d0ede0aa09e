/*
 * Relays visitor requests from ProfileVisitorActivity to VisitorModel and sends each outcome back
 * to the activity's requestSuccess or requestFail. clearVisitors and queryVisitors each build a
 * callback and hand it to the model, so when the activity hears back depends on the model.
 * clearUnread never contacts the model and calls its own callback directly.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.VisitorModel;
import com.jalrerio.yuanho.ui.bean.VisitorResult;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorActivity;

import org.json.JSONObject;

public class VisitorPresenter {
    public final VisitorModel model;
    public final ProfileVisitorActivity activity;

    public VisitorPresenter(ProfileVisitorActivity activity){
        this.activity = activity;
        model = new VisitorModel();
    }

    public final void clearVisitors(){
        RequestCallBack<VisitorResult> callback = new RequestCallBack<VisitorResult>() {
            @Override
            public void onSuccess(VisitorResult result) {
                activity.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                activity.requestFail(code, message);
            }
        };
        model.clearVisitors(callback);
    }

    public final void queryVisitors(JSONObject params) {
        RequestCallBack<VisitorResult> callback = new RequestCallBack<VisitorResult>() {
            @Override
            public void onSuccess(VisitorResult result) {
                activity.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                activity.requestFail(code, message);
            }
        };
        model.getVisitorList(params, callback);
    }

    public final void clearUnread(){
        RequestCallBack<VisitorResult> callback = new RequestCallBack<VisitorResult>() {
            @Override
            public void onSuccess(VisitorResult result) {
                activity.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                activity.requestFail(code, message);
            }
        };
        // Builds the result locally with an unread count of zero, the function name
        // clearVisitorUnread and code 10000. It then delivers the result synchronously on the
        // calling thread through the same requestSuccess path the model-backed calls use, so the
        // error branch of this callback is never reached.
        VisitorResult result = new VisitorResult();
        result.setUnreadCount(0);
        result.setFunctionName("clearVisitorUnread");
        result.setCode(10000);
        callback.onSuccess(result);
    }
}
