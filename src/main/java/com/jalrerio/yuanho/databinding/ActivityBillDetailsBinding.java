/*
 * Keeps the bill list's views, including a RecyclerView inside a SmartRefreshLayout, in public
 * final fields. They are set only through the constructor, since this class has no inflate or bind
 * of its own.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the bill list (activity_bill_details).
 */
public final class ActivityBillDetailsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvTipMsg;
    public final TextView tvTitle;

    /**
     * Stores each argument unchecked, so the caller is responsible for passing non-null views of
     * the right roles. tvTipMsg and tvTitle share a type, so swapping them compiles but wires them
     * the wrong way round.
     */
    public ActivityBillDetailsBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTipMsg, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTipMsg = tvTipMsg;
        this.tvTitle = tvTitle;
    }

    /**
     * Gives the RelativeLayout root without a cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
