/*
 * Reloads the blacklist when the user pulls to refresh. Each refresh asks the IM SDK friendship
 * manager for the current blacklist and hands the reply to a BlacklistFetchCallback bound to the
 * same activity.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.adapter.BlackListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMManager;

public final class BlacklistRefreshListener implements OnRefreshListener, BlackListAdapter.OnItemClickListener {
    public final BlacklistActivity activity;

    public BlacklistRefreshListener(BlacklistActivity blacklistActivity) {
        this.activity = blacklistActivity;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        V2TIMManager.getFriendshipManager().getBlackList(new BlacklistFetchCallback(this.activity));
    }
}
