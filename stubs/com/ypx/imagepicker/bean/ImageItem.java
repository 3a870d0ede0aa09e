// Stand-in for com.ypx.imagepicker.bean.ImageItem (YImagePicker, not served): one picked image or
// video (its file path, content uri, type, and the cropped copy when cropping ran).
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public long id;
    public String path;
    public String mimeType;
    private String uri;
    private String imageFilterPath;
    private String cropUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** The file to use after the pick: the cropped copy if any, else the original path. */
    public String getImageFilterPath() {
        return imageFilterPath != null ? imageFilterPath : path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
        this.imageFilterPath = cropUrl;
    }
}
