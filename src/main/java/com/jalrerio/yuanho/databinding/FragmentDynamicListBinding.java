/*
 * Inflates fragment_dynamic_list and resolves its views once, by ID, into final fields. The static
 * inflate is the only way to get an instance, because the constructor is private. The lookups are
 * not checked, so a view absent from the layout leaves its field null instead of failing. The list
 * is exposed twice, as shareList and recyclerView, which hold the same RecyclerView object.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Views of one feed list (fragment_dynamic_list).
 */
public final class FragmentDynamicListBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final LinearLayout llRecommendHeader;
    public final LinearLayout llBannerBlock;
    public final Banner banner;
    public final CircleIndicator bannerIndicator;
    public final HorizontalScrollView hsvFilterChips;
    public final LinearLayout llFilterChips;
    public final RecyclerView shareList;
    public final TextView tvTipMsg;
    public final LinearLayout llScrollTop;
    public final SVGAImageView giftAnimationView;
    /** The list under the name the scroll-to-top button reads. */
    public final RecyclerView recyclerView;

    /**
     * findChildViewById searches below rootView and takes its return type from the field it is
     * assigned to. A view of another class under the same ID therefore fails with a
     * ClassCastException at that assignment.
     */
    private FragmentDynamicListBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
        llRecommendHeader = ViewBindings.findChildViewById(rootView, R.id.llRecommendHeader);
        llBannerBlock = ViewBindings.findChildViewById(rootView, R.id.llBannerBlock);
        banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        bannerIndicator = ViewBindings.findChildViewById(rootView, R.id.bannerIndicator);
        hsvFilterChips = ViewBindings.findChildViewById(rootView, R.id.hsvFilterChips);
        llFilterChips = ViewBindings.findChildViewById(rootView, R.id.llFilterChips);
        shareList = ViewBindings.findChildViewById(rootView, R.id.shareList);
        tvTipMsg = ViewBindings.findChildViewById(rootView, R.id.tvTipMsg);
        llScrollTop = ViewBindings.findChildViewById(rootView, R.id.llScrollTop);
        giftAnimationView = ViewBindings.findChildViewById(rootView, R.id.giftAnimationView);
        // Runs after the lookups, so it copies the already-resolved shareList reference; both
        // fields point at one view, or both are null.
        recyclerView = shareList;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so parent only supplies the root's layout params, then adds the
     * root by hand when asked. When attachToParent is true, parent must not be null. The
     * constructor call requires the layout's root to be a RelativeLayout.
     */
    public static FragmentDynamicListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDynamicListBinding((RelativeLayout) root);
    }
}
