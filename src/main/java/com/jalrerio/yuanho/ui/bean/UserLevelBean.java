/*
 * Carries a user's level progress as read by Gson: current and next level, score totals and
 * thresholds, and flags for sign-in, protection period and whether a next level exists. All
 * members are plain accessors with no derived values, so any progress computed from these numbers
 * happens in callers. The class implements Serializable, so it can be written with Java
 * serialization.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLevelBean implements Serializable {
    /**
     * The annotation value must match the payload key exactly. The Java name can change, but
     * changing the key string loses this value on read.
     */
    @SerializedName("curent_level_max_score")
    private int curentLevelMaxScore;

    /**
     * Stays false when has_next_level is absent, the same as an explicit false.
     */
    @SerializedName("has_next_level")
    private boolean hasNextLevel;
    @SerializedName("is_protection_period")
    private boolean isProtectionPeriod;
    @SerializedName("is_sign_in")
    private boolean isSignIn;
    @SerializedName("level")
    private int level;

    /**
     * Read from the nex_level_required_score key, separate from required_score and
     * protection_required_score; each value arrives on its own, and this class derives none of
     * them from another.
     */
    @SerializedName("nex_level_required_score")
    private int nexLevelRequiredScore;

    @SerializedName("next_level")
    private int nextLevel;

    @SerializedName("protection_required_score")
    private int protectionRequiredScore;

    @SerializedName("required_score")
    private int requiredScore;

    @SerializedName("total_score")
    private int totalScore;

    public int getCurentLevelMaxScore() {
        return this.curentLevelMaxScore;
    }

    public int getLevel() {
        return this.level;
    }

    public int getNexLevelRequiredScore() {
        return this.nexLevelRequiredScore;
    }

    public int getNextLevel() {
        return this.nextLevel;
    }

    public int getProtectionRequiredScore() {
        return this.protectionRequiredScore;
    }

    public int getRequiredScore() {
        return this.requiredScore;
    }

    public int getTotalScore() {
        return this.totalScore;
    }

    public boolean isHasNextLevel() {
        return this.hasNextLevel;
    }

    public boolean isProtectionPeriod() {
        return this.isProtectionPeriod;
    }

    public boolean isSignIn() {
        return this.isSignIn;
    }

    public void setCurentLevelMaxScore(int curentLevelMaxScore) {
        this.curentLevelMaxScore = curentLevelMaxScore;
    }

    public void setHasNextLevel(boolean hasNextLevel) {
        this.hasNextLevel = hasNextLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNexLevelRequiredScore(int nexLevelRequiredScore) {
        this.nexLevelRequiredScore = nexLevelRequiredScore;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setProtectionPeriod(boolean protectionPeriod) {
        this.isProtectionPeriod = protectionPeriod;
    }

    public void setProtectionRequiredScore(int protectionRequiredScore) {
        this.protectionRequiredScore = protectionRequiredScore;
    }

    public void setRequiredScore(int requiredScore) {
        this.requiredScore = requiredScore;
    }

    public void setSignIn(boolean signIn) {
        this.isSignIn = signIn;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
