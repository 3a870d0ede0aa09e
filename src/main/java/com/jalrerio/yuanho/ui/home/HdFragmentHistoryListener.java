/*
 * Routes an HdFragment's history list callbacks and its pull-to-refresh back into that fragment,
 * reading entries from the fragment's history list by position. A delete opens a confirm dialog
 * that the fragment keeps in its dialog field. A tap invites the entry's user. A refresh asks the
 * fragment's presenter for notices.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.HdHistoryAdapter;
import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class HdFragmentHistoryListener
        implements HdHistoryAdapter.OnItemClickListener, HdHistoryAdapter.OnItemDeleteListener, OnRefreshListener {

    public final HdFragment fragment;

    public HdFragmentHistoryListener(HdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(int position) {
        ArrayList list = fragment.history;
        // Out-of-range positions are ignored, and so is a detached fragment, because the dialog
        // needs an activity.
        if (fragment.getActivity() != null && position >= 0 && position < list.size()) {
            HdHistoryBean bean = (HdHistoryBean) list.get(position);
            // only saved entries can be deleted
            if (bean.getId() > 0) {
                fragment.dialog = DialogUtils.showMessageDialog(fragment.getActivity(),
                        fragment.getString(R.string.label_hd_history_del_tip), new MultiClickListener(0, fragment, bean));
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        ArrayList list = fragment.history;
        if (position >= 0 && position < list.size()) {
            HdHistoryBean bean = (HdHistoryBean) list.get(position);
            // The entry's user is invited with kind 2, by id and nickname.
            fragment.inviteUser(2, bean.getUserId(), bean.getNickname());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.presenter.fetchNotices();
    }
}
