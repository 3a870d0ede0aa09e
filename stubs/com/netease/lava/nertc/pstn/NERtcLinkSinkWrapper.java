// Stand-in for NetEase NERtc's NERtcLinkSinkWrapper (com.netease.lava.nertc, not served): passes
// phone-line (PSTN) events on; the stand-in engine makes no phone-line calls, so there are none.
package com.netease.lava.nertc.pstn;

import com.netease.lava.nertc.sdk.NERtcLinkEngineCallback;

public class NERtcLinkSinkWrapper {
    public static void a(NERtcLinkEngineCallback callback, int state, int reason) {
    }
}
