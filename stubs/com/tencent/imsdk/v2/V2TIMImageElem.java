// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The original, thumbnail and large image (types 0, 1, 2) are all the sender's file. */
public class V2TIMImageElem extends V2TIMElem {
    final String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        String uuid = UUID.randomUUID().toString();
        int[] wh = bounds(path);
        for (int type = 0; type <= 2; type++) {
            imageList.add(new V2TIMImage(uuid, type, wh[0], wh[1], path));
        }
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage implements Serializable {
        final String uuid;
        final int type;
        final int width;
        final int height;
        final String source;

        V2TIMImage(String uuid, int type, int width, int height, String source) {
            this.uuid = uuid;
            this.type = type;
            this.width = width;
            this.height = height;
            this.source = source;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public int getSize() {
            return (int) size(source);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Gives a file URI for the sender's local file, where the real SDK gives a download URL on
         * its server, so here the URL only works on the same device.
         */
        public String getUrl() {
            return url(source);
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            download(source, path, callback);
        }
    }
}
