// Stand-in for NetEase NERtc's TextureViewRenderer (com.netease.yunxin.lite, not served): a
// TextureView that keeps the size of the frames it is told about.
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureViewRenderer extends TextureView {
    private int frameWidth;
    private int frameHeight;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A frame of a new size arrived. */
    public static void a(TextureViewRenderer renderer, int width, int height) {
        renderer.frameWidth = width;
        renderer.frameHeight = height;
        renderer.requestLayout();
    }
}
