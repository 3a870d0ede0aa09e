/*
 * Read-only once Gson builds it from the asset: name and area come straight from the JSON keys,
 * and there are no setters.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A city of assets/province_city_county.json with its counties.
 */
public class City implements Serializable {

    @SerializedName("area")
    private List<String> area;
    @SerializedName("name")
    private String name;

    public List<String> getArea() {
        return area;
    }

    public String getName() {
        return name;
    }
}
