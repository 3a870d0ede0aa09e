package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A column (tab) of the post feed. Columns show by descending sort.
 */
public class FeedColumnBean implements Serializable {

    @SerializedName("column_key")
    private String columnKey;
    @SerializedName("column_name")
    private String columnName;
    @SerializedName("sort")
    private int sort;

    public String getColumnKey() {
        return columnKey;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getSort() {
        return sort;
    }
}
