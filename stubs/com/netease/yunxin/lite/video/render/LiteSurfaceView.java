// Stand-in for NetEase NERtc's LiteSurfaceView (com.netease.yunxin.lite, not served): a video view;
// it draws nothing here, but keeps the renderer set-up and the watermark it is given.
package com.netease.yunxin.lite.video.render;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;

public class LiteSurfaceView {
    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents rendererEvents;
    private LiteCanvasWatermarkConfig watermark;

    public static void b(LiteSurfaceView view, LiteCanvasWatermarkConfig watermark) {
        view.watermark = watermark;
    }

    public static void c(LiteSurfaceView view, EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        view.eglContext = sharedContext;
        view.rendererEvents = events;
    }
}
