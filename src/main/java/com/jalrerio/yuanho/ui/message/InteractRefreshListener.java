/*
 * Connects the refresh layout's refresh and load-more callbacks to an InteractMessageActivity,
 * forwarding the firing RefreshLayout to the activity's static onRefresh or onLoadMore. It holds
 * no kind, so both callbacks always reach the same activity.
 */
package com.jalrerio.yuanho.ui.message;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class InteractRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final InteractMessageActivity activity;

    public InteractRefreshListener(InteractMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        InteractMessageActivity.onLoadMore(activity, refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        InteractMessageActivity.onRefresh(activity, refreshLayout);
    }
}
