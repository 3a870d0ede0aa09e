/*
 * Carries out deferred work for device reconnection and friend-request prompts, chosen by kind.
 * Kind 0 queues a reconnect for a named saved device only when no OTA update is running and the
 * device is selected, not connected and not marked for restart. Kind 1 drops a name from the set
 * of handled disconnects. Any other kind shows an accept/refuse dialog for an incoming friend
 * application on the current activity. That dialog's buttons are FriendDecisionClickListener
 * instances of kinds 0 and 1 sharing one listener and application, and the new dialog becomes the
 * application's current dialog.
 */
package com.jalrerio.yuanho.base;

import android.app.Activity;
import android.app.Dialog;

import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.message.AddFriendActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.io.Serializable;
import java.util.ArrayList;

public final class FriendRequestTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public FriendRequestTask(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                FrApplication app = (FrApplication) this.target;
                String deviceName = (String) this.payload;
                // Any one of these conditions ends the task, so a device that is mid-update,
                // unselected, already connected or pending restart is not re-queued here.
                if (app.otaInProgress || !FrApplication.isSelectedDevice(deviceName) || FrApplication.connectedDevicesByName.get(deviceName) != null || app.isRestartMarked(deviceName)) {
                    return;
                }
                DeviceBean selected = FrApplication.findSavedDevice(deviceName);
                if (selected == null) {
                    return;
                }
                // The reconnect queue takes a list, so the single saved device is wrapped in one.
                ArrayList candidates = new ArrayList<>();
                candidates.add(selected);
                app.queueReconnectDevices(candidates, true, false);
                return;
            }
            case 1:
            {
                FrApplication app = (FrApplication) this.target;
                String deviceName = (String) this.payload;
                app.disconnectHandledNames.remove(deviceName);
                return;
            }
            default:
            ImFriendshipListener friendListener = (ImFriendshipListener) this.target;
            V2TIMFriendApplication friendApplication = (V2TIMFriendApplication) this.payload;
            FrApplication app = friendListener.application;
            Activity mActivity = app.currentActivity;
            // A dialog needs a live activity to attach to, so the prompt is skipped without one.
            if (mActivity == null || mActivity.isFinishing()) {
                YhLog.logInfo("好友申请弹窗跳过：无前台Activity");
                return;
            }
            if (mActivity instanceof AddFriendActivity) {
                YhLog.logInfo("好友申请弹窗跳过：当前在AddFriendActivity");
                return;
            }
            FriendDecisionClickListener acceptFriendRequest = new FriendDecisionClickListener(friendListener, friendApplication, 0);
            FriendDecisionClickListener refuseFriendRequest = new FriendDecisionClickListener(friendListener, friendApplication, 1);
            Dialog dialog = app.currentDialog;
            // Only one dialog is shown at a time: a visible dialog wins, and this request is
            // dropped rather than queued.
            if (dialog != null && dialog.isShowing()) {
                YhLog.logInfo("好友申请弹窗跳过：已有dialog在展示");
                return;
            }
            YhLog.logInfo("弹出好友申请确认框 userID:" + friendApplication.getUserID() + ", nick:" + friendApplication.getNickname());
            app.currentDialog = DialogUtils.showAddFriendDialog(mActivity, friendApplication.getFaceUrl(), friendApplication.getNickname(), acceptFriendRequest, refuseFriendRequest);
            return;
        }
    }
}
