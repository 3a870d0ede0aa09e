/*
 * Holds the views of the profile visitor screen as final fields set once by the constructor, which
 * takes them already found and does no lookup or null check of its own. getRoot hands back the
 * RelativeLayout root so the class meets the ViewBinding contract. There is no inflate or bind
 * factory here, so whoever builds it must supply every view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_profile_visitor; ProfileVisitorActivity looks its views up itself and passes them in.
 */
public final class ActivityProfileVisitorBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout llBottom;
    public final LinearLayout llDebugVip;
    public final LinearLayout llTabIViewed;
    public final LinearLayout llTabViewedMe;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout rlEmpty;
    public final TextView tvClear;
    public final TextView tvOpenVip;
    public final TextView tvTabIViewed;
    public final TextView tvTabViewedMe;
    public final TextView tvVipTip;
    public final View vTabIViewed;
    public final View vTabViewedMe;

    /**
     * Sixteen views follow the root, and views of one type sit next to each other, such as four
     * LinearLayouts after ivBack and five TextViews from tvClear to tvVipTip. A swapped pair in a
     * call still compiles and silently binds a field to the wrong view.
     */
    public ActivityProfileVisitorBinding(RelativeLayout rootView, ImageView ivBack, LinearLayout llBottom, LinearLayout llDebugVip, LinearLayout llTabIViewed, LinearLayout llTabViewedMe, View mainNavigationBarPadding, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, LinearLayout rlEmpty, TextView tvClear, TextView tvOpenVip, TextView tvTabIViewed, TextView tvTabViewedMe, TextView tvVipTip, View vTabIViewed, View vTabViewedMe) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llBottom = llBottom;
        this.llDebugVip = llDebugVip;
        this.llTabIViewed = llTabIViewed;
        this.llTabViewedMe = llTabViewedMe;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlEmpty = rlEmpty;
        this.tvClear = tvClear;
        this.tvOpenVip = tvOpenVip;
        this.tvTabIViewed = tvTabIViewed;
        this.tvTabViewedMe = tvTabViewedMe;
        this.tvVipTip = tvVipTip;
        this.vTabIViewed = vTabIViewed;
        this.vTabViewedMe = vTabViewedMe;
    }

    /**
     * Returns the RelativeLayout itself rather than a plain View, a narrower type than ViewBinding
     * declares, so callers get RelativeLayout methods without a cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
