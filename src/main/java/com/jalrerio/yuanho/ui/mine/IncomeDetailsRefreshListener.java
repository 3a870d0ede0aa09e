/*
 * Pages the income details lists: the tab fixed at construction picks which page counter on the
 * activity changes, then loadPage(tab) is called.
 */
package com.jalrerio.yuanho.ui.mine;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 收入详情 下拉加载
 */

public final class IncomeDetailsRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final IncomeDetailsActivity activity;
    public final int tab;

    public IncomeDetailsRefreshListener(IncomeDetailsActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Tab 0 advances pearlPage; any other tab value advances cashPage.
        if (tab == 0) {
            activity.pearlPage = activity.pearlPage + 1;
        } else {
            activity.cashPage = activity.cashPage + 1;
        }
        activity.loadPage(tab);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh resets only this tab's counter, leaving the other tab's page as it was.
        if (tab == 0) {
            activity.pearlPage = 1;
        } else {
            activity.cashPage = 1;
        }
        activity.loadPage(tab);
    }
}
