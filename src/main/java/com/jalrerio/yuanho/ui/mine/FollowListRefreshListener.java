/*
 * Pages FollowListActivity's list by writing page and hasMore on the activity and then asking
 * UserPresenter for that page. A "followers" list uses loadRange and every other list type uses
 * loadCount. Refresh goes back to page 1 and turns loading more back on, while load-more stops at
 * once when hasMore is false.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh & load-more listener
 */
public final class FollowListRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final FollowListActivity activity;

    public FollowListRefreshListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        // hasMore is reset so a list that had reached its end can page again after a refresh.
        activity.hasMore = true;
        boolean isFans = "followers".equals(activity.listType);
        UserPresenter presenter = activity.userPresenter;
        int id = activity.targetUserId;
        int page = activity.page;
        if (isFans) {
            presenter.loadRange(id, page);
        } else {
            presenter.loadCount(id, page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!activity.hasMore) {
            // With nothing left to load, the footer is finished and page stays the same.
            refreshLayout.finishLoadMore();
            return;
        }
        // page is raised before the request; after page 2 the next call asks for page 3, and this
        // class does not roll it back if the request fails.
        activity.page++;
        boolean isFans = "followers".equals(activity.listType);
        UserPresenter presenter = activity.userPresenter;
        int id = activity.targetUserId;
        int page = activity.page;
        if (isFans) {
            presenter.loadRange(id, page);
        } else {
            presenter.loadCount(id, page);
        }
    }
}
