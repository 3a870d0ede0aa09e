/*
 * Values go in only through the setters and come out through the getters; no annotation ties a
 * field to a reply key.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Today's bottle theme, filled field by field by ShellModel from the topic reply.
 */
public class BottleThemeBean implements Serializable {

    private String content;
    private int id;
    /**
     * tags can be set but has no getter, so this class never hands the list back; it keeps the
     * caller's list itself, not a copy.
     */
    private ArrayList<String> tags;
    private String title;
    private String typeName;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
