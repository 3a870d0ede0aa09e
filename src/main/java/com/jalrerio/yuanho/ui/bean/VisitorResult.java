/*
 * Holds one page of visitor results on top of what CommonResult provides. It carries the page's
 * VisitorBean list, paging fields (page, total, hasMore) and several counters. Every accessor is a
 * direct field read or write. The only non-default state comes from initializers: total starts at
 * -1 and page starts at 1.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class VisitorResult extends CommonResult {
    /**
     * These are the expected values of the type field, but setType accepts any int and nothing
     * here checks it against them.
     */
    public static final int TYPE_I_VIEWED = 2;
    public static final int TYPE_VIEWED_ME = 1;
    private int deletedCount;
    private boolean hasMore;
    /**
     * Stays null until setList runs. getList hands back the same list reference, so a caller that
     * edits it also changes this result.
     */
    private ArrayList<VisitorBean> list;
    private int todayVisitCount;
    private int total;
    private int totalVisitCount;
    private int type;
    private int unreadCount;
    /**
     * Page numbering starts at 1, so a fresh result already points at the first page before any
     * setter runs.
     */
    private int page = 1;

    public VisitorResult() {
        // -1 means "not set yet", which a caller can tell apart from a real total of 0 for an
        // empty result.
        this.total = -1;
    }

    public int getDeletedCount() {
        return this.deletedCount;
    }

    public ArrayList<VisitorBean> getList() {
        return this.list;
    }

    public int getPage() {
        return this.page;
    }

    public int getTodayVisitCount() {
        return this.todayVisitCount;
    }

    public int getTotal() {
        return this.total;
    }

    public int getTotalVisitCount() {
        return this.totalVisitCount;
    }

    public int getType() {
        return this.type;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setDeletedCount(int deletedCount) {
        this.deletedCount = deletedCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(ArrayList<VisitorBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTodayVisitCount(int todayVisitCount) {
        this.todayVisitCount = todayVisitCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalVisitCount(int totalVisitCount) {
        this.totalVisitCount = totalVisitCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
