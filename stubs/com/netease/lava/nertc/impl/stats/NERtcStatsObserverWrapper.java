// Stand-in for NetEase NERtc's NERtcStatsObserverWrapper (com.netease.lava.nertc, not served):
// takes the native core's statistics reports for the app's stats observer; it keeps the latest of
// each kind.
package com.netease.lava.nertc.impl.stats;

import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioSend;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoSend;

/**
 * Each static method only stores its report in the matching field, replacing the last one; unlike
 * the SDK, nothing is passed on to a stats observer.
 */
public class NERtcStatsObserverWrapper {
    private LiteSDKMediaStatsCommon common;
    private LiteSDKMediaStatsAudioRecv[] audioRecv;
    private LiteSDKMediaStatsVideoRecv[] videoRecv;
    private LiteSDKMediaStatsAudioSend audioSend;
    private LiteSDKMediaStatsNetworkQuality[] networkQuality;
    private LiteSDKMediaStatsVideoSend videoSend;

    public static void e(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsCommon stats) {
        wrapper.common = stats;
    }

    public static void a(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsAudioRecv[] stats) {
        wrapper.audioRecv = stats;
    }

    public static void d(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsVideoRecv[] stats) {
        wrapper.videoRecv = stats;
    }

    public static void c(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsAudioSend stats) {
        wrapper.audioSend = stats;
    }

    public static void b(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsNetworkQuality[] stats) {
        wrapper.networkQuality = stats;
    }

    public static void f(NERtcStatsObserverWrapper wrapper, LiteSDKMediaStatsVideoSend stats) {
        wrapper.videoSend = stats;
    }
}
