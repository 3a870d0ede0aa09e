// Stand-in for NetEase NERtc's NERtcLinkEngineCallback (com.netease.lava.nertc, not served): the
// phone-line (PSTN) callback; the stand-in engine makes no phone-line calls.
package com.netease.lava.nertc.sdk;

public interface NERtcLinkEngineCallback {
}
