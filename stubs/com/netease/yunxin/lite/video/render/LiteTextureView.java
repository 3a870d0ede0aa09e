// Stand-in for NetEase NERtc's LiteTextureView (com.netease.yunxin.lite, not served): a video view;
// it draws nothing here, but keeps the renderer set-up it is given.
package com.netease.yunxin.lite.video.render;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;

public class LiteTextureView {
    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents rendererEvents;

    public static void b(LiteTextureView view, EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        view.eglContext = sharedContext;
        view.rendererEvents = events;
    }
}
