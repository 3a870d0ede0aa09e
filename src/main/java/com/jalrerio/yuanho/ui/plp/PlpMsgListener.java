/*
 * Serves PlpMsgActivity as its online-status callback, pull-to-refresh listener and load-more
 * listener. All three read and write the activity's paging and list state: conversations, adapter,
 * pageNum, hasMore, nextSeq, retryPending, aiRoleEnabled and sharePresenter.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.jalrerio.yuanho.util.UserLevelHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlpMsgListener implements OnlineStatusHelper.Callback, OnRefreshListener, OnLoadMoreListener {
    public final PlpMsgActivity activity;

    public PlpMsgListener(PlpMsgActivity plpMsgActivity) {
        this.activity = plpMsgActivity;
    }

    @Override // com.jalrerio.yuanho.util.OnlineStatusHelper.Callback
    public final void onResult(HashMap hashMap) {
        // Results that arrive after the binding or adapter has been cleared are ignored.
        if (activity.binding == null || activity.adapter == null) {
            return;
        }
        Iterator it = activity.conversations.iterator();
        while (it.hasNext()) {
            ConversationBean conversationBean = (ConversationBean) it.next();
            // Conversations with a null or empty id are left untouched. An id missing from the map
            // or mapped to null counts as offline. For example, with the map {"a": true},
            // conversation "b" becomes offline.
            if (conversationBean != null && !TextUtils.isEmpty(conversationBean.getId())) {
                Boolean bool = (Boolean) hashMap.get(conversationBean.getId());
                conversationBean.setOnline(bool != null && bool.booleanValue());
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum increases before hasMore is checked, so it also rises when the tap only ends the
        // load-more animation.
        activity.pageNum++;
        if (activity.hasMore) {
            activity.loadConversations();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The level cache and paging are reset on every refresh, even when the pending check below
        // returns early.
        UserLevelHelper.levelCache.clear();
        activity.nextSeq = 0L;
        activity.pageNum = 1L;
        if (activity.retryPending) {
            return;
        }
        // retryPending is set before the request is built, so a second pull while it is true
        // changes nothing beyond the resets above.
        activity.retryPending = true;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("page", 1);
            // sex 0 is sent only when aiRoleEnabled is false. The same flag then chooses
            // loadShareRewards or loadShareBanners.
            if (!activity.aiRoleEnabled) {
                jSONObject.put("sex", 0);
            }
            if (activity.aiRoleEnabled) {
                activity.sharePresenter.loadShareRewards(jSONObject);
            } else {
                activity.sharePresenter.loadShareBanners(jSONObject);
            }
        } catch (JSONException unused) {
            // On a JSON failure the flag is cleared and the conversations load directly, without
            // the share request.
            activity.retryPending = false;
            activity.loadConversations();
        }
    }
}
