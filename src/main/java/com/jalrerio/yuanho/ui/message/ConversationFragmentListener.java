/*
 * Lets one object serve a ConversationFragment as its refresh, load-more and online-status
 * callback, turning each event into a static fragment call with the same argument. It holds no
 * kind, so every event of a given type goes to the same handler.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public final class ConversationFragmentListener implements OnRefreshListener, OnLoadMoreListener, OnlineStatusHelper.Callback {
    public final ConversationFragment fragment;

    public ConversationFragmentListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HashMap dataMap) {
        ConversationFragment.onOnlineStatusLoaded(fragment, dataMap);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ConversationFragment.onLoadMore(fragment, refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ConversationFragment.onRefresh(fragment, refreshLayout);
    }
}
