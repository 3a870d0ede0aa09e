/*
 * Holds a title and a list of tasks, the title mapped from the "main_title" key by Gson.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SignEarnMoreBean implements Serializable{
    @SerializedName("main_title")
    private String mainTitle;
    /**
     * No annotation, so the key is "tasks"; stays null when absent.
     */
    private ArrayList<SignTaskBean> tasks;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public ArrayList<SignTaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<SignTaskBean> tasks) {
        this.tasks = tasks;
    }
}
