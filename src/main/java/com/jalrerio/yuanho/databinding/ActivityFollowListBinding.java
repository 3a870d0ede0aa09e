/*
 * Holds the follow list screen's views as fields filled by the caller: fans and following tab
 * texts, a count, a RecyclerView with a SmartRefreshLayout, and a tip text.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_follow_list; FollowListActivity looks its views up itself and passes them in.
 */
public final class ActivityFollowListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * Declared as a plain View, so any view type can be passed for it.
     */
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvCount;
    public final TextView tvTabFans;
    public final TextView tvTabFollowing;
    public final TextView tvTipMsg;

    /**
     * Copies each argument into its field with no lookup or check. The binding has no inflate or
     * bind of its own, and getRoot returns whatever LinearLayout was passed first.
     */
    public ActivityFollowListBinding(LinearLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvCount, TextView tvTabFans, TextView tvTabFollowing, TextView tvTipMsg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvCount = tvCount;
        this.tvTabFans = tvTabFans;
        this.tvTabFollowing = tvTabFollowing;
        this.tvTipMsg = tvTipMsg;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
