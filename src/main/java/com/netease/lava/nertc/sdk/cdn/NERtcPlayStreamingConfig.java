/*
 * Mutable settings for pulling a stream: URL, play-out delay, reconnect timeout and three flags
 * that start false in every constructor. Constructors that omit a value fill in 30000 for
 * reconnectTimeout and, with no arguments, 2000 for playOutDelay.
 */
package com.netease.lava.nertc.sdk.cdn;

public class NERtcPlayStreamingConfig {
    public String streamingUrl;
    public int playOutDelay;
    public int reconnectTimeout;
    public boolean muteAudio = false;
    public boolean muteVideo = false;
    public boolean pausePullStream = false;

    public NERtcPlayStreamingConfig(String streamingUrl, int playOutDelay) {
        this.streamingUrl = streamingUrl;
        this.playOutDelay = playOutDelay;
        this.reconnectTimeout = 30000;
    }

    public NERtcPlayStreamingConfig(String streamingUrl, int playOutDelay, int reconnectTimeout) {
        this.streamingUrl = streamingUrl;
        this.playOutDelay = playOutDelay;
        this.reconnectTimeout = reconnectTimeout;
    }

    /**
     * Yields "", 2000 and 30000; the URL is empty rather than null.
     */
    public NERtcPlayStreamingConfig() {
        this.streamingUrl = "";
        this.playOutDelay = 2000;
        this.reconnectTimeout = 30000;
    }

    @Override
    public String toString() {
        // Only streamingUrl and playOutDelay appear in the text.
        return "NERtcPlayStreamingConfig{" +
                "streamingUrl='" + streamingUrl + '\'' +
                ", playOutDelay=" + playOutDelay +
                '}';
    }
}
