/*
 * Carries one web socket event from AiVoiceWebSocketClient to the voice call activity and applies
 * it to that activity's fields and views when run. The constructor picks the event code: the first
 * takes it from the caller, the second fixes 0 and the third fixes 1, and their extra number
 * parameters are never read. run looks up client.callback only when it executes, so the task does
 * nothing if the callback is null by then. The branches share the activity's voiceState, which
 * moves between THINKING and LISTENING, and its connected, connectRequested and callReady flags,
 * which decide whether an error ends the call.
 */
package com.jalrerio.yuanho.ui.ai;

import android.os.Handler;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;

/**
 * Hands a web socket event to the voice call screen: 0 = connection closed with a reason,
 * 1 = text appended to the subtitle, 2 = error message, anything else = speech recognition result.
 */
public final class AiVoiceCallDispatchTask implements Runnable {
    /**
     * Selects the branch in run. 0, 1 and 2 have their own cases, and every other value, such as 3
     * or -1, goes to the speech recognition branch.
     */
    public final int event;
    /**
     * Only its callback field is used, and it is read when run executes rather than when the task
     * is built.
     */
    public final AiVoiceWebSocketClient client;
    /**
     * Its meaning depends on event: close reason, subtitle fragment, error message or recognized
     * speech. It may be null, and the branches that show or append it check for empty first.
     */
    public final String text;

    /**
     * The event code comes straight from the caller; the byte parameter is not read.
     */
    public AiVoiceCallDispatchTask(AiVoiceWebSocketClient client, String text, int event, byte unused) {
        this.event = event;
        this.client = client;
        this.text = text;
    }

    /**
     * Always builds a close event (0) with text as the reason; the three int parameters are not
     * read.
     */
    public AiVoiceCallDispatchTask(AiVoiceWebSocketClient client, String text, int unusedFirst, int unusedSecond, int unusedThird) {
        this.event = 0;
        this.client = client;
        this.text = text;
    }

    /**
     * Always builds a subtitle event (1); the leading int is not read.
     */
    public AiVoiceCallDispatchTask(int unused, AiVoiceWebSocketClient client, String text) {
        this.event = 1;
        this.client = client;
        this.text = text;
    }

    @Override
    public final void run() {
        // Every branch does nothing when the client's callback is null. Each branch casts the
        // callback to AiVoiceCallSocketCallback, so any other Callback implementation
        // throws ClassCastException.
        switch (event) {
            case 0:
                {
                    // The callback is read here and again in each other case, once per run.
                    AiVoiceWebSocketClient.Callback callback = client.callback;
                    if (callback != null) {
                        AiVoiceCallActivity activity = ((AiVoiceCallSocketCallback) callback).activity;
                        // The call is marked disconnected before closeCall runs. Only the
                        // insufficient_balance reason adds a toast that the points have run
                        // out; any other reason, including null, closes without one.
                        activity.connected = false;
                        if ("insufficient_balance".equals(text)) {
                            ToastUtils.show("积分不足，通话已结束", 1);
                        }
                        activity.exitCall();
                    }
                    return;
                }
            case 1:
                {
                    AiVoiceWebSocketClient.Callback callback = client.callback;
                    if (callback != null) {
                        AiVoiceCallActivity activity = ((AiVoiceCallSocketCallback) callback).activity;
                        Handler handler = activity.handler;
                        // The builder keeps every fragment of the current reply, so each event
                        // extends the subtitle instead of replacing it.
                        StringBuilder builder = activity.replyBuilder;
                        // A null or empty fragment leaves the subtitle, the typing tick and the
                        // voice state untouched.
                        if (!TextUtils.isEmpty(text)) {
                            // 0 is View.VISIBLE.
                            activity.binding.tvReplyText.setVisibility(0);
                            // The space goes only between fragments: "Hi" then "there" gives "Hi
                            // there", with no leading space.
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }
                            // replyText holds the whole accumulated subtitle, not only the new
                            // fragment.
                            String subtitle = activity.replyText = builder.append(text).toString();
                            // Keeps the typing position inside the subtitle. With position 5 and a
                            // new length of 8 it stays 5, so typing continues from where it was
                            // instead of starting over.
                            activity.replyCharIndex = Math.min(activity.replyCharIndex, subtitle.length());
                            // restart the typing animation
                            handler.removeMessages(1);
                            // Removing before sending leaves a single pending message 1. A burst
                            // of fragments therefore does not queue several ticks, and the 80 ms
                            // delay restarts from the latest fragment.
                            handler.sendEmptyMessageDelayed(1, 80L);
                            AiVoiceCallActivity.VoiceState state = activity.voiceState;
                            // Only THINKING switches to LISTENING. MUTED and every other state
                            // stay as they are, while the text is still appended.
                            if (state == AiVoiceCallActivity.VoiceState.THINKING
                                    && state != AiVoiceCallActivity.VoiceState.MUTED) {
                                activity.voiceState = AiVoiceCallActivity.VoiceState.LISTENING;
                                activity.refreshStatus();
                                AiVoiceCallActivity.startPlayAnimation(activity.binding.ivStatusWave);
                                AiVoiceCallLog.logUiState("\u8046\u542c\u4e2d");
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    AiVoiceWebSocketClient.Callback callback = client.callback;
                    if (callback != null) {
                        AiVoiceCallSocketCallback socketCallback = (AiVoiceCallSocketCallback) callback;
                        // The error is logged before the empty check, so null and empty messages
                        // are logged too.
                        AiVoiceCallLog.logError("activity", text);
                        AiVoiceCallActivity activity = socketCallback.activity;
                        // Cleared for every error, whether or not a message is shown or the call
                        // ends.
                        activity.connectRequested = false;
                        if (!TextUtils.isEmpty(text)) {
                            ToastUtils.show(text, 1);
                        }
                        // An error while connected only shows the toast. Before a connection, or
                        // after the call was marked closed, it also clears callReady and ends the
                        // call.
                        if (!activity.connected) {
                            activity.callReady = false;
                            activity.exitCall();
                        }
                    }
                    return;
                }
            default:
                {
                    AiVoiceWebSocketClient.Callback callback = client.callback;
                    if (callback != null) {
                        AiVoiceCallSocketCallback socketCallback = (AiVoiceCallSocketCallback) callback;
                        // Logged before the empty check, so a null result is logged as the word
                        // null.
                        YhLog.info("\u63a5\u53e3 tag:aiVoiceCall\uff0cASR\u8bc6\u522b\u7ed3\u679c\uff1a" + text);
                        if (!TextUtils.isEmpty(text)) {
                            AiVoiceCallActivity activity = socketCallback.activity;
                            // A muted call keeps MUTED. Any other state, LISTENING included,
                            // becomes THINKING and the wave animation stops.
                            if (activity.voiceState != AiVoiceCallActivity.VoiceState.MUTED) {
                                activity.voiceState = AiVoiceCallActivity.VoiceState.THINKING;
                                AiVoiceCallActivity.stopPlayAnimation(activity.binding.ivStatusWave);
                                activity.refreshStatus();
                                AiVoiceCallLog.logUiState("\u601d\u8003\u4e2d");
                            }
                        }
                    }
                    return;
                }
        }
    }
}
