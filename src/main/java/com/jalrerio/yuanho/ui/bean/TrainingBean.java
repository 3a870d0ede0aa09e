package com.jalrerio.yuanho.ui.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One training record (an item of a TrainingDayGroupBean, or converted from a ModeRecordBean).
 * duration is in seconds; durationText, when set, is shown instead of the formatted duration.
 */
public class TrainingBean implements Serializable {

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("duration")
    private int duration;
    @SerializedName("duration_text")
    private String durationText;
    @SerializedName("end_at")
    private String endAt;
    @SerializedName("feature_name")
    private String featureName;
    @SerializedName("id")
    private int id;
    @SerializedName("start_at")
    private String startAt;

    /**
     * The time a record is listed and grouped under ("yyyy-MM-dd HH:mm:ss"): its start time, or
     * its creation time when no start time is known.
     */
    public String getDisplayTime() {
        return !TextUtils.isEmpty(startAt) ? startAt : createdAt;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }
}
