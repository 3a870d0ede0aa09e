// Stand-in for NetEase NERtc's engine NERtcEx (com.netease.lava.nertc, not served; the real one is
// native WebRTC and calls a NetEase server). Channels live in this JVM: every engine that joins a
// channel of the same name is in the call, and each gets the events the call gives it on the main
// thread: joinChannel -> onJoinChannel; the others -> onUserJoined (both forms), onUserAudioStart
// and, while video is on, onUserVideoStart; enableLocalVideo/enableLocalAudio -> onUserVideoStart/
// Stop, onUserAudioStart/Stop; muting -> onUserAudioMute/onUserVideoMute (NERtcCallbackEx);
// leaveChannel -> onLeaveChannel, the others onUserLeave (both forms, reason 0). No media flows.
// getInstance() is this process's engine; a test plays the other party with new NERtcEx().
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, no server or native core is involved: channel ids and zero uids come from static
 * counters, all members share static tables guarded by the class lock, and each event is posted to
 * the main looper and dropped if its engine was released first.
 */
public class NERtcEx {
    public static final int OK = 0;
    public static final int ERR_ALREADY_IN_CHANNEL = 30001;
    public static final int ERR_INVALID_PARAM = 30003;
    public static final int ERR_INVALID_STATE = 30005;

    private static NERtcEx instance;
    private static final Map<String, List<NERtcEx>> CHANNELS = new HashMap<>();
    private static final Map<String, Long> CHANNEL_IDS = new HashMap<>();
    private static long nextChannelId = 1000;
    private static long nextUid = 10000;

    private NERtcCallback callback;
    private String channel;
    private long uid;
    private long joinedAt;
    private boolean audioOn = true;
    private boolean videoOn;
    private boolean speakerphoneOn;

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        if (context == null || callback == null || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("context, appKey and callback are required");
        }
        this.callback = callback;
    }

    /** Leaves any channel without further events and drops the callback. */
    public void release() {
        synchronized (NERtcEx.class) {
            if (channel != null) {
                leave(false);
            }
        }
        callback = null;
    }

    public int joinChannel(String token, String channelName, long uid) {
        synchronized (NERtcEx.class) {
            if (callback == null) {
                return ERR_INVALID_STATE;
            }
            if (channel != null) {
                return ERR_ALREADY_IN_CHANNEL;
            }
            if (TextUtils.isEmpty(channelName)) {
                return ERR_INVALID_PARAM;
            }
            List<NERtcEx> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
                CHANNEL_IDS.put(channelName, nextChannelId++);
            }
            // A uid of 0 gets the next in-process number, 10000 then 10001, rather than one the
            // server assigns.
            this.uid = uid != 0 ? uid : nextUid++;
            channel = channelName;
            joinedAt = System.currentTimeMillis();
            final long channelId = CHANNEL_IDS.get(channelName);
            final long self = this.uid;
            post(this, cb -> cb.onJoinChannel(OK, channelId, System.currentTimeMillis() - joinedAt, self));
            for (NERtcEx other : members) {
                other.seeJoin(this);
                seeJoin(other);
            }
            members.add(this);
            return OK;
        }
    }

    public int leaveChannel() {
        synchronized (NERtcEx.class) {
            if (channel == null) {
                return ERR_INVALID_STATE;
            }
            leave(true);
            return OK;
        }
    }

    private void leave(boolean report) {
        List<NERtcEx> members = CHANNELS.get(channel);
        members.remove(this);
        if (members.isEmpty()) {
            CHANNELS.remove(channel);
            CHANNEL_IDS.remove(channel);
        }
        channel = null;
        if (report) {
            post(this, cb -> cb.onLeaveChannel(OK));
        }
        final long self = uid;
        for (NERtcEx other : members) {
            post(other, cb -> {
                cb.onUserLeave(self, 0);
                cb.onUserLeave(self, 0, new NERtcUserLeaveExtraInfo());
            });
        }
    }

    /** Events that this engine gets when joiner is in the call. */
    private void seeJoin(NERtcEx joiner) {
        final long who = joiner.uid;
        final boolean audio = joiner.audioOn;
        final boolean video = joiner.videoOn;
        post(this, cb -> {
            cb.onUserJoined(who);
            cb.onUserJoined(who, new NERtcUserJoinExtraInfo());
            if (audio) {
                cb.onUserAudioStart(who);
            }
            if (video) {
                cb.onUserVideoStart(who, 0);
            }
        });
    }

    private interface Event {
        void fire(NERtcCallback callback);
    }

    /** Runs an event on the main thread for to's callback, if it still has one then. */
    private static void post(final NERtcEx to, final Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NERtcCallback cb = to.callback;
            if (cb != null) {
                event.fire(cb);
            }
        });
    }

    private void toOthers(Event event) {
        synchronized (NERtcEx.class) {
            List<NERtcEx> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (NERtcEx other : members) {
                    if (other != this) {
                        post(other, event);
                    }
                }
            }
        }
    }

    public int enableLocalAudio(boolean enable) {
        if (audioOn != enable) {
            audioOn = enable;
            final long self = uid;
            toOthers(enable ? cb -> cb.onUserAudioStart(self) : cb -> cb.onUserAudioStop(self));
        }
        return OK;
    }

    public int enableLocalVideo(boolean enable) {
        if (videoOn != enable) {
            videoOn = enable;
            final long self = uid;
            toOthers(enable ? cb -> cb.onUserVideoStart(self, 0) : cb -> cb.onUserVideoStop(self));
        }
        return OK;
    }

    public int muteLocalAudioStream(boolean mute) {
        final long self = uid;
        toOthers(cb -> {
            if (cb instanceof NERtcCallbackEx) {
                ((NERtcCallbackEx) cb).onUserAudioMute(self, mute);
            }
        });
        return OK;
    }

    public int muteLocalVideoStream(boolean mute) {
        final long self = uid;
        toOthers(cb -> {
            if (cb instanceof NERtcCallbackEx) {
                ((NERtcCallbackEx) cb).onUserVideoMute(self, mute);
            }
        });
        return OK;
    }

    public int setSpeakerphoneOn(boolean on) {
        // Only the flag is kept; audio output isn't rerouted, as it is in the SDK.
        speakerphoneOn = on;
        return OK;
    }

    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    public int switchCamera() {
        // Does nothing and returns OK, while the SDK switches between front and back cameras.
        return OK;
    }

    public int setupLocalVideoCanvas(NERtcVideoView view) {
        return OK;
    }

    public int setupRemoteVideoCanvas(NERtcVideoView view, long uid) {
        return OK;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        // Returns OK only if uid is another member of this channel; the stream type and subscribe
        // flag change nothing.
        synchronized (NERtcEx.class) {
            List<NERtcEx> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (NERtcEx other : members) {
                    if (other.uid == uid && other != this) {
                        return OK;
                    }
                }
            }
            return ERR_INVALID_PARAM;
        }
    }
}
