/*
 * Describes one timed segment: begin and end values, a difficulty from 1 to 3, which 10-second
 * slot it falls in and how many seconds it lasts; with no Gson annotations, JSON keys would have
 * to match the field names.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class CommandBean implements Serializable {
    private int begin;//（技能段落）
    private int depth;//1表示简单，2表示普通，3表示困难
    private int end;//（技能段落）
    private int order;//第n个10秒
    private int time;//持续多少秒

    public int getBegin() {
        return begin;
    }

    public int getDepth() {
        return depth;
    }

    public int getEnd() {
        return end;
    }

    public int getOrder() {
        return order;
    }

    public int getTime() {
        return time;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
