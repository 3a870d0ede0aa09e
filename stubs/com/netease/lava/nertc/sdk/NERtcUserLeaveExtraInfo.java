// Stand-in for NetEase NERtc's NERtcUserLeaveExtraInfo (com.netease.lava.nertc, not served).
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
    public String customInfo = "";
}
