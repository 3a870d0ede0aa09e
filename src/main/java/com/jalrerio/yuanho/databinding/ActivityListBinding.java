/*
 * Binds the shared list screen from activity_list: a back image, a navigation-bar padding view, a
 * RecyclerView inside a SmartRefreshLayout, a tip text and a title. inflate requires nine child
 * ids but keeps only six of those views. Each kept view is also exposed under one or more alias
 * fields that hold the same object.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityListBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ImageView backImage;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tipMessageText;
    public final TextView titleText;
    /** The same views under the names the list screens read. */
    public final RelativeLayout rootView;
    public final RelativeLayout root;
    public final ImageView ivBack;
    /**
     * navBarPadding and navBarSpace both point at the view held in mainNavigationBarPadding.
     */
    public final View navBarPadding;
    public final View navBarSpace;
    public final RecyclerView rvList;
    public final TextView tvEmpty;
    public final TextView tvTitle;

    /**
     * Argument order is root, back image, padding, list, refresh layout, tip text, title; the two
     * TextViews are easy to swap, and tip text comes before title.
     */
    public ActivityListBinding(RelativeLayout relativeLayout, ImageView imageView, View view, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, TextView textView, TextView textView2) {
        this.rootLayout = relativeLayout;
        this.backImage = imageView;
        this.mainNavigationBarPadding = view;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.tipMessageText = textView;
        this.titleText = textView2;
        this.rootView = relativeLayout;
        this.root = relativeLayout;
        this.ivBack = imageView;
        this.navBarPadding = view;
        this.navBarSpace = view;
        this.rvList = recyclerView;
        this.tvEmpty = textView;
        this.tvTitle = textView2;
    }

    /**
     * Returns rootLayout, the same object as rootView and root.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Looks the ids up in nested order, reassigning id before each lookup. When any check fails,
     * the message names that id: R.id.refreshLayout, for example, if the list exists but the
     * refresh layout does not.
     */
    public static ActivityListBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_list, null, false);
        int id = R.id.ivBack;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            // ivRight must exist but is not stored in the binding.
            id = R.id.ivRight;
            if (((ImageView) ViewBindings.findChildViewById(inflate, id)) != null) {
                id = R.id.main_navigation_bar_padding;
                View navigationBarPadding = ViewBindings.findChildViewById(inflate, id);
                if (navigationBarPadding != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
                    if (recyclerView != null) {
                        id = R.id.refreshLayout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, id);
                        if (smartRefreshLayout != null) {
                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                            // The root is cast before rlTitle is checked, so the inflated root
                            // must be a RelativeLayout whenever the first five views are found.
                            // rlTitle and tvRight, like ivRight, are required but not kept.
                            id = R.id.rlTitle;
                            if (((RelativeLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                                id = R.id.tvRight;
                                if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                    id = R.id.tvTipMsg;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                                    if (textView != null) {
                                        id = R.id.tvTitle;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                        if (textView2 != null) {
                                            return new ActivityListBinding(relativeLayout, imageView, navigationBarPadding, recyclerView, smartRefreshLayout, textView, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
