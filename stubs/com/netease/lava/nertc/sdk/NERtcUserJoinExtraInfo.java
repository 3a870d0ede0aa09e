// Stand-in for NetEase NERtc's NERtcUserJoinExtraInfo (com.netease.lava.nertc, not served).
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
    public String customInfo = "";
}
