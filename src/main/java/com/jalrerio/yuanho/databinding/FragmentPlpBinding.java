/*
 * Resolves fragment_plp's views into one holder: inflate builds the layout, bind looks up 18 views
 * by ID in a fixed order, and the constructor stores them. bind runs inside a labelled block. The
 * first failed lookup breaks out with id still holding the ID it was searching for, and that ID
 * feeds the error message. When every lookup succeeds, the return inside the block is taken and
 * the error path is skipped. guideTarget gets no lookup of its own; the constructor points it at
 * the tvLao view.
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

/**
 * Views of the bottle tab (fragment_plp); guideTarget is the catch button the guide points at.
 */
public final class FragmentPlpBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBg;
    public final LinearLayout llShellMarket;
    public final TextView tvShell;
    public final TextView tvPlpMsg;
    public final TextView tvFilter;
    public final TextView tvGuide;
    public final TextView tvOnlineMatch;
    public final TextView tvYyPlp;
    public final TextView tvTcb;
    public final TextView tvRechargeEvent;
    public final TextView tvFhgs;
    public final ImageView animView;
    public final LinearLayout rlRen;
    public final TextView tvRen;
    public final TextView tvRenCount;
    public final LinearLayout rlLao;
    public final TextView tvLao;
    public final TextView tvLaoCount;
    /** The same views under the names the screen code reads. */
    public final TextView guideTarget;

    /**
     * Takes rootView plus the 18 views in the same order bind finds them, and stores each
     * unchanged and unchecked.
     */
    public FragmentPlpBinding(RelativeLayout rootView, ImageView ivBg, LinearLayout llShellMarket, TextView tvShell, TextView tvPlpMsg, TextView tvFilter, TextView tvGuide, TextView tvOnlineMatch, TextView tvYyPlp, TextView tvTcb, TextView tvRechargeEvent, TextView tvFhgs, ImageView animView, LinearLayout rlRen, TextView tvRen, TextView tvRenCount, LinearLayout rlLao, TextView tvLao, TextView tvLaoCount) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.llShellMarket = llShellMarket;
        this.tvShell = tvShell;
        this.tvPlpMsg = tvPlpMsg;
        this.tvFilter = tvFilter;
        this.tvGuide = tvGuide;
        this.tvOnlineMatch = tvOnlineMatch;
        this.tvYyPlp = tvYyPlp;
        this.tvTcb = tvTcb;
        this.tvRechargeEvent = tvRechargeEvent;
        this.tvFhgs = tvFhgs;
        this.animView = animView;
        this.rlRen = rlRen;
        this.tvRen = tvRen;
        this.tvRenCount = tvRenCount;
        this.rlLao = rlLao;
        this.tvLao = tvLao;
        this.tvLaoCount = tvLaoCount;
        // guideTarget and tvLao are the same object, so any change made through one name shows
        // through the other. Pointing the guide at a different view only takes changing this one
        // assignment.
        this.guideTarget = tvLao;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach; the caller places getRoot() itself.
     */
    public static FragmentPlpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and then adds the root manually. When attachToParent is true,
     * parent must be non-null.
     */
    public static FragmentPlpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_plp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up under the root; a missing one ends in the error below. */
    public static FragmentPlpBinding bind(View root) {
        // The 0 is never reported, because the block's first statement sets id to R.id.ivBg before
        // any break can happen.
        int id = 0;
        // A break from inside this block skips the return at its end and continues at the error
        // report below it.
        missing:
        {
            // Each step sets id before its lookup, so on a break id names exactly the view that
            // was not found. For example, if tvGuide is absent, id is R.id.tvGuide and none of the
            // later lookups run.
            id = R.id.ivBg;
            // The local's declared type decides the cast. A view of another class under this ID
            // throws a ClassCastException here instead of taking the missing-view path.
            ImageView ivBg = ViewBindings.findChildViewById(root, id);
            if (ivBg == null) {
                break missing;
            }
            id = R.id.llShellMarket;
            LinearLayout llShellMarket = ViewBindings.findChildViewById(root, id);
            if (llShellMarket == null) {
                break missing;
            }
            id = R.id.tvShell;
            TextView tvShell = ViewBindings.findChildViewById(root, id);
            if (tvShell == null) {
                break missing;
            }
            id = R.id.tvPlpMsg;
            TextView tvPlpMsg = ViewBindings.findChildViewById(root, id);
            if (tvPlpMsg == null) {
                break missing;
            }
            id = R.id.tvFilter;
            TextView tvFilter = ViewBindings.findChildViewById(root, id);
            if (tvFilter == null) {
                break missing;
            }
            id = R.id.tvGuide;
            TextView tvGuide = ViewBindings.findChildViewById(root, id);
            if (tvGuide == null) {
                break missing;
            }
            id = R.id.tvOnlineMatch;
            TextView tvOnlineMatch = ViewBindings.findChildViewById(root, id);
            if (tvOnlineMatch == null) {
                break missing;
            }
            id = R.id.tvYyPlp;
            TextView tvYyPlp = ViewBindings.findChildViewById(root, id);
            if (tvYyPlp == null) {
                break missing;
            }
            id = R.id.tvTcb;
            TextView tvTcb = ViewBindings.findChildViewById(root, id);
            if (tvTcb == null) {
                break missing;
            }
            id = R.id.tvRechargeEvent;
            TextView tvRechargeEvent = ViewBindings.findChildViewById(root, id);
            if (tvRechargeEvent == null) {
                break missing;
            }
            id = R.id.tvFhgs;
            TextView tvFhgs = ViewBindings.findChildViewById(root, id);
            if (tvFhgs == null) {
                break missing;
            }
            id = R.id.animView;
            ImageView animView = ViewBindings.findChildViewById(root, id);
            if (animView == null) {
                break missing;
            }
            id = R.id.rlRen;
            LinearLayout rlRen = ViewBindings.findChildViewById(root, id);
            if (rlRen == null) {
                break missing;
            }
            id = R.id.tvRen;
            TextView tvRen = ViewBindings.findChildViewById(root, id);
            if (tvRen == null) {
                break missing;
            }
            id = R.id.tvRenCount;
            TextView tvRenCount = ViewBindings.findChildViewById(root, id);
            if (tvRenCount == null) {
                break missing;
            }
            id = R.id.rlLao;
            LinearLayout rlLao = ViewBindings.findChildViewById(root, id);
            if (rlLao == null) {
                break missing;
            }
            id = R.id.tvLao;
            TextView tvLao = ViewBindings.findChildViewById(root, id);
            if (tvLao == null) {
                break missing;
            }
            id = R.id.tvLaoCount;
            TextView tvLaoCount = ViewBindings.findChildViewById(root, id);
            if (tvLaoCount == null) {
                break missing;
            }
            // Reached only when all 18 lookups found a view; root must be a RelativeLayout for the
            // cast.
            return new FragmentPlpBinding((RelativeLayout) root, ivBg, llShellMarket, tvShell, tvPlpMsg, tvFilter, tvGuide, tvOnlineMatch, tvYyPlp, tvTcb, tvRechargeEvent, tvFhgs, animView, rlRen, tvRen, tvRenCount, rlLao, tvLao, tvLaoCount);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
        // No binding is produced when a view is missing: after the report returns, bind yields
        // null.
        return null;
    }
}
