/*
 * Receives item, delete and pull-to-refresh events from an HdRemoteActivity's history list. Clicks
 * and deletes look up the entry in activity.history by index. A click invites that user, while a
 * delete opens a confirmation whose button is a MultiClickListener in mode 1; that listener
 * records the id as pending and asks the presenter to delete it.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.HdHistoryAdapter;
import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * hd连接历史设备列表事件集合:
 * item删除图标点击，删除提示;
 * item条目点击，调用指定用户连接;
 * 下拉刷新，重新加载历史记录;
 */
public final class HdHistoryListener implements HdHistoryAdapter.OnItemClickListener, HdHistoryAdapter.OnItemDeleteListener, OnRefreshListener {

    public final HdRemoteActivity activity;

    public HdHistoryListener(HdRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int index) {
        ArrayList<HdHistoryBean> list = activity.history;
        // Indexes outside the list are ignored, and an entry whose id is 0 or below gets no
        // dialog, so only entries with a positive id can be deleted.
        if (index >= 0 && index < list.size()) {
            // 删除连接历史记录提示
            HdHistoryBean history = list.get(index);
            if (history.getId() > 0) {
                activity.dialog = DialogUtils.showMessageDialog(activity, activity.getString(R.string.label_hd_history_del_tip),
                        new MultiClickListener(1, activity, history));
            }
        }
    }

    @Override
    public void onItemClick(int index) {
        ArrayList<HdHistoryBean> list = activity.history;
        if (index >= 0 && index < list.size()) {
            // 邀请用户连接
            HdHistoryBean history = list.get(index);
            // The entry's user id and nickname are passed through to inviteUser with 2 as the
            // first argument.
            activity.inviteUser(2, history.getUserId(), history.getNickname());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh only calls the presenter's fetchNotices.
        activity.presenter.fetchNotices();
    }
}
