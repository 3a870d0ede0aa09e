/*
 * Plain holder for a uid, a channel name and a token. The no-argument constructor leaves the
 * strings empty, not null.
 */
package com.netease.lava.nertc.sdk.cdn;

public class NERtcStreamingRoomInfo {
    public long uid;
    public String channelName;
    public String token;

    public NERtcStreamingRoomInfo(long uid, String channelName, String token) {
        this.uid = uid;
        this.channelName = channelName;
        this.token = token;
    }

    public NERtcStreamingRoomInfo() {
        this.uid = 0;
        this.channelName = "";
        this.token = "";
    }

    @Override
    public String toString() {
        // The token is printed in full along with the other fields.
        return "NERtcStreamingRoomInfo{" +
                "uid=" + uid +
                ", channelName='" + channelName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
