// Stand-in for NetEase NERtc's NERtcCore (com.netease.lava.nertc, not served): the native media
// core; the stand-in engine (NERtcEx) has none to shut down.
package com.netease.lava.nertc.impl;

public class NERtcCore {
    /** Releases the native core. */
    public static void a() {
    }
}
