// Stand-in for NetEase NERtc's NERtcSinkWrapper (com.netease.lava.nertc, not served): the bridge
// from the native core to the callbacks; the stand-in engine (NERtcEx) calls its callbacks
// directly, so the native flags passed here change nothing.
package com.netease.lava.nertc.impl;

public class NERtcSinkWrapper {
    public static void H(NERtcSinkWrapper wrapper, boolean first, boolean second) {
    }
}
