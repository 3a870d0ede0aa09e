// Stand-in for NetEase NERtc's LiteNativeCapturerObserver (com.netease.yunxin.lite, not served):
// hands captured frames to the native core; the stand-in engine has none, so it only counts them.
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.VideoFrame;

public class LiteNativeCapturerObserver {
    private long framesCaptured;

    public static void f(LiteNativeCapturerObserver observer, VideoFrame frame) {
        observer.framesCaptured++;
    }
}
