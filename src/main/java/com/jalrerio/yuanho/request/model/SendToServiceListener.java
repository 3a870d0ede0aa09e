/*
 * Response handler that feeds a successful reply to UserModel.handleResponse under sendToService,
 * with null model and callback, then throws.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;

class SendToServiceListener implements RequestUtils.ResponseListener {
    // Always throws a NullPointerException.
    @Override
    public final void onFailure(String failedJson) {
        throw null;
    }

    @Override
    public final void onSuccess(String resultJson) {
        UserModel.handleResponse(null, resultJson, "sendToService", null);
        throw null;
    }
}
