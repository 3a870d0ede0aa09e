/*
 * Binds the VIP benefits layout to typed final fields: a back and an info button, three tabs each
 * made of a FrameLayout, its TextView label and an indicator View, a ViewPager2 and a navigation
 * bar padding view. inflate inflates the layout and may attach it to a parent. bind then looks
 * every id up under the root in a fixed order and builds the object only when none is missing;
 * otherwise it reports the first missing id.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_vip_benefits.
 */
public final class ActivityVipBenefitsBinding implements ViewBinding {
    /**
     * bind casts its argument to RelativeLayout, so the layout's top element must be a
     * RelativeLayout or a subclass.
     */
    public final RelativeLayout rootView;
    /**
     * A LinearLayout found under the id main, separate from the RelativeLayout root.
     */
    public final LinearLayout main;
    public final ImageView ivBack;
    public final ImageView ivInfo;
    public final FrameLayout flTabSilver;
    public final TextView tvTabSilver;
    /**
     * Typed as a plain View, as are the other two indicators, so any view class works under these
     * ids.
     */
    public final View vIndicatorSilver;
    public final FrameLayout flTabDiamond;
    public final TextView tvTabDiamond;
    public final View vIndicatorDiamond;
    public final FrameLayout flTabSupreme;
    public final TextView tvTabSupreme;
    public final View vIndicatorSupreme;
    /**
     * An androidx ViewPager2; this class sets no adapter on it.
     */
    public final ViewPager2 vpVip;
    public final View mainNavigationBarPadding;

    /**
     * Copies the fifteen arguments without checks; bind calls it only with non-null views, but a
     * direct caller could pass nulls.
     */
    public ActivityVipBenefitsBinding(RelativeLayout rootView, LinearLayout main, ImageView ivBack, ImageView ivInfo, FrameLayout flTabSilver, TextView tvTabSilver, View vIndicatorSilver, FrameLayout flTabDiamond, TextView tvTabDiamond, View vIndicatorDiamond, FrameLayout flTabSupreme, TextView tvTabSupreme, View vIndicatorSupreme, ViewPager2 vpVip, View mainNavigationBarPadding) {
        this.rootView = rootView;
        this.main = main;
        this.ivBack = ivBack;
        this.ivInfo = ivInfo;
        this.flTabSilver = flTabSilver;
        this.tvTabSilver = tvTabSilver;
        this.vIndicatorSilver = vIndicatorSilver;
        this.flTabDiamond = flTabDiamond;
        this.tvTabDiamond = tvTabDiamond;
        this.vIndicatorDiamond = vIndicatorDiamond;
        this.flTabSupreme = flTabSupreme;
        this.tvTabSupreme = tvTabSupreme;
        this.vIndicatorSupreme = vIndicatorSupreme;
        this.vpVip = vpVip;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityVipBenefitsBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent-generated
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build the root's LayoutParams, while attachToRoot false
     * keeps the return value the root rather than the parent. addView then attaches it, so
     * attachToParent true with a null parent throws NullPointerException.
     */
    public static ActivityVipBenefitsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vip_benefits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step assigns id before the lookup, and a null result breaks out of the labeled block,
     * leaving id on the first id not found. For example, if the Diamond tab's TextView is absent,
     * the Silver tab views and flTabDiamond are found, id is R.id.tvTabDiamond, and the later
     * views are never looked up.
     */
    public static ActivityVipBenefitsBinding bind(View rootView) {
        // The zero start value is never read, because every break comes after id has been
        // assigned.
        int id = 0;
        missing:
        {
            id = R.id.main;
            // The generic lookup is cast to LinearLayout on assignment, so a view of another class
            // under main throws ClassCastException instead of being reported missing.
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missing;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missing;
            }
            id = R.id.flTabSilver;
            FrameLayout flTabSilver = ViewBindings.findChildViewById(rootView, id);
            if (flTabSilver == null) {
                break missing;
            }
            id = R.id.tvTabSilver;
            TextView tvTabSilver = ViewBindings.findChildViewById(rootView, id);
            if (tvTabSilver == null) {
                break missing;
            }
            id = R.id.vIndicatorSilver;
            View vIndicatorSilver = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorSilver == null) {
                break missing;
            }
            id = R.id.flTabDiamond;
            FrameLayout flTabDiamond = ViewBindings.findChildViewById(rootView, id);
            if (flTabDiamond == null) {
                break missing;
            }
            id = R.id.tvTabDiamond;
            TextView tvTabDiamond = ViewBindings.findChildViewById(rootView, id);
            if (tvTabDiamond == null) {
                break missing;
            }
            id = R.id.vIndicatorDiamond;
            View vIndicatorDiamond = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorDiamond == null) {
                break missing;
            }
            id = R.id.flTabSupreme;
            FrameLayout flTabSupreme = ViewBindings.findChildViewById(rootView, id);
            if (flTabSupreme == null) {
                break missing;
            }
            id = R.id.tvTabSupreme;
            TextView tvTabSupreme = ViewBindings.findChildViewById(rootView, id);
            if (tvTabSupreme == null) {
                break missing;
            }
            id = R.id.vIndicatorSupreme;
            View vIndicatorSupreme = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorSupreme == null) {
                break missing;
            }
            id = R.id.vpVip;
            ViewPager2 vpVip = ViewBindings.findChildViewById(rootView, id);
            if (vpVip == null) {
                break missing;
            }
            // Uses the resource id main_navigation_bar_padding.
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            // The RelativeLayout cast of the root runs only after every lookup has succeeded.
            return new ActivityVipBenefitsBinding((RelativeLayout) rootView, main, ivBack, ivInfo, flTabSilver, tvTabSilver, vIndicatorSilver, flTabDiamond, tvTabDiamond, vIndicatorDiamond, flTabSupreme, tvTabSupreme, vIndicatorSupreme, vpVip, mainNavigationBarPadding);
        }
        // Reached only by a break; getResourceName gives the full name of the stored id for the
        // message, and the null below is returned only if that call returns normally.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
