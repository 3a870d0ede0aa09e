/*
 * Wraps the shell recharge layout in typed view references: the title bar, bill link, agreement
 * checkbox and text, pay button, refresh layout, shell count, package grid and a custom-amount
 * option with its name and price. inflate creates the layout and passes it to bind. bind looks up
 * each child in a fixed sequence and builds the binding only when all thirteen are found.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the shell recharge screen (activity_shell).
 */
public final class ActivityShellBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvBill;
    public final View mainNavigationBarPadding;
    public final CheckBox agreeCheckBox;
    public final TextView tvAgreement;
    public final TextView tvPay;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvShellCount;
    public final MyGridView packageGrid;
    public final LinearLayout customOption;
    public final TextView tvCustomName;
    public final TextView tvCustomPrice;
    /** The same views under the names the screen code reads. */
    public final LinearLayout customAmountView;

    /**
     * Stores the thirteen views with no null checks. customAmountView is not a parameter and is
     * filled from customOption.
     */
    public ActivityShellBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, TextView tvBill, View mainNavigationBarPadding, CheckBox agreeCheckBox, TextView tvAgreement, TextView tvPay, SmartRefreshLayout refreshLayout, TextView tvShellCount, MyGridView packageGrid, LinearLayout customOption, TextView tvCustomName, TextView tvCustomPrice) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvBill = tvBill;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.agreeCheckBox = agreeCheckBox;
        this.tvAgreement = tvAgreement;
        this.tvPay = tvPay;
        this.refreshLayout = refreshLayout;
        this.tvShellCount = tvShellCount;
        this.packageGrid = packageGrid;
        this.customOption = customOption;
        this.tvCustomName = tvCustomName;
        this.tvCustomPrice = tvCustomPrice;
        // Aliases the custom option row, so a change made through either field, such as visibility
        // or a click listener, affects the one shared view.
        this.customAmountView = customOption;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityShellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching lets the parent supply layout parameters; the
     * root is then added by hand only when asked. A true flag with a null parent fails at addView.
     */
    public static ActivityShellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_shell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up under the root; a missing one ends in the error below. */
    public static ActivityShellBinding bind(View root) {
        // id holds the last id tried, so after a break it names the missing view. Every break
        // follows an assignment, so the starting zero is never reported.
        int id = 0;
        // Each break missing leaves the labelled block and falls through to the error; only a run
        // through all thirteen lookups reaches the return inside. The first null ends the search:
        // with tvPay absent, for example, refreshLayout and everything after it are never
        // searched.
        missing:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.tvBill;
            TextView tvBill = ViewBindings.findChildViewById(root, id);
            if (tvBill == null) {
                break missing;
            }
            // Bound as a plain View, so a view of any type with this id is accepted.
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) {
                break missing;
            }
            id = R.id.agreeCheckBox;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(root, id);
            if (agreeCheckBox == null) {
                break missing;
            }
            id = R.id.tvAgreement;
            TextView tvAgreement = ViewBindings.findChildViewById(root, id);
            if (tvAgreement == null) {
                break missing;
            }
            id = R.id.tvPay;
            TextView tvPay = ViewBindings.findChildViewById(root, id);
            if (tvPay == null) {
                break missing;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
            if (refreshLayout == null) {
                break missing;
            }
            id = R.id.tvShellCount;
            TextView tvShellCount = ViewBindings.findChildViewById(root, id);
            if (tvShellCount == null) {
                break missing;
            }
            id = R.id.packageGrid;
            // MyGridView is the project's own grid. A view of another type under this id passes no
            // check here and fails at this assignment with a ClassCastException.
            MyGridView packageGrid = ViewBindings.findChildViewById(root, id);
            if (packageGrid == null) {
                break missing;
            }
            id = R.id.customOption;
            LinearLayout customOption = ViewBindings.findChildViewById(root, id);
            if (customOption == null) {
                break missing;
            }
            id = R.id.tvCustomName;
            TextView tvCustomName = ViewBindings.findChildViewById(root, id);
            if (tvCustomName == null) {
                break missing;
            }
            id = R.id.tvCustomPrice;
            TextView tvCustomPrice = ViewBindings.findChildViewById(root, id);
            if (tvCustomPrice == null) {
                break missing;
            }
            // The root is cast to RelativeLayout, so the layout's top-level element must be one.
            return new ActivityShellBinding((RelativeLayout) root, ivBack, tvTitle, tvBill, mainNavigationBarPadding, agreeCheckBox, tvAgreement, tvPay, refreshLayout, tvShellCount, packageGrid, customOption, tvCustomName, tvCustomPrice);
        }
        // Reports the missing id by its full resource name, for example one ending in id/tvPay.
        // The return null below runs only if throwMissingView returns.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
        return null;
    }
}
