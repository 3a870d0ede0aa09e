package com.jalrerio.yuanho.tx;

import com.jalrerio.yuanho.base.FrApplication;

import java.io.File;

/**
 * Folders of the chat's media files under the app's files folder: recorded and received audio,
 * downloaded images and videos. Read once the application has started.
 */
public final class TUIKitConstants {
    public static final String MEDIA_DIR = FrApplication.instance.getFilesDir() + File.separator + "media" + File.separator;
    public static final String RECORD_DIR = MEDIA_DIR + "record" + File.separator;
    public static final String RECORD_DOWNLOAD_DIR = MEDIA_DIR + "record_download" + File.separator;
    public static final String IMAGE_DOWNLOAD_DIR = MEDIA_DIR + "image_download" + File.separator;
    public static final String VIDEO_DOWNLOAD_DIR = MEDIA_DIR + "video_download" + File.separator;
}
