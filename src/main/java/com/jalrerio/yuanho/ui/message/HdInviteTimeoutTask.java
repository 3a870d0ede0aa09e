/*
 * Timer task that ends an outgoing call invite nobody answered. It moves to the UI thread and acts
 * only if the activity is still alive and mediaInvitePending is set. In that case it clears the
 * flag, shows a tip, sends a missed-call message of voice or video kind, signals cancel to the
 * friend and resets the call screen.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.TimerTask;

/**
 * 发起方：邀请超时未接通时提示并结束呼叫。
 */
class HdInviteTimeoutTask extends TimerTask {
  final HdActivity activity;

  public HdInviteTimeoutTask(HdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.runOnUiThread(() -> handleInviteTimeout());
  }

  private void handleInviteTimeout() {
    if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.activity.mediaInvitePending) {
      this.activity.mediaInvitePending = false;
      ToastUtils.show2(this.activity.getString(R.string.label_yq_hd_wr_jt), 1);
      HdInteractImHelper.sendMissed(this.activity.friendUID, this.activity.isVoice ? "interact_voice" : "interact_video");
      FrApplication.instance.sendSignaling(this.activity.friendUID, "", "cancel");
      this.activity.initNoCall();
    }
  }

  /**
   * Runs the check directly on the caller's thread, without the hop to the UI thread.
   */
  public static void handleInviteTimeout(HdInviteTimeoutTask task) {
    task.handleInviteTimeout();
  }
}
