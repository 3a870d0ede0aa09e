/*
 * Shares one listener class among several message screens, with kind choosing both the target
 * activity class and the handler. For a dialog value, kind 1 goes to ChatDetailActivity, kind 4 to
 * HdActivity and anything else to VerifyCardHdActivity; for a refresh, kind 3 goes to
 * FriendRequestActivity and anything else to SystemMessageActivity.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.adapter.ForwardConversationAdapter;
import com.jalrerio.yuanho.ui.adapter.FriendRequestAdapter;
import com.jalrerio.yuanho.util.DialogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class MessageActionListener implements FriendRequestAdapter.OnItemClickListener,
        DialogUtils.DialogValueListener, ForwardConversationAdapter.OnItemClickListener,
        OnRefreshListener {
    public final int kind;
    public final BaseActivity activity;

    public MessageActionListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        // The two switches use separate numbers, so an instance built for refresh with kind 3
        // would, if handed a dialog value, fall to the VerifyCardHdActivity branch and fail its
        // cast.
        switch (kind) {
            case 1:
                ChatDetailActivity.onRemarkInput((ChatDetailActivity) activity, value);
                return;
            case 4:
                HdActivity.onDialogValueConfirmed((HdActivity) activity, value);
                return;
            default:
                VerifyCardHdActivity.onDialogValueConfirmed((VerifyCardHdActivity) activity, value);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (kind) {
            case 3:
                FriendRequestActivity.onRefresh((FriendRequestActivity) activity, refreshLayout);
                return;
            default:
                SystemMessageActivity.onRefresh((SystemMessageActivity) activity, refreshLayout);
        }
    }
}
