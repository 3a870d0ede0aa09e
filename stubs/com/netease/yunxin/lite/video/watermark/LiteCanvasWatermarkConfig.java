// Stand-in for NetEase NERtc's LiteCanvasWatermarkConfig (com.netease.yunxin.lite, not served): the
// watermark a video view draws over its frames.
package com.netease.yunxin.lite.video.watermark;

public class LiteCanvasWatermarkConfig {
}
