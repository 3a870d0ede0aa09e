// Stand-in for NetEase NERtc's EglBase (com.netease.lava.webrtc, not served): the EGL context a
// renderer shares; the stand-in renderers draw nothing, so it holds nothing.
package com.netease.lava.webrtc;

public interface EglBase {
    interface Context {
    }
}
