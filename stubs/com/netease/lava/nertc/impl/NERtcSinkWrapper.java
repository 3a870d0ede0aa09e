// Stand-in for NetEase NERtc's NERtcSinkWrapper (com.netease.lava.nertc, not served): the bridge
// from the native core to the callbacks; the stand-in engine (NERtcEx) calls its callbacks
// directly, so the native flags passed here change nothing.
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;

public class NERtcSinkWrapper {
    /** A native event report queued for the callback thread. */
    public interface ReportNotifyTask {
        void reportEvent();
    }

    public static void H(NERtcSinkWrapper wrapper, boolean first, boolean second) {
    }

    // The native events below reach the SDK fragments' deferred tasks (impl/*Task); the stand-in
    // engine has no native core behind it, so they change nothing either.
    public static void reportCallbackExEvent(NERtcCallbackEx callback, int first, int second) {
    }

    public static void deliverCallbackExEvent(NERtcCallbackEx callback, int first, int second) {
    }

    public static void reportChannelEvent(NERtcChannelCallback callback, int first, int second) {
    }

    public static void notifyCallbackExFourInts(NERtcCallbackEx callback, int first, int second, int third, int fourth) {
    }

    public static void postCallbackExFourInts(NERtcCallbackEx callback, int first, int second, int third, int fourth) {
    }

    public static void notifyCallbackExInts(NERtcCallbackEx callback, int first, int second) {
    }

    public static void postCallbackExInts(NERtcCallbackEx callback, int first, int second) {
    }

    public static void notifyCallbackExLong(NERtcCallbackEx callback, int first, long value) {
    }

    public static void postCallbackExLong(NERtcCallbackEx callback, int first, long value) {
    }

    public static void reportChannelLongEvent(NERtcChannelCallback callback, int slot, long a, long b, long c) {
    }

    public static void reportCallbackLongEvent(NERtcCallback callback, int slot, long a, long b, long c) {
    }

    public static void handleChannelMessage(NERtcSinkWrapper wrapper, String channel, int code, String text) {
    }

    public static void dispatchChannelMessage(NERtcSinkWrapper wrapper, String channel, int code, String text) {
    }

    public static void notifyNamedCode(NERtcCallbackEx callback, String name, int code, long timestamp) {
    }

    public static void handleNamedTimestamp(NERtcSinkWrapper wrapper, String name, long timestamp, int code) {
    }

    public static void notifyCallbackExFlag(NERtcCallbackEx callback, boolean flag, int code) {
    }

    public static void dispatchWrapperFlag(int code, NERtcSinkWrapper wrapper, boolean flag) {
    }

    public static void handleWrapperFlag(int code, NERtcSinkWrapper wrapper, boolean flag) {
    }

    public static void dispatchWrapperInts(NERtcSinkWrapper wrapper, int first, int second) {
    }

    public static void handleWrapperInts(NERtcSinkWrapper wrapper, int first, int second) {
    }

    public static void f(NERtcCallbackEx callback, LastmileProbeResult result) {
    }

    public static void F0(NERtcSinkWrapper wrapper, int code, String text) {
    }

    public static void E(NERtcCallbackEx callback, NERtcAsrCaptionResult[] results, int count) {
    }

    public static void B0(NERtcCallbackEx callback, int code, String text) {
    }

    public static void o0(NERtcSinkWrapper wrapper, NERtcCallbackEx callback, int code) {
    }
}
