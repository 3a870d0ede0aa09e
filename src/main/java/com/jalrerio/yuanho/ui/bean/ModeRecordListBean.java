/*
 * Pairs a list of ModeRecordBean entries with one modeTime string. The setter keeps the given list
 * by reference, and the list stays null until setModeRecordBeans is called.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModeRecordListBean implements Serializable {

    private ArrayList<ModeRecordBean> modeRecordBeans;
    private String modeTime;

    public ArrayList<ModeRecordBean> getModeRecordBeans() {
        return modeRecordBeans;
    }

    public String getModeTime() {
        return modeTime;
    }

    public void setModeRecordBeans(ArrayList<ModeRecordBean> modeRecordBeans) {
        this.modeRecordBeans = modeRecordBeans;
    }

    public void setModeTime(String modeTime) {
        this.modeTime = modeTime;
    }
}
