/*
 * Popup action for a single message that always runs the shared CleanupTask first, then copies or
 * forwards. Mode 0 puts String.valueOf of the message's extra onto the clipboard as plain text
 * labelled chat and toasts a confirmation. Mode 1 or any other value wraps the message in a
 * one-element list and forwards it with batch mode off, so forward mode 1 is used.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.CleanupTask;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class MessageActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CleanupTask action;
    public final Activity activity;
    public final MessageInfoBean bean;

    public MessageActionClickListener(CleanupTask action, Activity activity, MessageInfoBean bean, int mode) {
        this.mode = mode;
        this.action = action;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            action.run();
            // A null extra would become the text null. The popup offers copy only when the extra
            // is non-null.
            String copyText = String.valueOf(bean.getExtra());
            Context context = activity;
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // No copy and no toast happen when the clipboard service is unavailable.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("chat", copyText));
                ToastUtils.show2(context.getString(R.string.label_copy_tip), Toast.LENGTH_SHORT);
            }
            break;
        case 1:
        default:
            action.run();
            ArrayList selectedMessages = new ArrayList<>(Collections.singletonList(bean));
            ChatMessageActionHelper.forwardMessages(activity, selectedMessages, false);
            break;
        }
    }
}
