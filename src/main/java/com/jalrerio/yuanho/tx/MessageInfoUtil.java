package com.jalrerio.yuanho.tx;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.HdInteractImHelper;
import com.jalrerio.yuanho.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chat's MessageInfoBean from IM messages and for sending, and reaches the local files
 * of audio messages.
 */
public final class MessageInfoUtil {

    /** Custom message kinds (MessageCustomBean.msgType) that have a row type of their own. */
    public static final String CUSTOM_GIFT = "gift";
    public static final String CUSTOM_IMAGE = "img";
    public static final String CUSTOM_BURN_DELETE = "burn_delete";

    private static final Gson GSON = new Gson();

    public static MessageInfoBean buildTextMessage(String text) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        MessageInfoBean info = newOwnMessage(message, MessageInfoBean.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /**
     * The picked image is read through FileUtil; a uri that gives no readable file gives null.
     */
    public static MessageInfoBean buildImageMessage(Uri uri) {
        String path = FileUtil.getPath(uri);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(path);
        MessageInfoBean info = newOwnMessage(message, MessageInfoBean.MSG_TYPE_IMAGE);
        info.setDataUri(uri);
        info.setDataPath(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Read from a stream of its own: the picture's size only, the pixels are not decoded.
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException e) {
            // The size stays unknown (0); the list then sizes the picture when it loads.
        }
        info.setImgWidth(options.outWidth);
        info.setImgHeight(options.outHeight);
        info.setExtra(FrApplication.instance.getString(R.string.label_picture_extra));
        return info;
    }

    /**
     * duration in ms; the IM message keeps whole seconds, at least one.
     */
    public static MessageInfoBean buildAudioMessage(int duration, String path) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createSoundMessage(path, Math.max(1, duration / 1000));
        MessageInfoBean info = newOwnMessage(message, MessageInfoBean.MSG_TYPE_AUDIO);
        info.setDataPath(path);
        info.setExtra(FrApplication.instance.getString(R.string.label_audio_extra));
        return info;
    }

    private static MessageInfoBean newOwnMessage(V2TIMMessage message, int type) {
        MessageInfoBean info = new MessageInfoBean();
        info.setTimMessage(message);
        info.setId(message.getMsgID());
        info.setMsgType(type);
        info.setSelf(true);
        info.setRead(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        return info;
    }

    /**
     * The row of a received or loaded IM message; null for none. Revoked messages become tip
     * rows; burn notices are kept out of sight.
     */
    public static MessageInfoBean buildMessageInfo(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        MessageInfoBean info = new MessageInfoBean();
        info.setTimMessage(message);
        info.setId(message.getMsgID());
        info.setSelf(message.isSelf());
        info.setFromUser(message.getSender());
        info.setMsgTime(message.getTimestamp());
        info.setRead(message.isRead());
        info.setPeerRead(message.isPeerRead());
        info.setStatus(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                ? MessageInfoBean.MSG_STATUS_SEND_FAIL : MessageInfoBean.MSG_STATUS_SEND_SUCCESS);
        FrApplication app = FrApplication.instance;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfoBean.MSG_TYPE_TEXT);
                info.setExtra(message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfoBean.MSG_TYPE_IMAGE);
                info.setExtra(app.getString(R.string.label_picture_extra));
                setImageData(info, message.getImageElem());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MessageInfoBean.MSG_TYPE_AUDIO);
                info.setExtra(app.getString(R.string.label_audio_extra));
                prepareAudioPath(info, null);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfoBean.MSG_TYPE_VIDEO);
                info.setExtra(app.getString(R.string.label_video_extra));
                V2TIMVideoElem video = message.getVideoElem();
                info.setDataPath(video.getSnapshotPath());
                info.setImgWidth(video.getSnapshotWidth());
                info.setImgHeight(video.getSnapshotHeight());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                V2TIMMergerElem merger = message.getMergerElem();
                info.setMsgType(MessageInfoBean.MSG_TYPE_MERGER);
                info.setMergerTitle(merger.getTitle());
                info.setMergerAbstractList(merger.getAbstractList());
                info.setExtra(app.getString(R.string.label_chat_merge_msg));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                setCustomData(info, message.getCustomElem());
                break;
            default:
                info.setMsgType(MessageInfoBean.MSG_TYPE_CUSTOM);
                info.setExtra(app.getString(R.string.label_custom_msg));
                break;
        }
        MessageReplyUtil.parseMessageReply(info, message);
        BurnAfterReadUtil.applyBurnAfterReadTag(info);
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            com.jalrerio.yuanho.tx.chat.base.ChatProvider.markRevoked(info);
        }
        return info;
    }

    /** The same as buildMessageInfo, under the names its callers use. */
    public static MessageInfoBean convertTIMMessage(V2TIMMessage message) {
        return buildMessageInfo(message);
    }

    public static MessageInfoBean fromMessage(V2TIMMessage message) {
        return buildMessageInfo(message);
    }

    /** Rows of a list of IM messages in the same order; null and hidden ones are left out. */
    public static ArrayList<MessageInfoBean> convertTIMMessages(List<V2TIMMessage> messages) {
        ArrayList<MessageInfoBean> infos = new ArrayList<>();
        if (messages == null) {
            return infos;
        }
        for (V2TIMMessage message : messages) {
            MessageInfoBean info = buildMessageInfo(message);
            if (info != null && !info.isIgnoreShow()) {
                infos.add(info);
            }
        }
        return infos;
    }

    private static void setImageData(MessageInfoBean info, V2TIMImageElem imageElem) {
        if (imageElem == null) {
            return;
        }
        String localPath = imageElem.getPath();
        if (info.isSelf() && isFileExists(localPath)) {
            info.setDataPath(localPath);
        }
        for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
            // The thumbnail (type 1) gives the size and, when no own file is there, the cache path.
            if (image.getType() == 1) {
                info.setImgWidth(image.getWidth());
                info.setImgHeight(image.getHeight());
                if (TextUtils.isEmpty(info.getDataPath())) {
                    String cachePath = ImageUtil.getImageCachePath(1, image.getUUID());
                    if (isFileExists(cachePath)) {
                        info.setDataPath(cachePath);
                    }
                }
            }
        }
    }

    /**
     * Gifts (type 130) carry their picture in dataPath and their animation in giftUrl; custom
     * images (type 131) their picture in dataPath; interaction call records (hd_*) are text rows
     * marked with their hd type; burn notices are hidden; anything else shows its description.
     */
    private static void setCustomData(MessageInfoBean info, V2TIMCustomElem customElem) {
        FrApplication app = FrApplication.instance;
        info.setMsgType(MessageInfoBean.MSG_TYPE_CUSTOM);
        String description = customElem == null ? null : customElem.getDescription();
        info.setExtra(TextUtils.isEmpty(description) ? app.getString(R.string.label_custom_msg) : description);
        MessageCustomBean custom = parseCustom(customElem);
        if (custom == null || custom.getMsgType() == null) {
            return;
        }
        String type = custom.getMsgType();
        if (CUSTOM_GIFT.equals(type)) {
            info.setMsgType(MessageInfoBean.MSG_TYPE_CUSTOM_GIFT);
            info.setGiftId(custom.getGiftId());
            info.setGiftUrl(custom.getGiftSvga());
            info.setDataPath(custom.getGiftImg());
            info.setExtra(app.getString(R.string.label_gift_extra) + (custom.getGiftName() == null ? "" : custom.getGiftName()));
        } else if (CUSTOM_IMAGE.equals(type)) {
            info.setMsgType(MessageInfoBean.MSG_TYPE_CUSTOM_IMG);
            info.setDataPath(custom.getImg());
            info.setLinkWay(custom.getLink_way());
            info.setExtra(app.getString(R.string.label_picture_extra));
        } else if (CUSTOM_BURN_DELETE.equals(type)) {
            info.setIgnoreShow(true);
        } else if (HdInteractImHelper.isInteractCustomType(type)) {
            info.setMsgType(MessageInfoBean.MSG_TYPE_TEXT);
            info.setHdMsgType(type);
            info.setExtra(HdInteractImHelper.buildDisplayText(type, custom.getCallType(), (int) custom.getDuration(), info.isSelf()));
        }
    }

    /** The custom message's JSON as MessageCustomBean; null when there is none or it is not JSON. */
    public static MessageCustomBean parseCustom(V2TIMCustomElem customElem) {
        if (customElem == null || customElem.getData() == null) {
            return null;
        }
        try {
            return GSON.fromJson(new String(customElem.getData()), MessageCustomBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The conversation list's row of an IM conversation; its title falls back to the user id.
     */
    public static ConversationBean toConversationBean(V2TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        ConversationBean bean = new ConversationBean();
        bean.setConversationID(conversation.getConversationID());
        bean.setId(conversation.getUserID());
        bean.setTitle(TextUtils.isEmpty(conversation.getShowName()) ? conversation.getUserID() : conversation.getShowName());
        bean.setPhotoUrl(conversation.getFaceUrl());
        bean.setUnCount(conversation.getUnreadCount());
        bean.setTop(conversation.isPinned());
        V2TIMMessage last = conversation.getLastMessage();
        if (last != null) {
            bean.setLastMessage(buildMessageInfo(last));
            bean.setTime(last.getTimestamp());
        }
        return bean;
    }

    /**
     * Message text as HTML: the conversation row turns it back into plain text.
     */
    public static String getDisplayText(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Points an audio message's dataPath at its file: the sender's own recording, or else the
     * download folder's copy. A non-null onReady runs on the main thread once that file is there,
     * after a download when needed.
     */
    public static void prepareAudioPath(MessageInfoBean info, Runnable onReady) {
        V2TIMMessage message = info.getTimMessage();
        if (message == null || message.getSoundElem() == null) {
            if (onReady != null && isFileExists(info.getDataPath())) {
                onReady.run();
            }
            return;
        }
        V2TIMSoundElem sound = message.getSoundElem();
        if (info.isSelf() && isFileExists(sound.getPath())) {
            info.setDataPath(sound.getPath());
            if (onReady != null) {
                onReady.run();
            }
            return;
        }
        String path = TUIKitConstants.RECORD_DOWNLOAD_DIR + sound.getUUID();
        info.setDataPath(path);
        if (onReady == null) {
            return;
        }
        if (isFileExists(path)) {
            onReady.run();
            return;
        }
        new File(TUIKitConstants.RECORD_DOWNLOAD_DIR).mkdirs();
        sound.downloadSound(path, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
            }

            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper()).post(onReady);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show2(FrApplication.instance.getString(R.string.voice_play_tip), 1);
            }
        });
    }

    /** Runs onReady once the audio message's file is there. */
    public static void loadAudio(MessageInfoBean info, Runnable onReady) {
        prepareAudioPath(info, onReady);
    }
}
