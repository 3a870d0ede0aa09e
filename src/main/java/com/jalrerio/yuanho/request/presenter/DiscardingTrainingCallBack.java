/*
 * Implements a training-result callback that ignores both the success and the error outcome, so
 * any request using it has its result dropped.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.ui.bean.TrainingResult;

class DiscardingTrainingCallBack implements RequestCallBack<TrainingResult> {

    @Override
    public void onSuccess(TrainingResult trainingResult) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
