/*
 * Handles an IM operation's outcome for the chat screen: a failure toasts the IM error message,
 * and success reports the current role id through the screen's SharePresenter.
 */
package com.jalrerio.yuanho.ui.ai;

import android.widget.Toast;

import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 操作回调：失败时提示错误，成功时提交当前角色 id。
 */
class AiChatJoinCallback implements V2TIMCallback {

    public final AiChatActivity activity;

    public AiChatJoinCallback(AiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }

    /**
     * The role and presenter are read from the activity when the callback fires, so the report
     * uses whichever role is loaded at that moment.
     */
    @Override
    public final void onSuccess() {
        JSONObject params = new JSONObject();
        try {
            params.put("role_id", activity.aiRole.getId());
            activity.sharePresenter.reportShare(params);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }
}
