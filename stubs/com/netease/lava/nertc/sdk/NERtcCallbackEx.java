// Stand-in for NetEase NERtc's NERtcCallbackEx (com.netease.lava.nertc, not served): the extended
// callback; the stand-in engine also reports remote mute switches to it.
package com.netease.lava.nertc.sdk;

public interface NERtcCallbackEx extends NERtcCallback {
    default void onUserAudioMute(long uid, boolean muted) {
    }

    default void onUserVideoMute(long uid, boolean muted) {
    }
}
