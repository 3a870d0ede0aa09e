/*
 * Holds one special device command as received in JSON: the command string, the stop_command
 * string and an int strength, mapped by @SerializedName. Values are stored as given and never
 * parsed or checked here.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceSpecialCommandBean implements Serializable{

    @SerializedName("command")
    private String command;
    @SerializedName("stop_command")
    private String stopCommand;
    @SerializedName("strength")
    private int strength;

    public String getCommand() {
        return command;
    }

    public String getStopCommand() {
        return stopCommand;
    }

    public int getStrength() {
        return strength;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setStopCommand(String stopCommand) {
        this.stopCommand = stopCommand;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }
}
