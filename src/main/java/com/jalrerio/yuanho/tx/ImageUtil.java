package com.jalrerio.yuanho.tx;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.MessageCustomBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;

/**
 * Local files of image messages: the sender's own file or a copy downloaded into the image
 * folder, named by image type and uuid.
 */
public final class ImageUtil {

    /** Cache file of one image of an image message: type 0 original, 1 thumbnail, 2 large. */
    public static String getImageCachePath(int type, String uuid) {
        return TUIKitConstants.IMAGE_DOWNLOAD_DIR + type + "_" + uuid;
    }

    /**
     * The original image's local path: the message's own file, or else the cached original, which
     * is downloaded in the background when missing (the path is returned at once). Empty for a
     * message without an image.
     */
    public static String getImagePath(MessageInfoBean info) {
        if (info == null) {
            return "";
        }
        if (MessageInfoUtil.isFileExists(info.getDataPath()) && info.isSelf()) {
            return info.getDataPath();
        }
        V2TIMMessage message = info.getTimMessage();
        if (message == null || message.getImageElem() == null) {
            return TextUtils.isEmpty(info.getDataPath()) ? "" : info.getDataPath();
        }
        for (V2TIMImageElem.V2TIMImage image : message.getImageElem().getImageList()) {
            if (image.getType() == 0) {
                String path = getImageCachePath(0, image.getUUID());
                if (!MessageInfoUtil.isFileExists(path)) {
                    new File(TUIKitConstants.IMAGE_DOWNLOAD_DIR).mkdirs();
                    image.downloadImage(path, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                        }

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }
                return path;
            }
        }
        return "";
    }

    /**
     * The gift picture of a gift message: from its custom data, else its dataPath.
     */
    public static String getGiftImageUrl(MessageInfoBean info) {
        if (info == null) {
            return "";
        }
        V2TIMMessage message = info.getTimMessage();
        MessageCustomBean custom = message == null ? null : MessageInfoUtil.parseCustom(message.getCustomElem());
        if (custom != null && !TextUtils.isEmpty(custom.getGiftImg())) {
            return custom.getGiftImg();
        }
        return TextUtils.isEmpty(info.getDataPath()) ? "" : info.getDataPath();
    }
}
