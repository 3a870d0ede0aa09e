/*
 * Pairs an integer image value and a name with a benefit type code.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LevelTqBean implements Serializable {

    @SerializedName(value = "img")
    private int img;
    @SerializedName(value = "name")
    private String name;
    private int benefitType;

    public LevelTqBean() {
    }

    /**
     * Used to build entries in code. benefitType has no SerializedName, so from JSON it is read
     * only under the key "benefitType".
     */
    public LevelTqBean(int img, String name, int benefitType){
        this.img = img;
        this.name = name;
        this.benefitType = benefitType;
    }

    public int getBenefitType() {
        return benefitType;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setBenefitType(int benefitType) {
        this.benefitType = benefitType;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
