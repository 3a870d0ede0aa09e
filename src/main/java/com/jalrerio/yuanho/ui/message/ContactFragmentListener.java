/*
 * Adapts online-status results and pull-to-refresh events into static ContactFragment calls,
 * passing the status map or refresh layout through unchanged. Because it holds no kind and no
 * state beyond the fragment, one instance can be registered for several callbacks.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.ui.adapter.ContactAdapter;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public final class ContactFragmentListener implements OnlineStatusHelper.Callback,
        ContactAdapter.OnItemClickListener, ContactAdapter.OnAddClickListener, OnRefreshListener {
    public final ContactFragment fragment;

    public ContactFragmentListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HashMap dataMap) {
        ContactFragment.forwardRefreshOnlineStatus(fragment, dataMap);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ContactFragment.forwardInitRefresh(fragment, refreshLayout);
    }
}
