// Stand-in for NetEase NERtc's NERtcCallback (com.netease.lava.nertc, not served): the call events
// the stand-in engine NERtcEx fires on the main thread.
package com.netease.lava.nertc.sdk;

public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo);

    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);
}
