/*
 * Pairs a push URL with a NERtcStreamingRoomInfo. toString nests the room info's own toString
 * inside its text.
 */
package com.netease.lava.nertc.sdk.cdn;

public class NERtcPushStreamingConfig {
    public String streamingUrl;
    public NERtcStreamingRoomInfo streamingRoomInfo;

    public NERtcPushStreamingConfig(String streamingUrl, NERtcStreamingRoomInfo streamingRoomInfo) {
        this.streamingUrl = streamingUrl;
        this.streamingRoomInfo = streamingRoomInfo;
    }

    /**
     * Builds a new room info, so it is non-null with uid 0 and empty strings.
     */
    public NERtcPushStreamingConfig() {
        this.streamingUrl = "";
        this.streamingRoomInfo = new NERtcStreamingRoomInfo();
    }

    @Override
    public String toString() {
        return "NERtcPushStreamingConfig{" +
                "streamingUrl='" + streamingUrl + '\'' +
                ", streamingRoomInfo=" + streamingRoomInfo +
                '}';
    }
}
