package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One control button of a device: its name and icon, and the commands sent when it is pressed
 * and released (bleCommand and stopBleCommand take precedence for protocol 3 devices). Belongs
 * to a DeviceBean or a ButtonGroupBean; it must stay Serializable with them.
 */
public class ButtonBean implements Serializable {

    @SerializedName("ble_command")
    private String bleCommand;
    @SerializedName("code")
    private String code;
    @SerializedName("command")
    private String command;
    @SerializedName("img")
    private String img;
    @SerializedName("name")
    private String name;
    @SerializedName("stop_ble_command")
    private String stopBleCommand;
    @SerializedName("stop_command")
    private String stopCommand;

    public String getBleCommand() {
        return bleCommand;
    }

    public String getCode() {
        return code;
    }

    public String getCommand() {
        return command;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getStopBleCommand() {
        return stopBleCommand;
    }

    public String getStopCommand() {
        return stopCommand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStopCommand(String stopCommand) {
        this.stopCommand = stopCommand;
    }
}
