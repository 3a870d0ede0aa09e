// Stand-in for NetEase NERtc's NERtcChannelCallback (com.netease.lava.nertc, not served): the
// callback of an extra channel; the stand-in engine has no extra channels, so it declares nothing.
package com.netease.lava.nertc.sdk.channel;

public interface NERtcChannelCallback {
}
