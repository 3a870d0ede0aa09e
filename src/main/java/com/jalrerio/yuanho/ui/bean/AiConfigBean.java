/*
 * Holds five values mapped by Gson, four point counts and one flag, with accessors that only read
 * or write them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiConfigBean implements Serializable {

    /**
     * audioPoints and textPoints use camelCase, but free_points and is_receive keep snake_case,
     * and each getter follows its field's name.
     */
    @SerializedName("audio_points")
    private int audioPoints;
    @SerializedName("free_points")
    private int free_points;
    /**
     * A missing key reads as false, just as each missing int here reads as 0.
     */
    @SerializedName("is_receive")
    private boolean is_receive;
    @SerializedName("points")
    private int points;
    @SerializedName("text_points")
    private int textPoints;

    public int getAudioPoints() {
        return audioPoints;
    }

    public int getFree_points() {
        return free_points;
    }

    public int getPoints() {
        return points;
    }

    public int getTextPoints() {
        return textPoints;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setAudioPoints(int audioPoints) {
        this.audioPoints = audioPoints;
    }

    public void setFree_points(int free_points) {
        this.free_points = free_points;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTextPoints(int textPoints) {
        this.textPoints = textPoints;
    }
}
