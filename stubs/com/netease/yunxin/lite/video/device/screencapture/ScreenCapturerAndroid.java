// Stand-in for NetEase NERtc's ScreenCapturerAndroid (com.netease.yunxin.lite, not served): the
// stand-in engine captures no screen, so there is none to stop.
package com.netease.yunxin.lite.video.device.screencapture;

public class ScreenCapturerAndroid {
    public static void a() {
    }
}
