/*
 * Drives paging of the bill list in BillDetailsActivity from the pull-to-refresh layout. A refresh
 * resets activity.page to 1 and a load-more adds one to it; in both cases loadBills() is called
 * after the page field has been set.
 */
package com.jalrerio.yuanho.ui.plp;

import com.jalrerio.yuanho.ui.adapter.BillAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class BillDetailsListener implements BillAdapter.OnItemClickListener,OnRefreshListener, OnLoadMoreListener {
    public final BillDetailsActivity activity;

    public BillDetailsListener(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.page++;
        activity.loadBills();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.loadBills();
    }
}
