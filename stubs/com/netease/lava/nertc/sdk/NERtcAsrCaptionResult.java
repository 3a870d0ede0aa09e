// Stand-in for NetEase NERtc's NERtcAsrCaptionResult (com.netease.lava.nertc, not served): one
// caption of the call's speech recognition, which the stand-in engine doesn't run.
package com.netease.lava.nertc.sdk;

public class NERtcAsrCaptionResult {
}
