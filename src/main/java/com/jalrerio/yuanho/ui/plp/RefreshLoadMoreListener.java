/*
 * Serves pull-to-refresh and load-more for GoodsOrderActivity: refresh sets pageNum back to 1,
 * load-more advances it by one, and then both call loadOrders.
 */
package com.jalrerio.yuanho.ui.plp;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.util.WheelCitySelectorPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The stored activity must be a GoodsOrderActivity; each callback casts it, and any other
 * BaseActivity throws ClassCastException.
 */
public final class RefreshLoadMoreListener implements OnRefreshListener, OnLoadMoreListener, WheelCitySelectorPopup.OnCitySelectedListener {
    public final BaseActivity activity;

    public RefreshLoadMoreListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        GoodsOrderActivity a = (GoodsOrderActivity) activity;
        a.pageNum=a.pageNum+1;
        a.loadOrders();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GoodsOrderActivity a = (GoodsOrderActivity) activity;
        a.pageNum = 1;
        a.loadOrders();
    }
}
