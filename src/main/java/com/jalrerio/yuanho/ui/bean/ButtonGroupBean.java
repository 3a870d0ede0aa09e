/*
 * Gson fills the group's code, name and button list from the reply keys; the setters let code
 * replace any of them afterwards.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of buttons in a device's classic layout (DeviceBean.ClassicBean.groups).
 */
public class ButtonGroupBean implements Serializable {

    /**
     * ButtonBean must stay Serializable for a group to serialize, since the group holds these
     * objects; the list is null when the reply lacks the key.
     */
    @SerializedName("buttons")
    private ArrayList<ButtonBean> buttons;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public ArrayList<ButtonBean> getButtons() {
        return buttons;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setButtons(ArrayList<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
