/*
 * Holds one content-audit result for an uploaded file: its file type, a pass flag, a reason string
 * and the file URL, read through Gson @SerializedName keys. A missing passed key leaves false, so
 * an absent result reads as not passed.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QiniuAuditItemBean implements Serializable {
    @SerializedName("file_type")
    private String file_type;
    @SerializedName("passed")
    private boolean passed;
    /**
     * May be null, for example when the JSON gives no reason. Callers should check before showing
     * it.
     */
    @SerializedName("reason")
    private String reason;
    @SerializedName("url")
    private String url;


    public String getFile_type() {
        return file_type;
    }

    public String getReason() {
        return reason;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
