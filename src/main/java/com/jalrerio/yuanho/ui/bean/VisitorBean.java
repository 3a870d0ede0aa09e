/*
 * Plain serializable record for one visitor entry. Every getter returns its field unchanged and
 * every setter stores its argument without checks, so the object holds no derived state. Being
 * Serializable lets it travel in an Intent or Bundle. No serialVersionUID is declared, so the JVM
 * computes one from the class shape, and adding or renaming a field changes that computed id.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class VisitorBean implements Serializable {
    private String avatarUrl;
    /**
     * The date and time labels are ready-made text kept apart from visitTime; no setter updates
     * one from the other, so they can disagree.
     */
    private String dateLabel;
    /**
     * Kept as an int rather than a boolean; the class gives no meaning to its values.
     */
    private int hideLevelEffect;
    private int level;
    private String nickname;
    private String timeLabel;
    private int userId;
    private int visitCount;
    /**
     * This is the only long field. Its setter takes any value, including 0 or a negative one.
     */
    private long visitTime;

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getDateLabel() {
        return this.dateLabel;
    }

    public int getHideLevelEffect() {
        return this.hideLevelEffect;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getTimeLabel() {
        return this.timeLabel;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getVisitCount() {
        return this.visitCount;
    }

    public long getVisitTime() {
        return this.visitTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setHideLevelEffect(int hideLevelEffect) {
        this.hideLevelEffect = hideLevelEffect;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }
}
