package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The update check reply. version is the version code compared with the app's own;
 * update_type 2 forces the update.
 */
public class UpdateBean implements Serializable {

    @SerializedName("description")
    private String description;
    @SerializedName("update_type")
    private int update_type;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private int version;
    @SerializedName("version_str")
    private String version_str;

    public String getDescription() {
        return description;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public String getVersion_str() {
        return version_str;
    }
}
