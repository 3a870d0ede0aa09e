// Stand-in for NetEase NERtc's NERtcVideoView (com.netease.lava.nertc, not served): the view a
// layout holds for a local or remote video canvas. The stand-in engine renders no frames into it.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.lava.webrtc.SurfaceViewRenderer;

public class NERtcVideoView extends SurfaceViewRenderer {
    private int scalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }
}
