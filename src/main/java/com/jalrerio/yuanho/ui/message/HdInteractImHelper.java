/*
 * Builds and sends one-to-one IM custom messages that record how an interactive, voice, video,
 * verify or paid call ended. It also turns those messages back into localized summary text. Each
 * public send method picks one of four generic types (duration, cancel, missed, reject) and
 * normalizes the call type into a scene string. It then hands off to send, which builds a JSON
 * payload, takes the message description from buildDisplayText and pushes the message through the
 * shared C2CChatManagerKit singleton. On display, buildDisplayText resolves a scene from the
 * explicit call type or, if there is none, from the more specific hd_* type, folds the type into a
 * generic one and picks a string resource by scene, all through FrApplication.instance.
 */
package com.jalrerio.yuanho.ui.message;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.IBaseInfo;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.TUIChatControllerListener;
import com.jalrerio.yuanho.tx.TUIKitListenerManager;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 互动/语音/视频/考核/付费通话相关的 IM 自定义消息（hd_* 类型）的发送与展示文案。
 */
public final class HdInteractImHelper {

    /**
     * Type strings carried in the custom payload. The send methods here only emit TYPE_DURATION,
     * TYPE_CANCEL, TYPE_MISSED and TYPE_REJECT, with the scene in callType. The voice, video and
     * verify variants, like the other hd_* strings below, are only recognized when building
     * display text.
     */
    public static final String TYPE_VOICE_DURATION = "hd_voice_duration";
    public static final String TYPE_VIDEO_DURATION = "hd_video_duration";
    public static final String TYPE_DURATION = "hd_interact_duration";
    public static final String TYPE_CANCEL = "hd_interact_cancel";
    public static final String TYPE_MISSED = "hd_interact_missed";
    public static final String TYPE_REJECT = "hd_interact_reject";
    public static final String TYPE_VERIFY_MISSED = "hd_verify_missed";
    public static final String TYPE_VERIFY_REJECT = "hd_verify_reject";

    /**
     * Static helpers only; the class is not meant to be instantiated.
     */
    private HdInteractImHelper() {
    }

    /** 取消通话（互动场景）。 */
    public static void sendCancel(String peerUserId) {
        sendCancel(peerUserId, "interact");
    }

    /** 错过通话（互动场景）。 */
    public static void sendMissed(String peerUserId) {
        sendMissed(peerUserId, "interact");
    }

    /** 错过通话；{@code callType} 为 interact/interact_voice/interact_video/verify 或 voice/video。 */
    public static void sendMissed(String peerUserId, String callType) {
        // Duration is 0, so the payload carries no duration field. The call type is normalized
        // before sending, so "voice" goes out as "interact_voice" and an empty type as "interact".
        send(peerUserId, TYPE_MISSED, normalizeCallType(callType), 0, null);
    }

    /**
     * 互动/通话时长（秒）。
     *
     * @param callType interact、interact_voice、interact_video、verify 或 voice/video
     */
    public static void sendDuration(String peerUserId, String callType, int durationSec) {
        // Only a positive durationSec is written into the payload. Zero or negative values are
        // still passed to buildDisplayText for the description.
        send(peerUserId, TYPE_DURATION, normalizeCallType(callType), durationSec, null);
    }

    /** 拒绝通话（互动场景）。 */
    public static void sendReject(String peerUserId) {
        sendReject(peerUserId, "interact");
    }

    /** 拒绝通话；{@code callType} 为 interact/interact_voice/interact_video/verify 或 voice/video。 */
    public static void sendReject(String peerUserId, String callType) {
        send(peerUserId, TYPE_REJECT, normalizeCallType(callType), 0, null);
    }

    /** 取消通话；{@code callType} 为 interact/interact_voice/interact_video/verify 或 voice/video。 */
    public static void sendCancel(String peerUserId, String callType) {
        send(peerUserId, TYPE_CANCEL, normalizeCallType(callType), 0, null);
    }

    /** 互动通话时长（秒）。 */
    public static void sendInteractDuration(String peerUserId, int durationSec) {
        sendDuration(peerUserId, "interact", durationSec);
    }

    @Deprecated
    public static void sendMissed(String peerUserId, boolean isVerifyCall) {
        // Legacy boolean form: true maps to the verify scene and false to the plain interact
        // scene. Both are sent as TYPE_MISSED rather than TYPE_VERIFY_MISSED.
        sendMissed(peerUserId, isVerifyCall ? "verify" : "interact");
    }

    @Deprecated
    public static void sendReject(String peerUserId, boolean isVerifyCall) {
        sendReject(peerUserId, isVerifyCall ? "verify" : "interact");
    }

    @Deprecated
    public static void sendVoiceCallDuration(String peerUserId, int durationSec) {
        // Sends the generic duration type with scene interact_voice, not TYPE_VOICE_DURATION.
        // Display text matches the old type because resolveScene maps TYPE_VOICE_DURATION to the
        // same scene.
        sendDuration(peerUserId, "interact_voice", durationSec);
    }

    @Deprecated
    public static void sendVideoCallDuration(String peerUserId, int durationSec) {
        sendDuration(peerUserId, "interact_video", durationSec);
    }

    /**
     * True for the 24 hd_* strings this class can render: the four generic types plus every
     * scene-specific variant that normalizeMsgType folds into them. A null or unknown type gives
     * false.
     */
    public static boolean isInteractCustomType(String hdType) {
        return TYPE_DURATION.equals(hdType) || TYPE_CANCEL.equals(hdType)
                || TYPE_MISSED.equals(hdType) || TYPE_REJECT.equals(hdType)
                || TYPE_VOICE_DURATION.equals(hdType) || TYPE_VIDEO_DURATION.equals(hdType)
                || TYPE_VERIFY_MISSED.equals(hdType) || TYPE_VERIFY_REJECT.equals(hdType)
                || "hd_verify_cancel".equals(hdType) || "hd_verify_duration".equals(hdType)
                || "hd_voice_reject".equals(hdType) || "hd_voice_cancel".equals(hdType)
                || "hd_voice_missed".equals(hdType) || "hd_video_reject".equals(hdType)
                || "hd_video_cancel".equals(hdType) || "hd_video_missed".equals(hdType)
                || "hd_paid_voice_duration".equals(hdType) || "hd_paid_video_duration".equals(hdType)
                || "hd_paid_voice_reject".equals(hdType) || "hd_paid_voice_cancel".equals(hdType)
                || "hd_paid_voice_missed".equals(hdType) || "hd_paid_video_reject".equals(hdType)
                || "hd_paid_video_cancel".equals(hdType) || "hd_paid_video_missed".equals(hdType);
    }

    /**
     * 构建 hd_* 自定义消息的展示文案。
     */
    public static String buildDisplayText(String hdType, String callType, int durationSec, boolean isSelf) {
        // A missing type or an unset application instance yields an empty string rather than an
        // exception. send then uses that empty string as the message description.
        if (TextUtils.isEmpty(hdType) || FrApplication.instance == null) {
            return "";
        }
        // An explicit callType overrides the scene implied by hdType. For example, hdType
        // hd_voice_duration with callType "video" resolves to interact_video and gets the video
        // duration label.
        String scene = resolveScene(hdType, callType);
        String timeStr = Utils.formatDuration(durationSec);
        // Folds scene-specific types into the four generic ones. For example, hd_paid_video_missed
        // with no callType gives scene video_call and type TYPE_MISSED, so missedTitle returns
        // label_hd_im_paid_video_missed.
        String displayType = normalizeMsgType(hdType);
        switch (displayType) {
            case TYPE_DURATION:
                return durationTitle(scene, timeStr);
            case TYPE_CANCEL:
                return interactCancel(scene);
            case TYPE_MISSED:
                return missedTitle(scene);
            case TYPE_REJECT:
                // Only reject text depends on direction: the side that rejected sees the
                // rejectSender wording, and the other side sees the peer wording.
                if (isSelf) {
                    return rejectSender(scene);
                }
                return interactRejectPeer(scene);
            // Unrecognized types, including any hd_* string that normalizeMsgType does not fold,
            // display as an empty string.
            default:
                return "";
        }
    }

    public static String buildDisplayText(String hdType, int durationSec, boolean isSelf) {
        // Without a callType, the scene comes from hdType alone.
        return buildDisplayText(hdType, null, durationSec, isSelf);
    }

    /**
     * Scene strings are matched exactly. Any other value, including plain interact or an
     * unnormalized call type, falls through to the generic label. The same scene order is repeated
     * in the cancel, missed and both reject helpers.
     */
    private static String durationTitle(String scene, String timeStr) {
        if ("interact_video".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_video_duration, timeStr);
        }
        if ("interact_voice".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_voice_duration, timeStr);
        }
        if ("verify".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_verify_duration, timeStr);
        }
        if ("video_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_video_duration, timeStr);
        }
        if ("voice_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_voice_duration, timeStr);
        }
        return FrApplication.instance.getString(R.string.label_hd_im_duration, timeStr);
    }

    /**
     * Text shown to the side that did not do the rejecting, used when isSelf is false.
     */
    private static String interactRejectPeer(String scene) {
        if ("interact_video".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_video_reject_peer);
        }
        if ("interact_voice".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_voice_reject_peer);
        }
        if ("verify".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_verify_reject_peer);
        }
        if ("video_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_video_reject_peer);
        }
        if ("voice_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_voice_reject_peer);
        }
        return FrApplication.instance.getString(R.string.label_hd_im_reject_peer);
    }

    private static String interactCancel(String scene) {
        if ("interact_video".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_video_cancel);
        }
        if ("interact_voice".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_voice_cancel);
        }
        if ("verify".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_verify_cancel);
        }
        if ("video_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_video_cancel);
        }
        if ("voice_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_voice_cancel);
        }
        return FrApplication.instance.getString(R.string.label_hd_im_cancel);
    }

    private static String missedTitle(String scene) {
        if ("interact_video".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_video_missed);
        }
        if ("interact_voice".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_voice_missed);
        }
        if ("verify".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_verify_missed);
        }
        if ("video_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_video_missed);
        }
        if ("voice_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_voice_missed);
        }
        return FrApplication.instance.getString(R.string.label_hd_im_missed);
    }

    /**
     * Generic and unknown types are returned unchanged, so the switch in buildDisplayText either
     * matches them directly or sends them to its default branch.
     */
    private static String normalizeMsgType(String hdType) {
        if ("hd_voice_duration".equals(hdType) || "hd_video_duration".equals(hdType)
                || "hd_verify_duration".equals(hdType) || "hd_paid_voice_duration".equals(hdType)
                || "hd_paid_video_duration".equals(hdType)) {
            return TYPE_DURATION;
        }
        if ("hd_verify_cancel".equals(hdType) || "hd_voice_cancel".equals(hdType)
                || "hd_video_cancel".equals(hdType) || "hd_paid_voice_cancel".equals(hdType)
                || "hd_paid_video_cancel".equals(hdType)) {
            return TYPE_CANCEL;
        }
        if (TYPE_VERIFY_MISSED.equals(hdType) || "hd_voice_missed".equals(hdType)
                || "hd_video_missed".equals(hdType) || "hd_paid_voice_missed".equals(hdType)
                || "hd_paid_video_missed".equals(hdType)) {
            return TYPE_MISSED;
        }
        if (TYPE_VERIFY_REJECT.equals(hdType) || "hd_voice_reject".equals(hdType)
                || "hd_video_reject".equals(hdType) || "hd_paid_voice_reject".equals(hdType)
                || "hd_paid_video_reject".equals(hdType)) {
            return TYPE_REJECT;
        }
        return hdType;
    }

    /**
     * The prefix of hdType decides the scene only when callType is empty. Anything unmatched,
     * including the four generic types, counts as interact.
     */
    private static String resolveScene(String hdType, String callType) {
        if (!TextUtils.isEmpty(callType)) {
            return normalizeCallType(callType);
        }
        if (TYPE_VOICE_DURATION.equals(hdType) || "hd_voice_reject".equals(hdType)
                || "hd_voice_cancel".equals(hdType) || "hd_voice_missed".equals(hdType)) {
            return "interact_voice";
        }
        if (TYPE_VIDEO_DURATION.equals(hdType) || "hd_video_reject".equals(hdType)
                || "hd_video_cancel".equals(hdType) || "hd_video_missed".equals(hdType)) {
            return "interact_video";
        }
        if (TYPE_VERIFY_MISSED.equals(hdType) || TYPE_VERIFY_REJECT.equals(hdType)
                || "hd_verify_cancel".equals(hdType) || "hd_verify_duration".equals(hdType)) {
            return "verify";
        }
        if ("hd_paid_voice_duration".equals(hdType) || "hd_paid_voice_reject".equals(hdType)
                || "hd_paid_voice_cancel".equals(hdType) || "hd_paid_voice_missed".equals(hdType)) {
            return "voice_call";
        }
        if ("hd_paid_video_duration".equals(hdType) || "hd_paid_video_reject".equals(hdType)
                || "hd_paid_video_cancel".equals(hdType) || "hd_paid_video_missed".equals(hdType)) {
            return "video_call";
        }
        return "interact";
    }

    /**
     * Only the short forms voice and video are rewritten. Every other nonempty value, such as
     * verify or video_call, passes through as is, and an empty or null value becomes interact.
     */
    public static String normalizeCallType(String callType) {
        if (TextUtils.isEmpty(callType)) {
            return "interact";
        }
        if ("voice".equals(callType)) {
            return "interact_voice";
        }
        if ("video".equals(callType)) {
            return "interact_video";
        }
        return callType;
    }

    /**
     * Wording for the side that rejected, used when isSelf is true.
     */
    private static String rejectSender(String scene) {
        if ("interact_video".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_video_reject);
        }
        if ("interact_voice".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_voice_reject);
        }
        if ("verify".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_verify_reject);
        }
        if ("video_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_video_reject);
        }
        if ("voice_call".equals(scene)) {
            return FrApplication.instance.getString(R.string.label_hd_im_paid_voice_reject);
        }
        return FrApplication.instance.getString(R.string.label_hd_im_reject);
    }

    private static void send(String peerUserId, String hdType, String callType, int durationSec,
                             IUIKitCallBack callBack) {
        // Nothing is sent without a peer or a type. Callers get no error, and since every caller
        // here passes a null callback, no notification either.
        if (TextUtils.isEmpty(peerUserId) || TextUtils.isEmpty(hdType)) {
            return;
        }
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        ChatInfoBean chat = kit.chatInfo;
        // The kit is a shared singleton. Its current chat is replaced with a new C2C chat for this
        // peer when none is set, when it points at a different user, or when its provider or
        // adapter is missing. Otherwise the open chat is kept.
        if (chat == null || !TextUtils.equals(chat.getId(), peerUserId) || kit.chatProvider == null || kit.chatProvider.adapter == null) {
            ChatInfoBean info = new ChatInfoBean();
            // 1: C2C conversation
            info.setType(1);
            info.setId(peerUserId);
            kit.setChatInfo(info);
        }
        MessageCustomBean custom = new MessageCustomBean();
        custom.setMsgType(hdType);
        custom.setCallType(callType);
        // Leaving duration unset when it is zero keeps cancel, missed and reject payloads free of
        // a duration value.
        if (durationSec > 0) {
            custom.setDuration(durationSec);
        }
        // The Gson JSON becomes the message body. getBytes uses the platform default charset,
        // which is UTF-8 on Android.
        String customData = new Gson().toJson(custom);
        // isSelf is true because the description is written from the sender's side, so a reject
        // stores the sender wording.
        String desc = buildDisplayText(hdType, callType, durationSec, true);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                customData.getBytes(), desc, null);
        MessageInfoBean infoBean = null;
        // Reuses the base info of the first registered chat controller listener whose base info is
        // a MessageInfoBean. Each listener is cast to TUIChatControllerListener on the way, so the
        // list must hold only that type.
        for (Object listener : TUIKitListenerManager.instance.listeners) {
            IBaseInfo base = ((TUIChatControllerListener) listener).getBaseInfo();
            if (base instanceof MessageInfoBean) {
                infoBean = (MessageInfoBean) base;
                break;
            }
        }
        // Only a freshly created bean gets its time, message type and sender set here. A reused
        // bean keeps its own values for those fields.
        if (infoBean == null) {
            infoBean = new MessageInfoBean();
            infoBean.setSelf(true);
            infoBean.setTimMessage(message);
            infoBean.setMsgTime(System.currentTimeMillis() / 1000);
            infoBean.setMsgType(MessageInfoBean.MSG_TYPE_CUSTOM);
            infoBean.setFromUser(V2TIMManager.getInstance().getLoginUser());
        }
        if (infoBean.getExtra() == null) {
            infoBean.setExtra("");
        }
        // These fields are set on either bean, so the outgoing item carries this IM message, this
        // hd type and the same description that was given to createCustomMessage.
        infoBean.setSelf(true);
        infoBean.setTimMessage(message);
        infoBean.setHdMsgType(hdType);
        infoBean.setExtra(desc);
        // Success and failure are logged with the type and call type, then forwarded to callBack
        // when one is given.
        kit.sendMessage(infoBean, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                YhLog.logInfo("HdInteractImHelper send success: " + hdType + " callType=" + callType);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                YhLog.logError("HdInteractImHelper send fail: " + hdType + " " + errCode + errMsg);
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }
}
