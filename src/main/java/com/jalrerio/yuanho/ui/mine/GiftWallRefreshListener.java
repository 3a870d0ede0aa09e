/*
 * Drives gift-wall paging from pull-to-refresh and load-more gestures by writing page, hasMore,
 * totalCount and loading on the activity and asking its presenter for that page.
 */
package com.jalrerio.yuanho.ui.mine;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 礼物墙 上拉刷新下到加载 绑定监听
 */

public final class GiftWallRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final GiftWallActivity activity;

    public GiftWallRefreshListener(GiftWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When hasMore is false no request is made and the footer is closed here, so the load-more
        // spinner does not keep running.
        if (activity.hasMore) {
            activity.page = activity.page + 1;
            int page = activity.page;
            activity.loading = true;
            activity.presenter.countItems(activity.userId, page);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1, sets hasMore back to true and resets totalCount to -1
        // before requesting.
        activity.page = 1;
        activity.hasMore = true;
        activity.totalCount = -1;
        activity.loading = true;
        activity.presenter.countItems(activity.userId, activity.page);
    }
}
