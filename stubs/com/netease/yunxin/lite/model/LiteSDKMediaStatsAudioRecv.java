// Stand-in for NetEase NERtc's LiteSDKMediaStatsAudioRecv (com.netease.yunxin.lite, not served): one
// report of the call's statistics from the native core.
package com.netease.yunxin.lite.model;

public class LiteSDKMediaStatsAudioRecv {
}
