/*
 * Holds display data for one video entry: a title, video name, command name, an int imgFm and an
 * id. The four-argument constructor sets everything except id, which stays 0 until setId is
 * called.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String title;
    private String videoName;
    private String commandName;
    private int id;

    public String getCommandName() {
        return commandName;
    }

    public int getId() {
        return id;
    }

    public int getImgFm() {
        return imgFm;
    }

    /**
     * An int, declared after the getter that reads it. The four-argument constructor sets it, but
     * id is left at 0.
     */
    private int imgFm;

    public VideoBean() {
    }

    public VideoBean(String title, String videoName, String commandName, int imgFm) {
        this.title = title;
        this.videoName = videoName;
        this.commandName = commandName;
        this.imgFm = imgFm;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgFm(int imgFm) {
        this.imgFm = imgFm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
