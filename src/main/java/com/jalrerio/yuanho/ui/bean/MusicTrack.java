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
    /** Where the track plays from: a web address, or the content uri of a file on the device. */
    @SerializedName("url")
    private String url;

    public MusicTrack() {
    }

    /** A track found on the device (source "local"). */
    public MusicTrack(String id, String title, String artist, long durationMs, String url) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.durationMs = durationMs;
        this.url = url;
        this.local = true;
        this.source = "local";
    }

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

    public String getUrl() {
        return url;
    }
}
