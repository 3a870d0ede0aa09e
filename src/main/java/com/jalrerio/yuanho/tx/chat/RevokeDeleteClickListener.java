/*
 * Popup action that always runs the shared CleanupTask first, then revokes or deletes a message.
 * Mode 0 rechecks the revoke window and, if still allowed, asks the SDK message manager to revoke,
 * with a ChatRevokeCallback handling the result. Mode 1 or any other value opens a confirmation
 * dialog. It passes ChatActionClickListener2 in mode 0 as the first listener and null as the
 * second.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.CleanupTask;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMManager;

public final class RevokeDeleteClickListener implements View.OnClickListener {
    public final int mode;
    public final CleanupTask action;
    public final Activity activity;
    public final ChatLayout layout;
    public final MessageInfoBean bean;

    public RevokeDeleteClickListener(CleanupTask action, Activity activity, ChatLayout layout, MessageInfoBean bean, int mode) {
        this.mode = mode;
        this.action = action;
        this.activity = activity;
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                action.run();
                // A missing activity, message or SDK message does nothing beyond the cleanup task.
                if (activity != null && bean != null && bean.getTimMessage() != null) {
                    // Checked again at click time because time passes while the popup is open. For
                    // example, a popup opened 110 s after sending and tapped at 130 s gives the
                    // timeout toast.
                    if (!ChatMessageActionHelper.canRevoke(bean)) {
                        ToastUtils.show2(activity.getString(R.string.label_chat_revoke_timeout), Toast.LENGTH_SHORT);
                        return;
                    }
                    V2TIMManager.getMessageManager()
                            .revokeMessage(bean.getTimMessage(), new ChatRevokeCallback(layout, bean, activity));
                }
                break;
            case 1:
            default: {
                action.run();
                // The one-element array lets the listener reach the dialog, which is only returned
                // after the listener is built.
                final Dialog[] dialogHolder = new Dialog[1];
                int titleI = R.string.label_ts;
                int titleS = R.string.label_delete_action;
                int cancelTxt = R.string.label_qx;
                int deleteTxt = R.string.label_confirm;
                Context context = activity;
                dialogHolder[0] =
                        DialogUtils.showCommonDialog(
                                context,
                                context.getString(titleI),
                                context.getString(titleS),
                                context.getString(cancelTxt),
                                context.getString(deleteTxt),
                                new ChatActionClickListener2(dialogHolder, 0, layout, bean),
                                null);
                break;
            }
        }
    }
}
