// Stand-in for NetEase NERtc's SurfaceTextureHelper (com.netease.lava.webrtc, not served): keeps
// the texture size it is given.
package com.netease.lava.webrtc;

public class SurfaceTextureHelper {
    private int textureWidth;
    private int textureHeight;

    /** Sets the size of the texture frames. */
    public static void e(SurfaceTextureHelper helper, int width, int height) {
        helper.textureWidth = width;
        helper.textureHeight = height;
    }
}
