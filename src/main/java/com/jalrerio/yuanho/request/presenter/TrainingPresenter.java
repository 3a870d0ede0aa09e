/*
 * Connects a view to TrainingModel: requestTraining passes the page number and page size to the
 * model and relays the outcome back to the view. The constructor casts the given view to
 * BaseActivity, so a view that is not one fails with ClassCastException. The callback then casts
 * the stored activity back to IBaseView to call requestSuccess or requestFail.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.TrainingModel;
import com.jalrerio.yuanho.ui.bean.TrainingResult;

public class TrainingPresenter {
    public final TrainingModel model;
    public final BaseActivity activity;

    public TrainingPresenter(IBaseView view){
        activity = (BaseActivity)view;
        model = new TrainingModel();
    }

    public final void requestTraining(int pageNum, int pageSize) {
        RequestCallBack<TrainingResult> callback = new RequestCallBack<TrainingResult>() {
            @Override
            public void onSuccess(TrainingResult result) {
                ((IBaseView) activity).requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                ((IBaseView) activity).requestFail(code, message);
            }
        };
        model.fetchTrainingList(pageNum, pageSize, callback);
    }
}
