/*
 * Builds the text and images shown for chat replies and senders. parseMessageReply copies the
 * "messageReply" object from a message's cloud custom data into a MessageInfoBean. getReplyPreview
 * later turns those stored fields into a "sender:text" line. getMessageSummary produces bracketed
 * type labels, and wrapInBrackets and isCustomMessageText normalise quoted text. Name and avatar
 * lookups read the static mActivity of whichever chat screen is open and the user profile stored
 * in preferences. Their results therefore depend on which screen is showing when they run.
 */
package com.jalrerio.yuanho.tx;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * 消息回复工具类
 * 提供消息摘要生成和解析功能，支持多种消息类型
 */
public final class MessageReplyUtil {

    /**
     * 获取消息发送者的显示名称，优先级：
     * 1、消息昵称不为空，优先展示消息昵称；否则继续下一步
     * 2、好友备注不为空，展示好友备注；否则继续下一步
     * 3、当前聊天对象或当前登录用户的名称；否则继续下一步
     * 4、展示 UserID
     */
    public static String getSenderDisplayName(V2TIMMessage message) {
        // A null message gives an empty string rather than null, so callers can concatenate the
        // result directly.
        if (message == null) {
            return "";
        }
        
        // 1. 优先使用消息昵称
        if (!TextUtils.isEmpty(message.getNickName())) {
            return message.getNickName();
        }
        
        // 2. 好友备注
        if (!TextUtils.isEmpty(message.getFriendRemark())) {
            return message.getFriendRemark();
        }
        
        // 3. 从用户信息映射获取昵称
        String sender = message.getSender();
        // Only the open chat partner or the logged-in user can be resolved here; any other sender
        // falls through to the raw ID.
        String displayName = getDisplayNameForUser(sender);
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        
        // 4. 最后展示 UserID
        return sender != null ? sender : "";
    }
    
    /**
     * 解析消息回复信息
     *  只要有messageReply，就认为这是回复消息
     */
    public static void parseMessageReply(MessageInfoBean info, V2TIMMessage v2Message) {
        // Invalid JSON, or a messageReply value that is not an object, throws before any setter
        // runs, so info is left unchanged and the error is only logged.
        try {
            if (v2Message == null) {
                return;
            }
            
            String cloudCustomData = v2Message.getCloudCustomData();
            if (TextUtils.isEmpty(cloudCustomData)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(cloudCustomData);
            // Without this key the message is not treated as a reply, and the has-reply flag keeps
            // whatever value info already had.
            if (!jsonObject.has("messageReply")) {
                return;
            }

            JSONObject replyObj = jsonObject.getJSONObject("messageReply");

            // 只要有messageReply，就认为这是回复消息
            info.setHasMessageReply(true);

            // 基本回复信息
            info.setReplyAbstract(replyObj.optString("messageAbstract", ""));
            // The opt* calls turn missing keys into "" or 0 instead of throwing, so a partial
            // reply object still marks the message as a reply.
            info.setReplySender(replyObj.optString("messageSender", ""));
            info.setReplyMessageId(replyObj.optString("messageID", ""));
            info.setReplyMessageType(replyObj.optInt("messageType", 0));
            info.setReplyMessageTime(replyObj.optLong("messageTime", 0));
            info.setReplyMessageSequence(replyObj.optLong("messageSequence", 0));

            String messageRootID = replyObj.optString("messageRootID", "");
            info.setReplyRootId(messageRootID);

            // 根据是否有messageRootID判断回复模式
            int replyMode = TextUtils.isEmpty(messageRootID) ? 1 : 2;
            info.setReplyMode(replyMode);

        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("MessageReplyUtil parse error: "));
        }
    }

    public static String getMessageSummary(MessageInfoBean messageInfoBean) {
        if (messageInfoBean == null) {
            return "";
        }
        int messageType = messageInfoBean.getMsgType();
        // Text messages return their extra unchanged and without brackets; every other branch ends
        // in wrapInBrackets.
        if (messageType == MessageInfoBean.MSG_TYPE_TEXT) {
            Object extra = messageInfoBean.getExtra();
            return extra == null ? "" : String.valueOf(extra);
        }
        String typeText;
        if (messageType == MessageInfoBean.MSG_TYPE_IMAGE) {
            typeText = FrApplication.instance.getString(R.string.label_picture_extra);
        } else if (messageType == MessageInfoBean.MSG_TYPE_VIDEO) {
            typeText = FrApplication.instance.getString(R.string.label_video_extra);
        } else if (messageType == MessageInfoBean.MSG_TYPE_AUDIO) {
            typeText = FrApplication.instance.getString(R.string.label_audio_extra);
        } else if (messageType == MessageInfoBean.MSG_TYPE_MERGER) {
            // A merged message uses its extra as the label when one is present, so an extra of
            // "Chat history" becomes "[Chat history]".
            Object extra = messageInfoBean.getExtra();
            if (extra == null) {
                typeText = FrApplication.instance.getString(R.string.label_chat_merge_msg);
            } else {
                typeText = String.valueOf(extra);
            }
        } else {
            // Any type not listed above falls back to the generic custom-message label.
            typeText = FrApplication.instance.getString(R.string.label_custom_msg);
        }
        return wrapInBrackets(typeText);
    }

    /**
     * Reads fields set by parseMessageReply and returns "" unless the has-reply flag is set. The
     * sender ID is replaced by a display name when getDisplayNameForUser finds one, and otherwise
     * stays as the raw ID. For example, unknown sender "u1" with abstract "photo" and reply type 3
     * gives "u1:[photo]".
     */
    public static String getReplyPreview(MessageInfoBean messageInfoBean) {
        if (messageInfoBean == null || !messageInfoBean.isHasMessageReply()) {
            return "";
        }
        String senderId = messageInfoBean.getReplySender();
        String senderDisplayName = TextUtils.isEmpty(senderId) ? "" : getDisplayNameForUser(senderId);
        if (TextUtils.isEmpty(senderId)) {
            senderDisplayName = "";
        } else if (!TextUtils.isEmpty(senderDisplayName)) {
            senderId = senderDisplayName;
        }
        String replyText = messageInfoBean.getReplyAbstract();
        // An abstract that mentions a custom message is replaced by the bracketed unsupported
        // label, whatever the reply type.
        if (isCustomMessageText(replyText)) {
            replyText = wrapInBrackets(FrApplication.instance.getString(R.string.label_chat_reply_unsupported));
        } else if (!TextUtils.isEmpty(replyText) && messageInfoBean.getReplyMessageType() != 1) {
            // Type 1 abstracts are left bare, as are abstracts already in brackets; all others are
            // trimmed and bracketed.
            if (!(replyText.startsWith("[") && replyText.endsWith("]"))) {
                replyText = wrapInBrackets(replyText);
            }
        }
        // With no sender the colon is left out and the text stands alone.
        if (TextUtils.isEmpty(senderId)) {
            return replyText == null ? "" : replyText;
        }
        return senderId + ":" + (replyText == null ? "" : replyText);
    }

    /**
     * Returns "" for null or empty input and never double-wraps. For example, "photo " becomes
     * "[photo]" and " [x] " becomes "[x]".
     */
    public static String wrapInBrackets(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            return trimmed;
        }
        return "[" + trimmed + "]";
    }

    public static boolean isCustomMessageText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // This is a substring match against the localized label and two fixed literals, so any
        // text containing one of them counts.
        return text.contains(FrApplication.instance.getString(R.string.label_custom_msg))
                || text.contains("自定义")
                || text.contains("Custom message");
    }

    /**
     * 根据用户ID获取显示名称
     * 依次匹配当前聊天对象和当前登录用户，未匹配到时返回空
     */
    public static String getDisplayNameForUser(String userId) {
        // An empty ID returns at once, without touching either chat screen.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        
        try {
            // 从当前打开的聊天页面获取聊天信息
            ChatActivity chatActivity = ChatActivity.mActivity;
            PlpChatActivity plpChatActivity = PlpChatActivity.mActivity;
            ChatInfoBean chatInfoBean = null;
            
            // ChatActivity is checked first, so if both screens are open only its chat info is
            // consulted.
            if (chatActivity != null && chatActivity.getChatLayout() != null) {
                chatInfoBean = chatActivity.getChatLayout().getChatInfo();
            } else if (plpChatActivity != null && plpChatActivity.getChatLayout() != null) {
                chatInfoBean = plpChatActivity.getChatLayout().getChatInfo();
            }
            
            // The chat partner wins only when its chat name is non-empty; otherwise the check
            // falls through to the current user.
            if (chatInfoBean != null && TextUtils.equals(userId, chatInfoBean.getId())) {
                // 如果 userId 匹配聊天信息中的用户ID，返回聊天对象的名称
                String chatName = chatInfoBean.getChatName();
                if (!TextUtils.isEmpty(chatName)) {
                    return chatName;
                }
            }
            
            // 尝试从当前用户信息获取名称
            UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
            String selfID = V2TIMManager.getInstance().getLoginUser();
            if (currentUser != null && (TextUtils.equals(userId, String.valueOf(currentUser.getId()))
                    || TextUtils.equals(userId, selfID))) {
                String nickname = currentUser.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    return nickname;
                }
            }
            
        } catch (Exception e) {
            
        }
        
        // Reached on no match or on any exception, so callers fall back to their own defaults.
        return "";
    }
    
    /**
     * 获取聊天对象头像
     * 从当前打开的聊天页面中获取对应的头像
     */
    public static String getChatAvatar() {
        // Uses the same screen precedence as getDisplayNameForUser and returns "" when no chat
        // screen is open or its avatar is empty.
        try {
            ChatActivity chatActivity = ChatActivity.mActivity;
            PlpChatActivity plpChatActivity = PlpChatActivity.mActivity;
            ChatInfoBean chatInfoBean = null;

            if (chatActivity != null && chatActivity.getChatLayout() != null) {
                chatInfoBean = chatActivity.getChatLayout().getChatInfo();
             } else if (plpChatActivity != null && plpChatActivity.getChatLayout() != null) {
                chatInfoBean = plpChatActivity.getChatLayout().getChatInfo();
            }
 
            if (chatInfoBean != null && !TextUtils.isEmpty(chatInfoBean.getAvatar())) {
                return chatInfoBean.getAvatar();
            }
             
        } catch (Exception e) {
            
        }
        
        return "";
    }
    
    /**
     * 获取当前用户头像
     */
    public static String getUserAvatar() {
        try {
            // Returns "" when no profile is stored, its avatar is empty, or reading it throws.
            UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
            if (currentUser != null) {
                String avatar = currentUser.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    return avatar;
                }
            }
        } catch (Exception e) {
            
        }
        return "";
    }
}
