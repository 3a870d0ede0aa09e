/*
 * Describes one selectable language: its display name, its abbreviation and whether it is
 * currently chosen.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class LanguageBean implements Serializable {
    private int Id;
    private String name;
    private String abbreviation;
    private boolean isSelect;

    public LanguageBean(String name, String abbreviation) {
        this.name = name;
        this.abbreviation = abbreviation;
    }

    /**
     * The two-argument constructor leaves isSelect false. Neither constructor sets Id, so it stays
     * 0 until setId is called.
     */
    public LanguageBean(String name, String abbreviation, boolean isSelect) {
        this.name = name;
        this.abbreviation = abbreviation;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getId() {
        return Id;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
