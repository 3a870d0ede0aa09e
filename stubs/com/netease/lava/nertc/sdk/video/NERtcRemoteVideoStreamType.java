// Stand-in for NetEase NERtc's NERtcRemoteVideoStreamType (com.netease.lava.nertc, not served).
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}
