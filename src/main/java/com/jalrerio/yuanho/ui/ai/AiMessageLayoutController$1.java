/*
 * IUIKitCallBack implementation whose error callback ignores every failure.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.tx.IUIKitCallBack;

class AiMessageLayoutController$1 implements IUIKitCallBack {
    @Override
    public void onSuccess(Object data) {
        throw null;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
    }
}
