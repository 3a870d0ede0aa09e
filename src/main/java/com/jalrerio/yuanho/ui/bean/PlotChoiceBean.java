/*
 * Holds one selectable option text and the start_time string tied to it, both read through Gson
 * @SerializedName keys.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlotChoiceBean implements Serializable {
    @SerializedName("option")
    private String option;
    /**
     * Kept as text. Nothing here parses it into a time value.
     */
    @SerializedName("start_time")
    private String startTime;

    public String getOption() {
        return option;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
