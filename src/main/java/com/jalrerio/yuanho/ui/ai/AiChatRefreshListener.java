/*
 * Pull-to-refresh handler: a refresh gesture reloads the list by calling requestAiList on target,
 * which must be an AiChatFragment or the cast throws.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.ui.adapter.AiAdapter;
import com.jalrerio.yuanho.ui.adapter.AiRoleFeedAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class AiChatRefreshListener implements AiAdapter.OnItemClickListener, OnRefreshListener, AiRoleFeedAdapter.OnChatClickListener {
        public final Object target;
        public AiChatRefreshListener(Object target) {
                this.target = target;
        }
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
                ((AiChatFragment) target).requestAiList();
        }
}
