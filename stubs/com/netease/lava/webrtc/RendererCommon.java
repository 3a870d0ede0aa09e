// Stand-in for NetEase NERtc's RendererCommon (com.netease.lava.webrtc, not served): what a video
// view tells its owner about the frames it shows.
package com.netease.lava.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
