/*
 * Marks, clears and checks burn-after-read chat messages on top of the V2TIM SDK. putBurnExtras
 * writes a message's burn flag, sender side, message ID and peer ID into an Intent under private
 * keys, and handleBurnIntent reads the same keys, so the two work as a pair. For a received burn
 * message, handleBurnIntent deletes it locally and sends the peer a custom burn_delete message
 * naming it. isBurnAfterRead is shared by the tagging and intent-writing paths.
 */
package com.jalrerio.yuanho.tx;

import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 阅后即焚：本地删除 + 通知对端同步。
 *   - {@link #applyBurnAfterReadTag(MessageInfoBean)}: 把“阅后即焚”标签注入到消息 extra。
 *   - {@link #handleBurnIntent(Intent)}: 删除本地消息并发自定义消息给对端，让对端删除它本地那条。
 *   - {@link #isBurnAfterRead(V2TIMMessage)}: 判断是否为阅后即焚消息。优先读 cloudCustomData 的 JSON 字段，
 *     读不到才退回 contains 文本兜底。
 */
public final class BurnAfterReadUtil {

    /**
     * Intent extra keys written by putBurnExtras and read by handleBurnIntent. Renaming a key on
     * only one side makes handleBurnIntent read defaults and return early.
     */
    private static final String EXTRA_BURN_AFTER_READ = "burn_after_read";
    private static final String EXTRA_BURN_MSG_SELF = "burn_msg_self";
    private static final String EXTRA_BURN_MSG_ID = "burn_msg_id";
    private static final String EXTRA_BURN_PEER_USER_ID = "burn_peer_user_id";

    /** {@link #isBurnAfterRead} 要查找的 cloudCustomData 内阅后即焚标记字段名。 */
    private static final String BURN_DATA_KEY = "burnAfterRead";

    /**
     * Stored in MessageCustomBean.msgType so the peer's custom message carries the burn-delete
     * kind together with the target ID.
     */
    private static final String MSG_TYPE_BURN_DELETE = "burn_delete";
    public static final Gson gson = new Gson();

    /**
     * 注入“阅后即焚”标签到消息 extra。
     * 标签文本由字符串资源 {@code label_burn_after_read_tag} 提供。
     */
    public static void applyBurnAfterReadTag(MessageInfoBean info) {
        // Either the bean's own flag or the flag in cloudCustomData is enough; if both are false,
        // extra is left untouched.
        boolean isBurn = info.isBurnAfterRead() || isBurnAfterRead(info.getTimMessage());
        if (!isBurn) {
            return;
        }
        Object origin = info.getExtra();
        String displayName = FrApplication.instance.getString(R.string.label_burn_after_read_tag);
        // The label is prepended once and skipped if already present. With label L and extra "hi",
        // the first call gives "Lhi" and a second call leaves it unchanged.
        if (origin == null) {
            info.setExtra(displayName);
        } else if (!origin.toString().contains(displayName)) {
            info.setExtra(displayName + origin);
        }
    }

    /**
     * 读取 Intent 中的阅后即焚信息：对端发来的阅后即焚消息在本地删除，并通知对端删除。
     */
    public static void handleBurnIntent(Intent intent) {
        // Stops on a null intent, a non-burn message, or a message the user sent, so only a
        // received burn message is deleted and reported.
        if (intent == null) return;
        boolean isBurn = intent.getBooleanExtra(EXTRA_BURN_AFTER_READ, false);
        if (!isBurn) return;
        boolean isSelf = intent.getBooleanExtra(EXTRA_BURN_MSG_SELF, false);
        if (isSelf) return;

        final String msgId = intent.getStringExtra(EXTRA_BURN_MSG_ID);
        final String peerUserId = intent.getStringExtra(EXTRA_BURN_PEER_USER_ID);
        // The first ID locates the local message and the second addresses the notice;
        // putBurnExtras leaves out the peer key when it has no peer.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(peerUserId)) return;

        // 本地：先从会话中移除，再删除存储中的消息
        C2CChatManagerKit.getInstance().removeMessageById(msgId);
        deleteMessageById(msgId);

        // 通知对端：发一条阅后即焚删除通知
        MessageCustomBean custom = new MessageCustomBean();
        custom.setMsgType(MSG_TYPE_BURN_DELETE);
        custom.setTargetMsgId(msgId);
        String customJson = gson.toJson(custom);
        // The JSON bytes become the custom message data, with an empty description and a null
        // extension.
        V2TIMMessage burnMsg = V2TIMManager.getMessageManager()
                .createCustomMessage(customJson.getBytes(), "", null);
        // 删除通知不计入未读数，也不作为会话的最后一条消息
        burnMsg.setExcludedFromUnreadCount(true);
        burnMsg.setExcludedFromLastMessage(true);
        // Sent one-to-one to peerUserId with no group ID. The callbacks only log, so a failed send
        // is not retried and the local deletion above stays in place.
        V2TIMManager.getMessageManager().sendMessage(burnMsg, peerUserId,
                null, 0, false, new V2TIMOfflinePushInfo(), new V2TIMSendCallback() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        YhLog.logInfo("sendBurnDeleteSync success: " + msgId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        YhLog.logInfo("sendBurnDeleteSync error: " + code + " " + desc);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /** 通过 msgID 找到对应的 V2TIM 消息并删除 */
    public static void deleteMessageById(final String msgId) {
        // findMessages takes a list, so the single ID is wrapped in a one-element list.
        List<String> ids = Collections.singletonList(msgId);
        V2TIMManager.getMessageManager().findMessages(ids, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                // If no message matches, there is nothing to delete and the method returns without
                // logging; failures below are only logged.
                if (timMessages == null || timMessages.isEmpty()) {
                    return;
                }
                V2TIMManager.getMessageManager().deleteMessages(timMessages, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        YhLog.logInfo("burn deleteMessages success: " + msgId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        YhLog.logInfo("burn deleteMessages error: " + code + " " + desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                YhLog.logInfo("burn findMessages error: " + code + " " + desc);
            }
        });
    }

    /** 把消息的阅后即焚信息写入 Intent，供 {@link #handleBurnIntent(Intent)} 读取。 */
    public static void putBurnExtras(Intent intent, MessageInfoBean msg) {
        // Only msg is null-checked, so the caller must pass a non-null intent.
        if (msg == null) return;
        boolean isBurn = msg.isBurnAfterRead() || isBurnAfterRead(msg.getTimMessage());
        intent.putExtra(EXTRA_BURN_AFTER_READ, isBurn);
        intent.putExtra(EXTRA_BURN_MSG_SELF, msg.isSelf());

        String msgId = msg.getId();
        // Prefers the SDK message ID over the bean ID, since deleteMessageById looks messages up
        // through the SDK.
        if (msg.getTimMessage() != null && !TextUtils.isEmpty(msg.getTimMessage().getMsgID())) {
            msgId = msg.getTimMessage().getMsgID();
        }
        intent.putExtra(EXTRA_BURN_MSG_ID, msgId);

        String peerUserId;
        // For a received message the sender is the peer; otherwise the SDK message's userID is
        // used. If neither is available the key is not written and handleBurnIntent stops.
        if (!msg.isSelf() && !TextUtils.isEmpty(msg.getFromUser())) {
            peerUserId = msg.getFromUser();
        } else if (msg.getTimMessage() != null && !TextUtils.isEmpty(msg.getTimMessage().getUserID())) {
            peerUserId = msg.getTimMessage().getUserID();
        } else {
            peerUserId = null;
        }
        if (!TextUtils.isEmpty(peerUserId)) {
            intent.putExtra(EXTRA_BURN_PEER_USER_ID, peerUserId);
        }
    }

    /**
     * 判断该消息是否为“阅后即焚”消息。
     * <p>
     * 优先把 cloudCustomData 按 JSON 解析，字段为 1 才认定是阅后即焚；
     * cloudCustomData 不是合法 JSON 时，才退回 {@code contains("burnAfterRead")} 兜底。
     */
    public static boolean isBurnAfterRead(V2TIMMessage timMessage) {
        if (timMessage == null) return false;
        String cloudCustomData = timMessage.getCloudCustomData();
        if (TextUtils.isEmpty(cloudCustomData)) return false;

        // 按 JSON 读取该字段；读到 1 才认定是阅后即焚，字段为 0 或缺失即视为普通消息。
        try {
            // Text that is not a JSON object, such as a JSON array, makes this throw and uses the
            // contains fallback; for example "[burnAfterRead]" returns true.
            JSONObject json = new JSONObject(cloudCustomData);
            // {"burnAfterRead":1} gives true, while {} or {"burnAfterRead":true} gives false
            // because optInt falls back to 0.
            return json.optInt(BURN_DATA_KEY, 0) == 1;
        } catch (Exception ignore) {
            // cloudCustomData 不是合法 JSON，退回文本兜底
            return cloudCustomData.contains(BURN_DATA_KEY);
        }
    }
}
