/*
 * Drives paged loading of training records for ModeRecordActivity through its presenter, ten
 * records per request. It uses the activity's page, hasMore and loading fields as shared state.
 */
package com.jalrerio.yuanho.ui.home;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ModeRecordRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final ModeRecordActivity modeRecordActivity;

    public ModeRecordRefreshListener(ModeRecordActivity modeRecordActivity) {
        this.modeRecordActivity = modeRecordActivity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When there are no more pages or a request is already in flight, the load-more indicator
        // closes at once and nothing is requested.
        if (!modeRecordActivity.hasMore || modeRecordActivity.loading) {
            modeRecordActivity.binding.refreshLayout.finishLoadMore();
            return;
        }
        modeRecordActivity.loading = true;
        modeRecordActivity.presenter.requestTraining(modeRecordActivity.page, 10);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh resets paging and asks for page 1 even while another request is
        // running.
        modeRecordActivity.page = 1;
        modeRecordActivity.hasMore = true;
        modeRecordActivity.loading = true;
        modeRecordActivity.presenter.requestTraining(1, 10);
    }
}
