/*
 * Holds one level's configuration as Gson maps it from snake_case JSON. That covers a score band
 * with min and max, a display name, per-level counts such as bottles sent and received (plain and
 * voice), matches and AI points, and a list of integer benefit codes. It is a plain container with
 * no logic: each getter returns the field as parsed, so a missing numeric key reads as 0 and a
 * missing name or list reads as null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LevelConfigBean implements Serializable {

    @SerializedName("ai_points")
    private int aiPoints;
    @SerializedName("bottle_receive")
    private int bottleReceive;
    @SerializedName("bottle_send")
    private int bottleSend;
    /**
     * value = "level" behaves the same as a plain SerializedName; no alternate keys are accepted.
     */
    @SerializedName(value = "level")
    private int level;
    /**
     * This is null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName(value = "level_benefits")
    private List<Integer> levelBenefits;
    @SerializedName("match_count")
    private int matchCount;
    /**
     * min_score and max_score are stored as sent, with no check on their order.
     */
    @SerializedName("max_score")
    private int maxScore;
    @SerializedName("min_score")
    private int minScore;
    @SerializedName("name")
    private String name;
    @SerializedName("voice_bottle_receive")
    private int voiceBottleReceive;
    @SerializedName("voice_bottle_send")
    private int voiceBottleSend;

    public int getAiPoints() {
        return aiPoints;
    }

    public int getBottleReceive() {
        return bottleReceive;
    }

    public int getBottleSend() {
        return bottleSend;
    }

    public int getLevel() {
        return level;
    }

    public List<Integer> getLevelBenefits() {
        return levelBenefits;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getName() {
        return name;
    }

    public int getVoiceBottleReceive() {
        return voiceBottleReceive;
    }

    public int getVoiceBottleSend() {
        return voiceBottleSend;
    }

    public void setAiPoints(int aiPoints) {
        this.aiPoints = aiPoints;
    }

    public void setBottleReceive(int bottleReceive) {
        this.bottleReceive = bottleReceive;
    }

    public void setBottleSend(int bottleSend) {
        this.bottleSend = bottleSend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelBenefits(List<Integer> levelBenefits) {
        this.levelBenefits = levelBenefits;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoiceBottleReceive(int voiceBottleReceive) {
        this.voiceBottleReceive = voiceBottleReceive;
    }

    public void setVoiceBottleSend(int voiceBottleSend) {
        this.voiceBottleSend = voiceBottleSend;
    }
}
