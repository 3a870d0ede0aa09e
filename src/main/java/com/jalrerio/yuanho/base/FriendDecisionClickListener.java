/*
 * Handles button clicks on the friend-request and call-invite dialogs, with kind choosing the
 * action. Each branch first dismisses the application's current dialog. Kind 0 then accepts and
 * kind 1 refuses the Tencent IM friend application carried in payload, reporting through callbacks
 * that receive the application. Any other kind refuses a call invite by sending a refuse signal to
 * the inviter and clearing the busyness preference. Because target and payload are cast per
 * branch, their types must match kind: ImFriendshipListener with V2TIMFriendApplication for kinds
 * 0 and 1, and FrApplication with a String inviter id otherwise.
 */
package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.Serializable;

public final class FriendDecisionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public FriendDecisionClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                ImFriendshipListener friendListener = (ImFriendshipListener) this.target;
                V2TIMFriendApplication friendApplication = (V2TIMFriendApplication) this.payload;
                FrApplication app = friendListener.application;
                Dialog dialog = app.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The outcome arrives asynchronously in AcceptFriendApplicationCallback, after the
                // dialog has already closed.
                V2TIMManager.getFriendshipManager().acceptFriendApplication(friendApplication, 1, new AcceptFriendApplicationCallback(app));
                return;
            }
            case 1:
            {
                ImFriendshipListener friendListener = (ImFriendshipListener) this.target;
                V2TIMFriendApplication friendApplication = (V2TIMFriendApplication) this.payload;
                FrApplication app = friendListener.application;
                Dialog dialog = app.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Refusal mirrors acceptance: the result goes to RefuseFriendApplicationCallback,
                // built on the same application.
                V2TIMManager.getFriendshipManager().refuseFriendApplication(friendApplication, new RefuseFriendApplicationCallback(app));
                return;
            }
            default:
            {
                FrApplication app = (FrApplication) this.target;
                String inviterId = (String) this.payload;
                Dialog dialog = app.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FrApplication.logCallDebug("invite refuse inviterId=" + inviterId);
                FrApplication.sendSignaling(inviterId, "", "refuse");
                PreferencesUtils.putBoolean("busyness", false);
                return;
            }
        }
    }
}
