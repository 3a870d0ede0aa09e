/*
 * Holds the parameters for one file upload, read through Gson @SerializedName keys: a token,
 * object key, upload URL, base and final URLs, file type, size limit and expiry. Accessors only
 * read or assign fields. Whether the token has expired or a file exceeds the size limit has to be
 * checked by the callers.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QiniuTokenBean implements Serializable {
    @SerializedName("base_url")
    private String base_url;
    /**
     * A long, so values beyond the int range fit. Its unit is not fixed here, and nothing in this
     * class compares it with the clock.
     */
    @SerializedName("expire_at")
    private long expire_at;
    @SerializedName("file_type")
    private String file_type;
    /**
     * A long limit that nothing here enforces. A missing key leaves 0.
     */
    @SerializedName("fsize_limit")
    private long fsize_limit;
    @SerializedName("key")
    private String key;
    @SerializedName("token")
    private String token;
    /**
     * upload_url, base_url and url are independent strings. This class does not join base_url with
     * key.
     */
    @SerializedName("upload_url")
    private String upload_url;
    @SerializedName("url")
    private String url;


    public String getBase_url() {
        return base_url;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public String getFile_type() {
        return file_type;
    }

    public long getFsize_limit() {
        return fsize_limit;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public String getUrl() {
        return url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFsize_limit(long fsize_limit) {
        this.fsize_limit = fsize_limit;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
