// Stand-in for NetEase NERtc's VideoFrame (com.netease.lava.webrtc, not served): one captured or
// received video frame.
package com.netease.lava.webrtc;

public class VideoFrame {
}
