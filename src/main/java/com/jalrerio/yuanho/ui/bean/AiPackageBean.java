/*
 * Holds three ints mapped by Gson from the id, points and shell keys, each 0 when its key is
 * missing; the accessors only read or write them.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiPackageBean implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("points")
    private int points;
    @SerializedName("shell")
    private int shell;

    public int getId() {
        return id;
    }

    public int getPoints() {
        return points;
    }

    public int getShell() {
        return shell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }
}
