/*
 * Receives NERtc call events for a VerifyCardHdActivity and drives its video views, call session
 * and timer. Local channel join and leave are logged, a successful join sets up local video for
 * video calls, and a remote join binds remote video and restarts the timer. Disconnect, remote
 * leave and remote video start hand off to the UI thread through runnables, and the private
 * handlers choose between onModerationRoomDismissed and onRemoteRtcLeave from the reason code.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.util.YhLog;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;

class VerifyCardRtcCallback implements NERtcCallback {
    final VerifyCardHdActivity activity;

    /**
     * Left empty; the one-argument onUserJoined holds the remote-join handling.
     */
    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo nERtcUserJoinExtraInfo) {
    }

    /**
     * Left empty; the three-argument onUserLeave holds the leave handling.
     */
    @Override
    public void onUserLeave(long uid, int reason) {
    }

    @Override
    public void onDisconnect(int reason) {
        YhLog.logError("NERtcEx onDisconnect reason=" + reason);
        activity.runOnUiThread(new VerifyCardTaskRunnable(reason, 0, this));
    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        YhLog.logError("NERtcEx 加入房间" + result);
        // Voice calls and failed joins, where result is not 0, skip all local video setup.
        if (!activity.isVoice && result == 0) {
            NERtcEx.getInstance().enableLocalVideo(true);
            activity.binding.localVideoContainer.setVisibility(0);
            activity.binding.localVideoView.setScalingType(0);
            NERtcEx.getInstance().setupLocalVideoCanvas(activity.binding.localVideoView);
            // Layers the local preview surface above other media surfaces in the window.
            activity.binding.localVideoView.setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void onLeaveChannel(int result) {
        YhLog.logError("NERtcEx 离开房间:" + result);
    }

    @Override
    public void onUserVideoStart(long uid, int state) {
        if (activity.isVoice) {
            return;
        }
        activity.runOnUiThread(new NertcCallbackRunnable(this, uid, 1));
    }

    @Override
    public void onUserVideoStop(long uid) {
        // Passing null as the canvas unbinds the remote user's video from its view.
        NERtcEx.getInstance().setupRemoteVideoCanvas(null, uid);
    }

    @Override
    public void onUserAudioStart(long uid) {
    }

    @Override
    public void onUserAudioStop(long uid) {
    }

    @Override
    public void onUserJoined(long uid) {
        YhLog.logError("NERtcEx 对方加入房间:" + uid);
        if (!activity.isVoice) {
            activity.binding.remoteVideoView.setVisibility(0);
            activity.binding.remoteVideoView.setScalingType(2);
            NERtcEx.getInstance().setupRemoteVideoCanvas(activity.binding.remoteVideoView, uid);
            NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
        }
        // Runs for voice and video calls alike.
        activity.startCallSession();
        // second is reset and any queued message 1 removed before one new message is sent 1000 ms
        // later, so a repeated join restarts the count from 0 instead of leaving an older pending
        // message queued.
        if (activity.timerHandler != null) {
            activity.second = 0;
            activity.timerHandler.removeMessages(1);
            activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo extraInfo) {
        YhLog.logError("NERtcEx 对方离开房间:" + uid + " 原因:" + reason);
        activity.runOnUiThread(new VerifyCardTaskRunnable(reason, 1, this));
    }

    public VerifyCardRtcCallback(VerifyCardHdActivity activity) {
        this.activity = activity;
    }

    public static void runRemoteVideoStart(VerifyCardRtcCallback callback, long uid) {
        callback.handleRemoteVideoStart(uid);
    }

    public static void runDisconnect(VerifyCardRtcCallback callback, int reason) {
        callback.handleDisconnect(reason);
    }

    public static void runUserLeave(VerifyCardRtcCallback callback, int reason) {
        callback.handleUserLeave(reason);
    }

    /**
     * Reasons that isSelfKickedOrRoomClosed rejects are ignored, so an ordinary disconnect changes
     * nothing here.
     */
    private void handleDisconnect(int reason) {
        boolean selfKicked = VerifyCardHdActivity.isSelfKickedOrRoomClosed(reason);
        if (selfKicked) {
            activity.onModerationRoomDismissed();
        }
    }

    /**
     * Every leave ends in one of two activity calls: dismissal when the remote user was kicked,
     * otherwise the remote-leave handling.
     */
    private void handleUserLeave(int reason) {
        boolean remoteKicked = VerifyCardHdActivity.isRemoteUserKicked(reason);
        if (remoteKicked) {
            activity.onModerationRoomDismissed();
        } else {
            activity.onRemoteRtcLeave();
        }
    }

    /**
     * Mirrors the video branch of onUserJoined but leaves the scaling type unchanged.
     */
    private void handleRemoteVideoStart(long uid) {
        activity.binding.remoteVideoView.setVisibility(0);
        NERtcEx.getInstance().setupRemoteVideoCanvas(activity.binding.remoteVideoView, uid);
        NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
    }
}
