/*
 * Carries one page of training data in two shapes, a flat list and day groups, plus a hasMore
 * flag, on top of what CommonResult holds.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class TrainingResult extends CommonResult {

    private ArrayList<TrainingDayGroupBean> dayGroups;
    /**
     * Defaults to true, so a result whose flag is never set reads as having more pages. The two
     * lists have no default and are returned as null until set.
     */
    private boolean hasMore = true;
    private ArrayList<TrainingBean> list;

    public ArrayList<TrainingDayGroupBean> getDayGroups() {
        return this.dayGroups;
    }

    public ArrayList<TrainingBean> getList() {
        return this.list;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setDayGroups(ArrayList<TrainingDayGroupBean> dayGroups) {
        this.dayGroups = dayGroups;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(ArrayList<TrainingBean> list) {
        this.list = list;
    }
}
