/*
 * Either enters a call room after an invite is accepted or shows the invite prompt, with the
 * constructor used fixing kind. The constructor taking callId second gives kind 0: it signals
 * agreement to the friend, adding the call id as JSON when it is positive, and opens the
 * verify-card or ordinary call activity. The constructor taking callId last gives kind 1: it opens
 * a ringing InviteHdActivity when there is no live foreground activity, and otherwise replaces any
 * showing dialog with a centred, non-cancelable invite dialog. That dialog's buttons refuse
 * through FriendDecisionClickListener or accept through InviteAcceptClickListener, which in turn
 * builds a kind 0 task.
 */
package com.jalrerio.yuanho.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.message.HdActivity;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.ui.message.VerifyCardHdActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class InviteRoomTask implements Runnable {
    public final int kind;
    public final FrApplication app;
    public final long callId;
    public final String callType;
    public final String friendUid;
    public final String friendName;
    public final Bundle extras;
    public final String friendAvatar;

    /**
     * Builds a kind 1 task. Both constructors take the same parameter types in a different order,
     * so argument order alone picks the kind.
     */
    public InviteRoomTask(
            FrApplication app, String callType, String friendUid, String friendName, Bundle extras, String friendAvatar, long callId) {
        this.kind = 1;
        this.app = app;
        this.callType = callType;
        this.friendUid = friendUid;
        this.friendName = friendName;
        this.extras = extras;
        this.friendAvatar = friendAvatar;
        this.callId = callId;
    }

    /**
     * Builds the kind 0 task that InviteAcceptClickListener runs directly or hands to the accept
     * callback.
     */
    public InviteRoomTask(FrApplication app, long callId, String callType, String friendUid, String friendName, String friendAvatar, Bundle extras) {
        this.kind = 0;
        this.app = app;
        this.callId = callId;
        this.callType = callType;
        this.friendUid = friendUid;
        this.friendName = friendName;
        this.friendAvatar = friendAvatar;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                FrApplication application = FrApplication.instance;
                FrApplication.logCallDebug("invite accept → enter room callId=" + this.callId
                        + " callType=" + this.callType
                        + " target=" + (VerifyCardCallHelper.isCallType(this.callType)
                        ? VerifyCardHdActivity.class.getSimpleName()
                        : HdActivity.class.getSimpleName()));
                // Left unchanged when callId is zero or negative, so no call id object is built in
                // that case.
                String callIdJson = "";
                if (this.callId > 0) {
                    JSONObject callPayload = new JSONObject();
                    try {
                        // A JSONException from put is ignored, and the object is serialized either
                        // way; for example, callId 42 gives {"call_id":42}.
                        callPayload.put("call_id", this.callId);
                    } catch (JSONException e) {
                        // ignore
                    }
                    callIdJson = callPayload.toString();
                }
                FrApplication.sendSignaling(this.friendUid, callIdJson, "agree");
                // The same isCallType check as in the log picks the activity, so the logged target
                // matches the one started.
                Intent intent = new Intent(FrApplication.instance,
                        VerifyCardCallHelper.isCallType(this.callType)
                                ? VerifyCardHdActivity.class
                                : HdActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("friendUID", this.friendUid);
                intent.putExtra("friendName", this.friendName);
                intent.putExtra("friendAvatar", this.friendAvatar);
                // Bundle extras are added after the named extras, so a bundle key with the same
                // name replaces them.
                intent.putExtras(this.extras);
                PreferencesUtils.putString("friendId", this.friendUid);
                this.app.startActivity(intent);
            }
                return;
            default:
            {
                // For the invite dialog the fields hold other values: callType is the inviter id,
                // friendUid the inviter name, friendName the avatar and friendAvatar the invite type.
                String inviterId = this.callType;
                String inviterName = this.friendUid;
                String inviterAvatar = this.friendName;
                Activity activity = app.currentActivity;
                // With no usable foreground activity the dialog cannot be attached, so the invite
                // falls back to the InviteHdActivity screen with isCall set to false.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    FrApplication.logCallDebug("showHdInviteDialog fallback → InviteHdActivity ring");
                    Intent intent = new Intent(FrApplication.instance, InviteHdActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("friendUID", inviterId);
                    intent.putExtra("friendName", inviterName);
                    intent.putExtra("friendAvatar", inviterAvatar);
                    intent.putExtra("isCall", false);
                    intent.putExtras(extras);
                    app.startActivity(intent);
                    return;
                }
                FrApplication.logCallDebug("showHdInviteDialog foreground dialog on " + activity.getClass().getSimpleName());
                Dialog dialog = app.currentDialog;
                // A visible earlier dialog is dismissed so this invite replaces it, unlike the
                // friend-request prompt, which yields to an existing dialog.
                if (dialog != null && dialog.isShowing()) {
                    app.currentDialog.dismiss();
                }
                String inviteType = this.friendAvatar;
                // Example: invite type "voice_call" selects the voice tip; any type other than the
                // three named ones, including null, keeps the default tip.
                int tipRes = R.string.label_hd_yq_dialog;
                if ("verify".equals(inviteType)) {
                    tipRes = R.string.label_hd_yq_dialog_verify;
                } else if ("voice_call".equals(inviteType)) {
                    tipRes = R.string.label_hd_yq_dialog_voice;
                } else if ("video_call".equals(inviteType)) {
                    tipRes = R.string.label_hd_yq_dialog_video;
                }
                FriendDecisionClickListener cancelOutgoing = new FriendDecisionClickListener(app, inviterId, 2);
                // The invite type is passed in the callType slot, so InviteAcceptClickListener's
                // verify check is applied to it.
                InviteAcceptClickListener acceptOutgoing = new InviteAcceptClickListener(app, this.callId, inviteType, inviterId, inviterName, inviterAvatar, extras);

                Dialog callInviteDialog = new Dialog(activity, R.style.DialogTheme);
                callInviteDialog.setContentView(R.layout.dialog_hd);
                Window window = callInviteDialog.getWindow();
                // Removing the decor padding and setting MATCH_PARENT width lets the layout span
                // the screen width, while the height wraps its content.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                TextView tvName = callInviteDialog.findViewById(R.id.tvName);
                TextView tvTitle = callInviteDialog.findViewById(R.id.tvTitle);
                MyImageView ivHead = callInviteDialog.findViewById(R.id.ivHead);
                TextView tvCancel = callInviteDialog.findViewById(R.id.tvCancel);
                TextView tvConfirm = callInviteDialog.findViewById(R.id.tvConfirm);
                tvTitle.setText(tipRes);
                tvCancel.setOnClickListener(cancelOutgoing);
                // The name and avatar views keep their layout defaults when the value is empty or
                // null.
                if (!TextUtils.isEmpty(inviterName)) {
                    tvName.setText(inviterName);
                }
                if (!TextUtils.isEmpty(inviterAvatar)) {
                    ImageLoaderUtil.getInstance().loadCircleImage(activity, ivHead, inviterAvatar);
                }
                tvConfirm.setOnClickListener(acceptOutgoing);
                // Not cancelable, so the back key cannot close it and the user must choose confirm
                // or cancel.
                callInviteDialog.setCancelable(false);
                if (!activity.isFinishing()) {
                    callInviteDialog.show();
                }
                // Recorded as the current dialog so both button listeners and later tasks can
                // dismiss it.
                app.currentDialog = callInviteDialog;
                return;
            }
        }
    }
}
