/*
 * Mutable description of one video frame: its source, timestamp, pixel buffer with per-plane
 * offsets and strides, and geometry. toString renders the arrays element by element.
 */
package com.netease.lava.nertc.sdk.video;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 视频帧格式参数
 *
 */
public class NERtcVideoFrameInfo {
    /***
     * 媒体流类型
     */
    public NERtcVideoStreamType mediaType = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;

    public long uid;
    public String streamId;

    public long timestampMs;  // 时间戳  ms 单位
    public ByteBuffer data;
    public long length;

    /**
     * Presumably sizes offset and stride, though nothing here checks this.
     */
    public int PlaneCount;
    public long[] offset;
    public int[] stride;

    public int width;
    public int height;
    public int rotation;
    public boolean isPlayStreaming; //是否直播流，默认否

    @Override
    public String toString() {
        // ByteBuffer's own toString shows position, limit and capacity rather than the bytes, and
        // Arrays.toString prints "null" for an unset array.
        return "NERtcVideoFrameInfo{" +
                "mediaType=" + mediaType +
                ", uid=" + uid +
                ", streamId=" + streamId +
                ", timestampMs=" + timestampMs +
                ", data=" + data +
                ", length=" + length +
                ", PlaneCount='" + PlaneCount + '\'' +
                ", offset=" + Arrays.toString(offset) +
                ", stride=" + Arrays.toString(stride) +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                '}';
    }

}
