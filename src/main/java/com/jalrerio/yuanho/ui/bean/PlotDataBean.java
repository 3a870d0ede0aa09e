/*
 * Describes one step of plot data read from JSON through Gson @SerializedName keys: the text and
 * tip text to show, a speaker role code and name, an image, start, end and seek times as Strings,
 * a command string and an optional list of PlotChoiceBean choices. Each accessor only reads or
 * assigns its field, so how a command is run or a seek is done is decided by the callers.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlotDataBean implements Serializable {
    /**
     * Has no initializer, so it is null, not empty, when the JSON has no choices key. Callers must
     * null-check before iterating.
     */
    @SerializedName("choices")
    private ArrayList<PlotChoiceBean> choices;
    /**
     * A free-form String, interpreted only by the callers.
     */
    @SerializedName("command")
    private String command;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("img")
    private String img;
    /**
     * role is an int code and role_name a separate String. Nothing here keeps them consistent.
     */
    @SerializedName("role")
    private int role;
    @SerializedName("role_name")
    private String roleName;
    /**
     * start_time, end_time and seek_to are all unparsed Strings, so any time arithmetic has to
     * parse them first.
     */
    @SerializedName("seek_to")
    private String seekTo;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("text")
    private String text;
    @SerializedName("tip_text")
    private String tipText;

    public ArrayList<PlotChoiceBean> getChoices() {
        return choices;
    }

    public String getCommand() {
        return command;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImg() {
        return img;
    }

    public int getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSeekTo() {
        return seekTo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public String getTipText() {
        return tipText;
    }

    public void setChoices(ArrayList<PlotChoiceBean> choices) {
        this.choices = choices;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSeekTo(String seekTo) {
        this.seekTo = seekTo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
