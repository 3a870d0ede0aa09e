// Stand-in for NetEase NERtc's LastmileProbeResult (com.netease.lava.nertc, not served): the result
// of a network probe before a call; the stand-in engine runs no probe.
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
}
