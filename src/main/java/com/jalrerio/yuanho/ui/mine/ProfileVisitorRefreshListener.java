/*
 * Pages ProfileVisitorActivity's visitor list. Refresh sets page to 1 and hasMore to true,
 * load-more raises page by one, and both then call loadVisitorList.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.adapter.VisitorListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 访客列表刷新加载适配器
 */
public final class ProfileVisitorRefreshListener implements VisitorListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    public final ProfileVisitorActivity activity;

    public ProfileVisitorRefreshListener(ProfileVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.hasMore = true;
        activity.loadVisitorList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!activity.hasMore) {
            // With no more data, the footer is switched to its no-more-data state and page is left
            // unchanged.
            activity.binding.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        activity.page++;
        // page is raised before loading, so after page 1 the next request uses page 2.
        activity.loadVisitorList();
    }
}
