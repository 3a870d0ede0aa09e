/*
 * NERtc event handler for the call screen. For video calls it wires the local and remote video
 * views into the SDK; it also marks when the peer joins, starts the one-second call timer and ends
 * the call when the remote user leaves. It reads and writes HdActivity's call state directly:
 * isVoice, isInCallSession, mediaCallPeerJoined, second, mediaCallDuration and timerHandler. View
 * work from onUserVideoStart and from the remote-leave path is moved to the UI thread with
 * runOnUiThread.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.util.YhLog;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;

class HdRtcCallback implements NERtcCallback {
  final HdActivity activity;

  public HdRtcCallback(HdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
    YhLog.debug("NERtcEx 加入房间" + result);
    if (!this.activity.isVoice) {
      // The local preview is set up only for video calls whose join succeeded with result 0.
      if (result == 0) {
        NERtcEx.getInstance().enableLocalVideo(true);
        this.activity.binding.localVideoView.setVisibility(View.VISIBLE);
        this.activity.binding.localVideoView.setScalingType(0);
        NERtcEx.getInstance().setupLocalVideoCanvas(this.activity.binding.localVideoView);
        // Puts the local surface in the media overlay layer so it draws above the remote video
        // surface.
        this.activity.binding.localVideoView.setZOrderMediaOverlay(true);
      }

    }
  }

  @Override
  public void onLeaveChannel(int result) {
    YhLog.debug("NERtcEx 离开房间:" + result);
  }

  @Override
  public void onUserJoined(long uid) {
    YhLog.debug("NERtcEx 对方加入房间:" + uid);
    if (!this.activity.isVoice) {
      this.activity.binding.remoteVideoView.setVisibility(View.VISIBLE);
      this.activity.binding.remoteVideoView.setScalingType(2);
      NERtcEx.getInstance().setupRemoteVideoCanvas(this.activity.binding.remoteVideoView, uid);
      NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
    }
    // The peer counts as joined only while a call session is active.
    if (this.activity.isInCallSession) {
      this.activity.mediaCallPeerJoined = true;
    }

    if (this.activity.timerHandler != null) {
      this.activity.second = 0;
      // The counter restarts from 0, but an existing start time is kept, so a second join keeps
      // the original start. Any pending tick 1 is removed first so that only one tick is queued,
      // due in 1000 ms.
      if (this.activity.mediaCallDuration.startTimeMillis <= 0L) {
        this.activity.mediaCallDuration.startTimeMillis = System.currentTimeMillis();
      }
      this.activity.timerHandler.removeMessages(1);
      this.activity.timerHandler.sendEmptyMessageDelayed(1, 1000L);
    }

  }

  @Override
  public void onDisconnect(int reason) {
  }

  @Override
  public void onClientRoleChange(int oldRole, int newRole) {
  }

  @Override
  public void onUserVideoStart(long uid, int maxProfile) {
    YhLog.debug("NERtcEx 监听远端用户发布视频流的事件，回调中携带对方的 uid 与发布的视频分辨率。" + uid);
    this.activity.runOnUiThread(() -> showRemoteVideo(uid));
  }



  @Override
  public void onUserVideoStop(long uid) {
    YhLog.error("onUserVideoStop:摄像头关闭");
    // Detaches the remote user's canvas; the view's visibility is not changed.
    NERtcEx.getInstance().setupRemoteVideoCanvas(null, uid);


  }

  @Override
  public void onUserAudioStart(long uid) {
  }

  @Override
  public void onUserAudioStop(long uid) {
  }

  /**
   * Only the overload with leave extra info ends the call; this one and onUserJoined with extra
   * info do nothing.
   */
  @Override
  public void onUserLeave(long uid, int reason) {
  }

  @Override
  public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {
  }

  @Override
  public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
    YhLog.debug("NERtcEx 对方离开房间:" + uid + " 原因:" + reason);
    this.activity.runOnUiThread(() -> endCallOnRemoteLeave());
  }

  private void endCallOnRemoteLeave() {
    this.activity.handleRemoteMediaCallEnded("remote_rtc_leave", true);
  }


  private void showRemoteVideo(long uid) {
    this.activity.binding.remoteVideoView.setVisibility(View.VISIBLE);
    NERtcEx.getInstance().setupRemoteVideoCanvas(this.activity.binding.remoteVideoView, uid);
    NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
  }

  // Static entries of NertcCallbackRunnable and DeferredTaskRunnable.

  public static void showRemoteVideo(HdRtcCallback callback, long uid) {
    // These call straight through on the caller's thread, without runOnUiThread.
    callback.showRemoteVideo(uid);
  }

  public static void endCallOnRemoteLeave(HdRtcCallback callback) {
    callback.endCallOnRemoteLeave();
  }
}
