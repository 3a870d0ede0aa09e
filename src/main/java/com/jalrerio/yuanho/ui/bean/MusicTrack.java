package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A track of the music screen: a local file found on the device or an online track. source
 * names the list it belongs to (local or online).
 */
public class MusicTrack implements Serializable {

    @SerializedName("artist")
    private String artist;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("duration_ms")
    private long durationMs;
    @SerializedName("id")
    private String id;
    @SerializedName("local")
    private boolean local;
    @SerializedName("source")
    private String source;
    @SerializedName("title")
    private String title;

    public String getArtist() {
        return artist;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getId() {
        return id;
    }

    public boolean isLocal() {
        return local;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }
}
