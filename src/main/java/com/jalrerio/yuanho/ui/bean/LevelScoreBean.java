package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the level score log: the points earned and the total after it.
 */
public class LevelScoreBean implements Serializable {

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("remark")
    private String remark;
    @SerializedName("score")
    private int score;
    @SerializedName("total_score")
    private int totalScore;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRemark() {
        return remark;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
