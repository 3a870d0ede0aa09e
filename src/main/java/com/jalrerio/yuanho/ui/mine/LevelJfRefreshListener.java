/*
 * Pages the score log list on LevelJfActivity: load-more increments page and refresh sets it back
 * to 1, each then calling requestScoreLogs.
 */
package com.jalrerio.yuanho.ui.mine;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 等级积分 下拉加载
 */

public final class LevelJfRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final LevelJfActivity activity;

    public LevelJfRefreshListener(LevelJfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.page++;
        activity.requestScoreLogs();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.requestScoreLogs();
    }
}
