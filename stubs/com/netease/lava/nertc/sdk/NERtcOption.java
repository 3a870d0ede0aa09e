// Stand-in for NetEase NERtc's NERtcOption (com.netease.lava.nertc, not served): init options;
// the stand-in engine keeps but does not use them.
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public String logDir;
    public int logLevel;
}
