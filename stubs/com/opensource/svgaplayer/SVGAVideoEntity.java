// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served; a renderer): the
// downloaded animation file, kept unparsed; the stand-in plays it as one second at 20 frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] data;
    public final int frames = 20;
    public final int fps = 20;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
