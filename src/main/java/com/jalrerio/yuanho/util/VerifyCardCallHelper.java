/*
 * Wraps the verification-call requests sent through UserModel and turns a peer's card configs into
 * gift options for the caller. The start path runs in order: check the peer's price option, init
 * the call to get a call id, create an RTC room for that id, store its channel name under the
 * roomNum preference, then open InviteHdActivity with the call data. Accept, cancel and end each
 * send one request keyed by call id. After a call id exists, a room error, an empty channel name,
 * or the activity finishing before the room request cancels that id. Peer config loading splits
 * the configs into one price option plus voice and video lists ordered by MINUTE_OPTIONS.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.ui.bean.VerifyCardConfigBean;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;

import java.util.ArrayList;

/**
 * 验证卡通话的接口调用与聚合逻辑。
 */
public final class VerifyCardCallHelper {

    /**
     * Allowed call lengths in minutes. A config gets a slot only when its minutes equal one of
     * these, and the slot order fixes the list order, so a 5-minute option always comes before the
     * 10- and 20-minute ones.
     */
    public static final int[] MINUTE_OPTIONS = new int[]{5, 10, 20};

    // ------------------------------------------------------------------
    // 接听通话
    // ------------------------------------------------------------------

    public interface AcceptCallCallback {
        void onSuccess();
        void onError(String errorMsg);
    }

    public static void acceptCall(long callId, final AcceptCallCallback callback) {
        // A non-positive id fails at once through onError and sends no request. Otherwise only
        // success or the server's message is reported, and the result body and error code are
        // dropped.
        if (callId <= 0) {
            callback.onError("invalid call_id");
            return;
        }
        new UserModel().sendVerificationCall("acceptVerificationCall", "/api/v1/user/verification/call/accept", callId, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 取消验证通话
     *
     * @param callId 验证通话 id
     */
    public static void cancelCall(long callId) {
        // Fire-and-forget: a non-positive id is ignored and both callbacks are empty, so the
        // caller never learns whether the cancel reached the server.
        if (callId <= 0) {
            return;
        }
        new UserModel().sendVerificationCall("cancelVerificationCall", "/api/v1/user/verification/call/cancel", callId,
                new RequestCallBack<UserResult>() {
                    @Override
                    public void onSuccess(UserResult data) {
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }
                });
    }

    // ------------------------------------------------------------------
    // 结束通话
    // ------------------------------------------------------------------

    public static void endCall(long callId) {
        // Same shape as cancelCall: invalid ids are dropped and the outcome of the end request is
        // ignored.
        if (callId <= 0) {
            return;
        }
        new UserModel().sendVerificationCall("endVerificationCall", "/api/v1/user/verification/call/end", callId,
                new RequestCallBack<UserResult>() {
                    @Override
                    public void onSuccess(UserResult data) {
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }
                });
    }

    // ------------------------------------------------------------------
    // 对端配置
    // ------------------------------------------------------------------

    public interface PeerConfigCallback {
        void onSuccess(PeerVerifyCardData data);
        void onError(String errorMsg);
    }

    /**
     * Holds one load of the peer's configs in final fields. priceVerifyOption may be null when no
     * type 3 entry with a gift exists, while both lists come from buildGiftOptions and are never
     * null, only empty.
     */
    public static final class PeerVerifyCardData {
        public final VerifyCallGiftOption priceVerifyOption;
        public final ArrayList<VerifyCallGiftOption> voiceGiftOptions;
        public final ArrayList<VerifyCallGiftOption> videoGiftOptions;

        public PeerVerifyCardData(VerifyCallGiftOption priceVerifyOption,
                                  ArrayList<VerifyCallGiftOption> voiceGiftOptions,
                                  ArrayList<VerifyCallGiftOption> videoGiftOptions) {
            this.priceVerifyOption = priceVerifyOption;
            this.voiceGiftOptions = voiceGiftOptions;
            this.videoGiftOptions = videoGiftOptions;
        }
    }

    /**
     * Splits the peer's configs three ways. The first type 3 entry with a gift becomes the price
     * option, type 1 entries become the voice list and type 2 entries the video list. A
     * non-positive peerUid fails without a request.
     */
    public static void loadPeerConfig(int peerUid, final PeerConfigCallback callback) {
        if (peerUid <= 0) {
            callback.onError("invalid user_id");
            return;
        }
        UserModel.fetchPeerVerificationCard(peerUid, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult data) {
                // configs may be null or empty. The price loop then leaves price null, and both
                // lists come back empty.
                ArrayList<VerifyCardConfigBean> configs = data.getVerifyCardConfigs();
                data.getVerificationEnabled();
                VerifyCallGiftOption price = null;
                if (configs != null && !configs.isEmpty()) {
                    for (int i = 0; i < configs.size(); i++) {
                        VerifyCardConfigBean item = configs.get(i);
                        // Only the first qualifying entry becomes the price option; the break
                        // skips any later type 3 entries.
                        if (item == null || item.getType() != 3 || !item.hasGift()) {
                            continue;
                        }
                        // A missing or non-positive seconds value falls back to 15. For example,
                        // an entry with seconds 0 yields an option with 0 minutes and 15 seconds.
                        int seconds = item.getSeconds() > 0 ? item.getSeconds() : 15;
                        price = new VerifyCallGiftOption(item.getId(), item.toGiftBean(), 0, seconds);
                        break;
                    }
                }
                // Each list holds at most one option per MINUTE_OPTIONS slot, so it has at most
                // three entries.
                ArrayList<VerifyCallGiftOption> voice = buildGiftOptions(1, configs);
                ArrayList<VerifyCallGiftOption> video = buildGiftOptions(2, configs);
                callback.onSuccess(new PeerVerifyCardData(price, voice, video));
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * Sorts the configs of the given type that have a gift into fixed slots by minutes, then packs
     * the filled slots in MINUTE_OPTIONS order. Configs with any other minute value are dropped.
     * Example: entries with minutes 20, 7 and 5 give the list [5, 20].
     */
    public static ArrayList<VerifyCallGiftOption> buildGiftOptions(int type,
                                                                   ArrayList<VerifyCardConfigBean> configs) {
        ArrayList<VerifyCallGiftOption> options = new ArrayList<>();
        if (configs == null || configs.isEmpty()) {
            return options;
        }
        VerifyCallGiftOption[] slotized = new VerifyCallGiftOption[MINUTE_OPTIONS.length];
        for (int i = 0; i < configs.size(); i++) {
            VerifyCardConfigBean item = configs.get(i);
            if (item == null || item.getType() != type || !item.hasGift()) {
                continue;
            }
            int minutes = item.getMinutes();
            int slot = -1;
            for (int j = 0; j < MINUTE_OPTIONS.length; j++) {
                if (MINUTE_OPTIONS[j] == minutes) {
                    slot = j;
                    break;
                }
            }
            if (slot >= 0) {
                // A later config with the same minutes overwrites the earlier one, so the last
                // duplicate wins. These options carry minutes and 0 seconds, the reverse of the
                // price option.
                slotized[slot] = new VerifyCallGiftOption(item.getId(), item.toGiftBean(), item.getMinutes(), 0);
            }
        }
        for (int i = 0; i < slotized.length; i++) {
            if (slotized[i] != null) {
                options.add(slotized[i]);
            }
        }
        return options;
    }

    // ------------------------------------------------------------------
    // 通话校验 & 发起通话
    // ------------------------------------------------------------------

    public static boolean isCallable(UserBean peerInfo) {
        return peerInfo != null
                && peerInfo.isRealNameVerified()
                && peerInfo.isVerificationEnabled();
    }

    public static boolean isCallType(String type) {
        // Calls equals on the literals, so a null type returns false instead of throwing.
        return "verify".equals(type)
                || "video_call".equals(type)
                || "voice_call".equals(type);
    }

    /**
     * Maps the three known call types to their own labels. Anything else, null included, gets the
     * generic label.
     */
    public static int getCallTypeLabel(String callType) {
        if ("verify".equals(callType)) {
            return R.string.label_hd_df_js_verify;
        }
        if ("voice_call".equals(callType)) {
            return R.string.label_hd_df_js_voice;
        }
        if ("video_call".equals(callType)) {
            return R.string.label_hd_df_js_video;
        }
        return R.string.label_hd_df_js;
    }

    public interface InitInviteCallback {
    }

    /**
     * 校验通话卡 → 初始化通话 → 创建房间 → 跳转 InviteHdActivity
     *
     * @param activity     上下文（需为仍存活的 Activity）
     */
    public static void startCall(Activity activity,
                                 String friendUID, String friendName, String friendAvatar,
                                 String callTypeName,
                                 VerifyCallGiftOption priceVerifyOption) {
        // Returns silently, with no toast, for a finishing activity or an empty uid. A uid that
        // does not parse as an int also returns silently below.
        if (activity == null || activity.isFinishing()
                || TextUtils.isEmpty(friendUID)) {
            return;
        }
        final VerifyCallGiftOption giftOption = priceVerifyOption;
        // With no price option or a non-positive card id, the caller only gets a toast and no
        // request is sent.
        if (giftOption == null || giftOption.getCardId() <= 0) {
            ToastUtils.show2(activity.getString(R.string.label_verify_peer_gift_empty),
                    1);
            return;
        }
        final int userId;
        try {
            userId = Integer.parseInt(friendUID);
        } catch (NumberFormatException e) {
            return;
        }
        // Clears the stored room number before the new call. It is set again only once a channel
        // name arrives.
        PreferencesUtils.putString("roomNum", "");
        UserModel.initVerificationCall(userId, giftOption.getCardId(),
                new RequestCallBack<UserResult>() {
                    @Override
                    public void onSuccess(UserResult data) {
                        // If the screen closed while the request ran, the server-side call is
                        // cancelled. cancelCall ignores a non-positive id.
                        if (activity.isFinishing()) {
                            cancelCall(data.getVerifyCallId());
                            return;
                        }
                        long callId = data.getVerifyCallId();
                        // A success without a usable call id is shown as a room error, and nothing
                        // is cancelled because there is no id to cancel.
                        if (callId <= 0) {
                            ToastUtils.show2(activity.getString(R.string.label_hd_room_num),
                                    1);
                            return;
                        }
                        String roomId = Utils.createRoomId();
                        // Voice calls send status 2 to createRtcRoom; every other type, verify and
                        // video included, sends -1.
                        int callStatus = "voice_call".equals(callTypeName) ? 2 : -1;
                        UserModel.createRtcRoom(roomId, callId, callStatus,
                                new RequestCallBack<UserResult>() {
                                    @Override
                                    public void onSuccess(UserResult result) {
                                        // A finishing activity here just stops, and no screen is
                                        // opened.
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        // A false safety flag is only logged with the room
                                        // identifiers; the call still goes ahead.
                                        if (!result.isRtcSafetyTask()) {
                                            YhLog.logError("createRtcRoom safety_task=false"
                                                    + " channel=" + result.getRtcChannelName()
                                                    + " cid=" + result.getRtcCid()
                                                    + " taskId=" + result.getRtcTaskId()
                                                    + " dataId=" + result.getRtcDataId());
                                        }
                                        String channelName = result.getRtcChannelName();
                                        // Without a channel name, the call is cancelled and a room
                                        // error is shown instead of opening the invite screen.
                                        if (TextUtils.isEmpty(channelName)) {
                                            String errMsg = activity.getString(R.string.label_hd_room_num);
                                            cancelCall(callId);
                                            ToastUtils.show2(
                                                    TextUtils.isEmpty(errMsg) ? activity.getString(R.string.label_hd_room_num) : errMsg,
                                                    1);
                                            return;
                                        }
                                        // The channel name is stored as roomNum and also passed in
                                        // the intent under the same key.
                                        PreferencesUtils.putString("roomNum",
                                                channelName);
                                        Intent intent = new Intent(activity,
                                                InviteHdActivity.class);
                                        intent.putExtra("friendUID", friendUID);
                                        intent.putExtra("friendName", friendName);
                                        intent.putExtra("friendAvatar", friendAvatar);
                                        intent.putExtra("isCall", true);
                                        intent.putExtra("callType", callTypeName);
                                        intent.putExtra("callId", callId);
                                        intent.putExtra("roomNum", channelName);
                                        if (giftOption.getGift() != null) {
                                            intent.putExtra("callGift",
                                                    giftOption.getGift());
                                        }
                                        // Both lengths are passed as they are. A price option
                                        // built from an entry with 0 seconds passes callMinutes 0
                                        // and callSeconds 15.
                                        intent.putExtra("callMinutes",
                                                giftOption.getCallMinutes());
                                        intent.putExtra("callSeconds",
                                                giftOption.getCallSeconds());
                                        UmengAnalytics.trackEvent(activity,
                                                "hd_invite_send", null);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg) {
                                        // The call is cancelled before the finishing check, so a
                                        // failed room request cancels the call even when no toast
                                        // can be shown.
                                        cancelCall(callId);
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(errMsg)) {
                                            errMsg = activity.getString(R.string.label_hd_room_num);
                                        }
                                        ToastUtils.show2(errMsg, 1);
                                    }
                                });
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Init failures fall back to the gift-empty message, not the room message
                        // that the later steps use.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = activity.getString(
                                    R.string.label_verify_peer_gift_empty);
                        }
                        ToastUtils.show2(errMsg, 1);
                    }
                });
    }
}
