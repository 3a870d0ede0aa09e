/*
 * Holds the views of a two-tab income screen: a cash tab and a pearl tab, plus one tvEmpty shared
 * by both. Each tab has its own tab row, label, indicator view, SmartRefreshLayout and
 * RecyclerView. Nothing is looked up here, so the caller must find every view and pass it in
 * constructor order.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_income_details; IncomeDetailsActivity looks its views up itself and passes them in.
 */
public final class ActivityIncomeDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout llTabCash;
    public final LinearLayout llTabPearl;
    public final View mainNavigationBarPadding;
    public final SmartRefreshLayout refreshCash;
    public final SmartRefreshLayout refreshPearl;
    public final RecyclerView rvCash;
    public final RecyclerView rvPearl;
    public final TextView tvEmpty;
    public final TextView tvTabCash;
    public final TextView tvTabPearl;
    public final View vIndicatorCash;
    public final View vIndicatorPearl;

    /**
     * Stores the fourteen arguments as given, with no null checks. The cash and pearl parameters
     * sit side by side in same-typed pairs, so swapping the two in a pair still compiles.
     */
    public ActivityIncomeDetailsBinding(ConstraintLayout rootView, ImageView ivBack, LinearLayout llTabCash, LinearLayout llTabPearl, View mainNavigationBarPadding, SmartRefreshLayout refreshCash, SmartRefreshLayout refreshPearl, RecyclerView rvCash, RecyclerView rvPearl, TextView tvEmpty, TextView tvTabCash, TextView tvTabPearl, View vIndicatorCash, View vIndicatorPearl) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llTabCash = llTabCash;
        this.llTabPearl = llTabPearl;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.refreshCash = refreshCash;
        this.refreshPearl = refreshPearl;
        this.rvCash = rvCash;
        this.rvPearl = rvPearl;
        this.tvEmpty = tvEmpty;
        this.tvTabCash = tvTabCash;
        this.tvTabPearl = tvTabPearl;
        this.vIndicatorCash = vIndicatorCash;
        this.vIndicatorPearl = vIndicatorPearl;
    }

    /**
     * Returns the ConstraintLayout root, the one binding root in this set that is not a
     * RelativeLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
