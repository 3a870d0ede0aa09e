/*
 * Handles incoming IM messages, C2C read receipts and revocations. A new message is routed in
 * order. A custom payload mentioning "online_match" becomes an "online_match" broadcast, and a
 * "device" payload with commands becomes an "aiChatCommandMsg" broadcast. Otherwise the "busyness"
 * preference chooses between forwarding the whole message as "kVideoMsg" and building a
 * ConversationBean. That bean feeds an in-app reminder when FrApplication.controlServiceActive is
 * false, or a system notification when it is true. Read receipts update peer-read flags in the
 * C2CChatManagerKit data source, and revocations are handed straight to it.
 */
package com.jalrerio.yuanho.base;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.C2CChatManagerKit;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.MessageReminderHelper;
import com.jalrerio.yuanho.util.MessageReminderManager;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;
import com.google.gson.internal.ExceptionHelpers;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ImMessageListener extends V2TIMAdvancedMsgListener {
    /**
     * Supplies the package name, broadcasts, current activity and control-service flag used below.
     */
    public final FrApplication application;

    public ImMessageListener(FrApplication frApplication) {
        this.application = frApplication;
    }

    @Override
    public final void onRecvNewMessage(V2TIMMessage v2Message) {
        YhLog.logInfo(" onRecvNewMessage:" + v2Message.getElemType());
        // Cleared when the in-app reminder can't be shown; it is only consulted in the branch
        // where the control service is inactive.
        boolean canRemind = true;
        if (v2Message.getCustomElem() != null) {
            byte[] pack = v2Message.getCustomElem().getData();
            if (pack != null) {
                // Bytes are decoded with the platform default charset.
                String jsonStr = new String(pack);
                // This is a plain substring test, so any custom payload containing "online_match"
                // anywhere is parsed as a match event and never reaches the reminder path.
                if (!TextUtils.isEmpty(jsonStr) && jsonStr.contains("online_match")) {
                    try {
                        JSONObject matchJson = new JSONObject(jsonStr);
                        Intent matchIntent = new Intent("online_match");
                        matchIntent.putExtra("nickName", matchJson.optString("nickName"));
                        // optInt without a default yields 0 when the key is missing or not
                        // numeric, the same as the explicit 0 defaults for age and sex.
                        matchIntent.putExtra("matchUserId", matchJson.optInt("matchUserId"));
                        matchIntent.putExtra("avatar", matchJson.optString("avatar"));
                        matchIntent.putExtra("age", matchJson.optInt("age", 0));
                        matchIntent.putExtra("sex", matchJson.optInt("sex", 0));
                        matchIntent.putExtra("birthday", matchJson.optString("birthday"));
                        // Setting the package keeps the broadcast inside this app.
                        matchIntent.setPackage(this.application.getPackageName());
                        this.application.sendBroadcast(matchIntent);
                        return;
                    } catch (JSONException e) {
                        // A payload that mentions the match key but isn't valid JSON is reported
                        // and dropped, and no reminder or notification follows.
                        ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        MessageCustomBean customBean = new Gson().fromJson(jsonStr, MessageCustomBean.class);
                        // Only a "device" message with a non-empty command list is consumed here.
                        // Any other custom payload, or one Gson can't parse, falls through to the
                        // normal handling below.
                        if (customBean != null && "device".equals(customBean.getMsgType()) && customBean.getCommands() != null && !customBean.getCommands().isEmpty()) {
                            Intent commandIntent = new Intent("aiChatCommandMsg");
                            commandIntent.putExtra("commands", customBean.getCommands());
                            commandIntent.setPackage(this.application.getPackageName());
                            this.application.sendBroadcast(commandIntent);
                            return;
                        }
                    } catch (Exception e) {
                        // not a device command message, handle it as a normal one
                    }
                }
            }
        }
        // When "busyness" is set, every message, including this account's own, is forwarded whole
        // and no reminder is built.
        if (PreferencesUtils.getBoolean("busyness")) {
            Intent intent = new Intent("kVideoMsg");
            intent.putExtra("V2TIMMessage", v2Message);
            intent.setPackage(this.application.getPackageName());
            this.application.sendBroadcast(intent);
        } else if (!v2Message.isSelf()) {
            ConversationBean info = new ConversationBean();
            info.setTime(v2Message.getTimestamp());
            MessageInfoBean lastMessage = MessageInfoUtil.fromMessage(v2Message);
            if (lastMessage != null) {
                info.setLastMessage(lastMessage);
            }
            info.setTitle(v2Message.getNickName());
            if (!TextUtils.isEmpty(v2Message.getFaceUrl())) {
                info.setPhotoUrl(v2Message.getFaceUrl());
            }
            info.setId(v2Message.getUserID());
            if (!TextUtils.isEmpty(v2Message.getUserID())) {
                // The conversation ID is the user ID with a "c2c_" prefix, so user "1001" gives
                // "c2c_1001"; an empty user ID leaves it unset.
                info.setConversationID("c2c_" + v2Message.getUserID());
            }
            // Utils.isRecentDuplicate, called with 2000 and the message ID, gates both reminder
            // kinds, so a message it reports as recently seen yields neither.
            if (!Utils.isRecentDuplicate(2000, v2Message.getMsgID())) {
                if (!this.application.controlServiceActive) {
                    // The in-app reminder needs a current activity that isn't finishing and that
                    // MessageReminderHelper accepts; otherwise canRemind goes false.
                    if (this.application.currentActivity == null || this.application.currentActivity.isFinishing() || !MessageReminderHelper.shouldShowReminder(this.application.currentActivity)) {
                        canRemind = false;
                    }
                    // A null last message or a null extra also suppresses the in-app reminder.
                    if (canRemind && info.getLastMessage() != null && info.getLastMessage().getExtra() != null) {
                        MessageReminderManager.getInstance().showMessageReminder(this.application.currentActivity, info);
                    }
                } else if (FrApplication.instance != null) {
                    Context context = FrApplication.instance;
                    // Channel setup runs before the builder below names "yh_message_channel_high".
                    NotificationUtils.createNotificationChannels(context);
                    String title = !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : context.getString(R.string.label_new_message);
                    // The text falls back to the new-message label when there is no last message,
                    // its extra is null, or the extra's string form is empty.
                    String message = info.getLastMessage() == null ? context.getString(R.string.label_new_message) : info.getLastMessage().getExtra() != null && !TextUtils.isEmpty(String.valueOf(info.getLastMessage().getExtra())) ? String.valueOf(info.getLastMessage().getExtra()) : context.getString(R.string.label_new_message);
                    // With a user ID, a tap opens ChatActivity carrying a ChatInfoBean for that
                    // peer; without one, it opens MainActivity.
                    Intent openIntent = TextUtils.isEmpty(info.getId()) ? new Intent(context, MainActivity.class) : new Intent(context, ChatActivity.class);
                    if (TextUtils.isEmpty(info.getId())) {
                        openIntent.setFlags(872415232);
                    } else {
                        ChatInfoBean chatInfo = ViewAndLogHelpers.newChatInfo(1);
                        chatInfo.setId(info.getId());
                        chatInfo.setChatName(info.getTitle());
                        chatInfo.setAvatar(info.getPhotoUrl());
                        openIntent.putExtra("ChatInfo", chatInfo);
                        openIntent.setFlags(335544320);
                    }
                    // The request code is the user ID's hash, so each peer's notifications share
                    // one PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras; an empty ID
                    // gives 0.
                    int requestCode = !TextUtils.isEmpty(info.getId()) ? info.getId().hashCode() : 0;
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "yh_message_channel_high");
                    builder.setSmallIcon(R.mipmap.ic_yh_logo);
                    builder.setContentTitle(title);
                    builder.setContentText(message);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(message);
                    builder.setStyle(bigTextStyle);
                    builder.setPriority(1);
                    builder.setCategory("msg");
                    builder.setAutoCancel(true);
                    // Default sound, vibration and lights; the lights also set FLAG_SHOW_LIGHTS.
                    builder.setDefaults(-1);
                    builder.setContentIntent(pendingIntent);
                    if (NotificationUtils.areNotificationsEnabled(context)) {
                        // The ID is the absolute value of that hash, so a new message from the
                        // same peer replaces the earlier notification; a hash of -5 gives ID 5.
                        // With request code 0 the current time is used, giving each such
                        // notification its own ID. Nothing is posted when notifications are
                        // disabled.
                        NotificationManagerCompat.from(context).notify(requestCode != 0 ? Math.abs(requestCode) : (int) System.currentTimeMillis(), builder.build());
                    }
                }
            }
        }
    }

    /**
     * Marks messages in the open C2C chat as read by the peer, up to the newest receipt from that
     * peer. Receipts from other users are ignored, and nothing happens when the chat manager is
     * inactive or the list is empty.
     */
    @Override
    public final void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
        C2CChatManagerKit chatManagerKit = C2CChatManagerKit.getInstance();
        if (chatManagerKit.isActive() && !list.isEmpty()) {
            V2TIMMessageReceipt peerReceipt = null;
            for (V2TIMMessageReceipt temp : list) {
                // Keeps the receipt with the largest timestamp among those from the current chat's
                // peer.
                if (TextUtils.equals(temp.getUserID(), chatManagerKit.chatInfo.getId()) && (peerReceipt == null || peerReceipt.getTimestamp() < temp.getTimestamp())) {
                    peerReceipt = temp;
                }
            }
            if (peerReceipt == null) {
                return;
            }
            ChatProvider chatProvider = chatManagerKit.chatProvider;
            ArrayList<MessageInfoBean> messageInfoList = chatProvider.getDataSource();
            for (int j = 0; j < messageInfoList.size(); j++) {
                MessageInfoBean info = messageInfoList.get(j);
                // Messages newer than the receipt are set unread with no adapter refresh. Older or
                // equal unread ones become read and are refreshed one position at a time, and
                // already-read ones are untouched. For a receipt at 100 with messages at 90
                // (unread) and 110, only position 0 is refreshed.
                if (info.getMsgTime() > peerReceipt.getTimestamp()) {
                    info.setPeerRead(false);
                } else if (!info.isPeerRead()) {
                    info.setPeerRead(true);
                    chatProvider.notifyAdapter(4, j);
                }
            }
        }
    }

    /**
     * Revocation is delegated in full to the C2CChatManagerKit singleton, with no check here for
     * an active chat.
     */
    @Override
    public final void onRecvMessageRevoked(String msgID) {
        C2CChatManagerKit.getInstance().onRecvMessageRevoked(msgID);
    }
}
