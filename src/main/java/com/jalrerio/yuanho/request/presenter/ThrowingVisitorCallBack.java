/*
 * Implements a visitor-result callback whose success and error methods both throw a
 * NullPointerException, because throwing a null reference raises one.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.ui.bean.VisitorResult;

class ThrowingVisitorCallBack implements RequestCallBack<VisitorResult> {

    @Override
    public void onSuccess(VisitorResult visitorResult) {
        throw null;
    }

    @Override
    public void onError(int code, String message) {
        throw null;
    }
}
