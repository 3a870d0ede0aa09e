/*
 * Send callback for one-by-one forwarding that keeps the chain going. Whether a send succeeds or
 * fails, it posts ForwardSelectActivity.sendOneByOne for the next index on the activity's
 * main-thread handler after 50 ms. This repeats until sendOneByOne finds the index past the end of
 * the list.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;

/**
 * 逐条转发的发送回调：无论成功或失败都继续发送下一条。
 */
class ForwardOneByOneCallback implements V2TIMSendCallback<V2TIMMessage> {
  final ForwardSelectActivity activity; private final String userId; private final ArrayList<MessageInfoBean> finalMessages; private final int finalIndex;

  public ForwardOneByOneCallback(ForwardSelectActivity activity, String userId, ArrayList<MessageInfoBean> messages, int index) {
    this.activity = activity;
    this.userId = userId;
    this.finalMessages = messages;
    this.finalIndex = index;
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onSuccess(V2TIMMessage v2TIMMessage) {
    // 延迟 50ms 后继续下一条
    this.activity.mHandler.postDelayed(() -> this.activity.sendOneByOne(this.userId, this.finalMessages, this.finalIndex + 1), 50);
  }

  @Override
  public void onError(int code, String desc) {
    YhLog.error("forward one-by-one error:" + code + " " + desc);
    // A failed message is only logged and the chain goes on, so a failure at index 1 of 3 still
    // sends index 2.
    this.activity.mHandler.postDelayed(() -> this.activity.sendOneByOne(this.userId, this.finalMessages, this.finalIndex + 1), 50);
  }

  /**
   * Unlike the callbacks, these run sendOneByOne at once with the given index, without the 50 ms
   * delay.
   */
  public static void sendNextOnSuccess(ForwardOneByOneCallback owner, String userId, ArrayList messages, int index) {
    owner.activity.sendOneByOne(userId, messages, index);
  }

  public static void sendNextOnError(ForwardOneByOneCallback owner, String userId, ArrayList messages, int index) {
    owner.activity.sendOneByOne(userId, messages, index);
  }
}
