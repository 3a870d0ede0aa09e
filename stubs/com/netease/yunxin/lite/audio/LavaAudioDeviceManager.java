// Stand-in for NetEase NERtc's LavaAudioDeviceManager (com.netease.yunxin.lite, not served): the
// stand-in engine opens no audio device, so there is none to release.
package com.netease.yunxin.lite.audio;

public class LavaAudioDeviceManager {
    public static void a() {
    }
}
