// Stand-in for NetEase NERtc's NERtcVideoStreamType (com.netease.lava.nertc, not served).
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain
}
