/*
 * Wraps the inflated activity_plot_detail tree and exposes thirteen views as final fields. inflate
 * builds the layout and calls bind. bind walks an id list and stops at the first id not found.
 * Otherwise it casts each found view to its field type and passes it to the constructor in list
 * order.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_plot_detail: the plot player with its picture, current line, choices and play / device switches.
 */
public final class ActivityPlotDetailBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final ImageView ivBg;

    public final LinearLayout llContent;

    public final TextView tvRoleName;

    public final TextView tvText;

    public final LinearLayout layoutChoice;

    public final TextView tvChoice1;

    public final TextView tvChoice2;

    public final ImageView ivPlay;

    public final ImageView ivNext;

    public final ImageView ivDevice;

    /**
     * Filled from the view with id main_navigation_bar_padding and kept as a plain View.
     */
    public final View viewNavBar;

    public ActivityPlotDetailBinding(RelativeLayout rootView, ImageView ivBack, TextView tvTitle, ImageView ivBg, LinearLayout llContent, TextView tvRoleName, TextView tvText, LinearLayout layoutChoice, TextView tvChoice1, TextView tvChoice2, ImageView ivPlay, ImageView ivNext, ImageView ivDevice, View viewNavBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivBg = ivBg;
        this.llContent = llContent;
        this.tvRoleName = tvRoleName;
        this.tvText = tvText;
        this.layoutChoice = layoutChoice;
        this.tvChoice1 = tvChoice1;
        this.tvChoice2 = tvChoice2;
        this.ivPlay = ivPlay;
        this.ivNext = ivNext;
        this.ivDevice = ivDevice;
        this.viewNavBar = viewNavBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPlotDetailBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ActivityPlotDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached and attachment happens through addView, so a null parent
        // with attachToParent true throws there.
        View root = inflater.inflate(R.layout.activity_plot_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlotDetailBinding bind(View rootView) {
        // Positions matter: ids[i] is looked up into views[i], and the constructor call reads
        // views by the same index. For example, R.id.tvChoice2 sits at index 8 and arrives as the
        // tenth argument, cast to TextView. Add or remove an id here only together with the
        // matching constructor argument.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.ivBg, R.id.llContent, R.id.tvRoleName, R.id.tvText, R.id.layoutChoice, R.id.tvChoice1, R.id.tvChoice2, R.id.ivPlay, R.id.ivNext, R.id.ivDevice, R.id.main_navigation_bar_padding};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first absent id ends the loop with its resource name in the message, and later
            // ids are not looked up. null follows only if throwMissingView returns.
            if (views[i] == null) {
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // views[12] is passed uncast. Every other cast throws ClassCastException if the layout
        // uses another view type under that id.
        return new ActivityPlotDetailBinding((RelativeLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2], (LinearLayout) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7], (TextView) views[8], (ImageView) views[9], (ImageView) views[10], (ImageView) views[11], views[12]);
    }
}
