package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.TimerTask;

/**
 * 发起方：邀请超时未接通时提示并结束呼叫。
 */
class HdInviteTimeoutTask extends TimerTask {
  final HdActivity this$0;

  public HdInviteTimeoutTask(HdActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public void run() {
    // TimerTask runs on a timer thread, so the UI work and call teardown move to the main thread.
    this.this$0.runOnUiThread(() -> handleInviteTimeout());
  }

  private void handleInviteTimeout() {
    // Does nothing if the page is closing or the invite is no longer pending. Clearing the flag
    // first limits this to one run.
    if (!this.this$0.isFinishing() && !this.this$0.isDestroyed() && this.this$0.mediaInvitePending) {
      this.this$0.mediaInvitePending = false;
      ToastUtils.show2(this.this$0.getString(R.string.label_yq_hd_wr_jt), 1);
      HdInteractImHelper.sendMissed(this.this$0.friendUID, this.this$0.isVoice ? "interact_voice" : "interact_video");
      FrApplication.instance.sendSignaling(this.this$0.friendUID, "", "cancel");
      this.this$0.initNoCall();
    }
  }

  public static void handleInviteTimeout(HdInviteTimeoutTask task) {
    task.handleInviteTimeout();
  }
}
