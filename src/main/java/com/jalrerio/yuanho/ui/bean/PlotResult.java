/*
 * Extends CommonResult with a list of PlotBean entries. The list is stored by reference and stays
 * null until set.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class PlotResult extends CommonResult {
    private ArrayList<PlotBean> plotBeans;

    public ArrayList<PlotBean> getPlotBeans() {
        return plotBeans;
    }

    public void setPlotBeans(ArrayList<PlotBean> plotBeans) {
        this.plotBeans = plotBeans;
    }
}
