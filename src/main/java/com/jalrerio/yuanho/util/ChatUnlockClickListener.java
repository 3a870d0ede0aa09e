/*
 * Handles the send tap of a chat-unlock dialog. A VIP user with remainCount above zero sends the
 * trimmed input through ChatUnlockGiftListener.onMessageSent; a VIP user with none left gets a
 * toast. A non-VIP user instead gets a full-screen prompt dialog. Its cancel button dismisses the
 * prompt, and its confirm button runs an ActionClickListener chained to another that holds the
 * parent dialog and the unlock listener.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrerio.yuanho.R;

public final class ChatUnlockClickListener implements android.view.View.OnClickListener {
    public final android.widget.EditText input;
    public final boolean isVip;
    public final int remainCount;
    public final android.app.Activity activity;
    public final DialogUtils.ChatUnlockGiftListener unlockListener;
    public final android.app.Dialog parentDialog;
    public ChatUnlockClickListener(EditText input, boolean isVip, int remainCount, Activity activity, DialogUtils.ChatUnlockGiftListener unlockListener, Dialog parentDialog) {
        this.input = input;
        this.isVip = isVip;
        this.remainCount = remainCount;
        this.activity = activity;
        this.unlockListener = unlockListener;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        String message = this.input.getText() != null ? androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(this.input) : "";
        if (this.isVip) {
            // Zero and negative counts both count as used up, so no message is sent.
            if (this.remainCount <= 0) {
                ToastUtils.showToast(this.activity.getString(R.string.label_chat_unlock_svip_no_remain), 0);
            } else {
                this.unlockListener.onMessageSent(message);
            }
        } else {
            // This listener is built before the prompt so that the confirm button's listener can
            // pass the parent dialog and unlock listener on; what it does is decided in
            // ActionClickListener.
            ActionClickListener actionListener = new ActionClickListener(16, this.parentDialog, this.unlockListener);
            Dialog promptDialog = new Dialog(this.activity, R.style.DialogTheme);
            promptDialog.setContentView(R.layout.dialog_open_vip_for_accost);
            Window window = promptDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
                // -1 is MATCH_PARENT, so the prompt window fills the screen in both directions,
                // and the backdrop behind it is dimmed to 0.8.
                params.width = -1;
                params.height = -1;
                window.setGravity(17);
                window.setAttributes(params);
                window.setDimAmount(0.8f);
            }
            TextView cancelBtn = promptDialog.findViewById(R.id.tvCancel);
            TextView confirmBtn = promptDialog.findViewById(R.id.tvConfirm);
            // DialogDismissListener dismisses its dialog whatever the mode, so cancel only closes
            // the prompt and leaves the parent dialog open.
            cancelBtn.setOnClickListener(new DialogDismissListener(promptDialog, 1));
            confirmBtn.setOnClickListener(new ActionClickListener(18, promptDialog, actionListener));
            promptDialog.setCancelable(true);
            promptDialog.setCanceledOnTouchOutside(true);
            // The prompt is shown only while the activity is not finishing, because adding a
            // window to a finishing activity can fail.
            if (this.activity != null && !this.activity.isFinishing()) {
                promptDialog.show();
            }
        }
    }
}
