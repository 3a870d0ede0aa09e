/*
 * Response wrapper built on CommonResult, carrying either a single FrequencyBean under data or
 * several under list. Whichever key the response lacks stays null.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class FrequencyResult extends CommonResult {
    private FrequencyBean data;
    private ArrayList<FrequencyBean> list;

    public FrequencyBean getData() {
        return data;
    }

    public void setData(FrequencyBean data) {
        this.data = data;
    }

    public ArrayList<FrequencyBean> getList() {
        return list;
    }

    public void setList(ArrayList<FrequencyBean> list) {
        this.list = list;
    }
}
