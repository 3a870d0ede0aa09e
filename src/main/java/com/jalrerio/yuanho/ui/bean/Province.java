/*
 * Gson builds the whole tree from the asset: each Province holds City objects, and each City holds
 * county names; a missing city key leaves the list null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/province_city_county.json with its cities.
 */
public class Province implements Serializable {

    @SerializedName("city")
    private List<City> city;
    @SerializedName("name")
    private String name;

    public List<City> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
