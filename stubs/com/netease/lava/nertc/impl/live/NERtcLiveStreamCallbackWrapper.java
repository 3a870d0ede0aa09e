// Stand-in for NetEase NERtc's NERtcLiveStreamCallbackWrapper (com.netease.lava.nertc, not served):
// passes the native core's live-stream task results on; the stand-in engine streams nothing, so
// no result arrives.
package com.netease.lava.nertc.impl.live;

public class NERtcLiveStreamCallbackWrapper {
    public static void a(NERtcLiveStreamCallbackWrapper wrapper, String taskId, int code) {
    }
}
