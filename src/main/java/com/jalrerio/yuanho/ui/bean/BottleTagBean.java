package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

/**
 * A tag that a thrown bottle can carry, built by ShellModel.parseBottleTags.
 */
public class BottleTagBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
