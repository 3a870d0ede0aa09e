/*
 * Generic reply forwarder: a function name fixed at construction takes the place of the hard-coded
 * tag the other pass-through listeners use. One class can therefore cover any request whose reply
 * needs only handleResponse.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Listener for replies that need no custom parsing. The caller-supplied functionName tags the
 * result that handleResponse builds.
 */
class VerificationCallActionListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;
    /**
     * Passed unchanged as the handleResponse tag, so a null here reaches handleResponse as null.
     */
    public final String functionName;

    public VerificationCallActionListener(UserModel model, RequestCallBack callBack, String functionName) {
        this.model = model;
        this.callBack = callBack;
        this.functionName = functionName;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.model, response, this.functionName, this.callBack);
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
