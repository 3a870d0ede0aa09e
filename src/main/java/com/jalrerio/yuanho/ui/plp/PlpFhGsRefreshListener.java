/*
 * Drives paging for PlpFhGsActivity's user list by writing the activity's pageIndex and hasMore
 * fields and then calling loadUsers, which reads them.
 */
package com.jalrerio.yuanho.ui.plp;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

// OnRefreshListener + OnLoadMoreListener 合一
public final class PlpFhGsRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final PlpFhGsActivity activity;

    public PlpFhGsRefreshListener(PlpFhGsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh starts over at page 1 and turns load-more back on before fetching.
        activity.pageIndex = 1;
        activity.hasMore = true;
        activity.loadUsers();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With pages left, pageIndex 3 becomes 4 before loading. With none left, finishLoadMore
        // ends the footer's loading state and no request is made.
        if (activity.hasMore) {
            activity.pageIndex++;
            activity.loadUsers();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
