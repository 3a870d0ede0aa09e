/*
 * Keeps the posts tab's views under final fields. Each tab comes as a matching set of a row
 * (llTab...), a label (tv...Tab) and an indicator image (iv...Indicator), alongside the tvPublish
 * and tvRecommend labels. Nothing here inflates or searches the layout, so the caller supplies
 * every view.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the posts tab (fragment_dynamic); DynamicFragment looks them up and builds it.
 */
public final class FragmentDynamicBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivFollowIndicator;
    public final ImageView ivMerchantIndicator;
    public final ImageView ivRecommendIndicator;
    public final LinearLayout llTabFollow;
    public final LinearLayout llTabMerchant;
    public final LinearLayout llTabRecommend;
    public final TextView tvFollowTab;
    public final TextView tvMerchantTab;
    public final TextView tvPublish;
    public final TextView tvRecommend;

    /**
     * Keeps each argument unchanged and unchecked, so a null passed here surfaces only when that
     * field is later used. The three sets of tab views must be passed in the same follow,
     * merchant, recommend order as the parameters.
     */
    public FragmentDynamicBinding(LinearLayout rootView, ImageView ivFollowIndicator, ImageView ivMerchantIndicator, ImageView ivRecommendIndicator, LinearLayout llTabFollow, LinearLayout llTabMerchant, LinearLayout llTabRecommend, TextView tvFollowTab, TextView tvMerchantTab, TextView tvPublish, TextView tvRecommend) {
        this.rootView = rootView;
        this.ivFollowIndicator = ivFollowIndicator;
        this.ivMerchantIndicator = ivMerchantIndicator;
        this.ivRecommendIndicator = ivRecommendIndicator;
        this.llTabFollow = llTabFollow;
        this.llTabMerchant = llTabMerchant;
        this.llTabRecommend = llTabRecommend;
        this.tvFollowTab = tvFollowTab;
        this.tvMerchantTab = tvMerchantTab;
        this.tvPublish = tvPublish;
        this.tvRecommend = tvRecommend;
    }

    /**
     * Returns the LinearLayout given as rootView, the view a host adds to its hierarchy.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
