// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Base of the message elements. Files are not uploaded anywhere: an element keeps the sender's
 * local path, its url is that file, and a download copies it to the path asked for.
 */
public class V2TIMElem implements Serializable {
    static final int ERR_FILE_NOT_FOUND = 6004;

    public static class V2ProgressInfo {
        final long currentSize;
        final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    static void download(String source, String path, V2TIMDownloadCallback callback) {
        File src = source == null ? null : new File(source);
        if (src == null || !src.isFile() || path == null || path.isEmpty()) {
            V2TIMManager.error(callback, ERR_FILE_NOT_FOUND, "file not found: " + source);
            return;
        }
        File dst = new File(path);
        try {
            if (!dst.getAbsoluteFile().equals(src.getAbsoluteFile())) {
                if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            V2TIMManager.error(callback, ERR_FILE_NOT_FOUND, String.valueOf(e.getMessage()));
            return;
        }
        long size = src.length();
        if (callback != null) V2TIMManager.post(() -> callback.onProgress(new V2ProgressInfo(size, size)));
        V2TIMManager.reply(callback, null);
    }

    static long size(String path) {
        return path == null ? 0 : new File(path).length();
    }

    static String url(String path) {
        return path == null ? null : new File(path).toURI().toString();
    }

    /** Width and height of an image file, 0 when it can't be read. */
    static int[] bounds(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)};
        } catch (Exception | LinkageError e) {
            return new int[2];
        }
    }
}
