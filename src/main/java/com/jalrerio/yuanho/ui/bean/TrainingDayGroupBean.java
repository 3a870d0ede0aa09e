/*
 * Groups training records under one day. Gson reads the day key from date, the records from items
 * and the totals from total_count and total_duration. dayTitle has no annotation, so it is either
 * set separately or read under its own name.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainingDayGroupBean implements Serializable {
    @SerializedName("date")
    private String dayKey;

    private String dayTitle;
    @SerializedName("items")
    private ArrayList<TrainingBean> records = new ArrayList<>();
    @SerializedName("total_count")
    private int totalCount;
    /**
     * Both totals are taken from the JSON as given and are never recomputed from the records list.
     */
    @SerializedName("total_duration")
    private int totalDuration;

    public String getDayKey() {
        return this.dayKey;
    }

    public String getDayTitle() {
        return this.dayTitle;
    }

    public ArrayList<TrainingBean> getRecords() {
        return this.records;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public void setDayKey(String dayKey) {
        this.dayKey = dayKey;
    }

    public void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    public void setRecords(ArrayList<TrainingBean> records) {
        // A null argument is replaced by a new empty list, so callers of getRecords never see null
        // after this setter runs.
        if (records == null) {
            records = new ArrayList<>();
        }
        this.records = records;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
