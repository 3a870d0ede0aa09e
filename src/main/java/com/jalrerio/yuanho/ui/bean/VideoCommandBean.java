/*
 * Binds one command entry from JSON through Gson keys: command, command2 and time. VideoDiyBean
 * holds these entries in order in its commandBeans list.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCommandBean implements Serializable {
    @SerializedName("command")
    private String command;
    @SerializedName("command2")
    private String command2;
    /**
     * A long that stays 0 when the JSON has no "time" key.
     */
    @SerializedName("time")
    private long time;

    public String getCommand() {
        return command;
    }

    public long getTime() {
        return time;
    }

    public String getCommand2() {
        return command2;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCommand2(String command2) {
        this.command2 = command2;
    }
}
