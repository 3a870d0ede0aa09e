/*
 * Holds the tag selection screen's start button, tag chip group, back button, navigation bar
 * padding view and skip text, all supplied by the caller, with no lookup of its own.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Binds activity_complete_information_tags; CompleteInformationTagsActivity looks its views up
 * itself and passes them in. vNavBar is the navigation bar padding view under the listener's name.
 */
public final class ActivityCompleteInformationTagsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnStart;
    /**
     * Typed as ChipGroup, so callers get its chip-selection API without casting.
     */
    public final ChipGroup chipGroupTags;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final TextView tvSkip;
    public final View vNavBar;

    /**
     * Five views come in. vNavBar is filled from the same padding argument, so the two fields
     * always hold one reference.
     */
    public ActivityCompleteInformationTagsBinding(RelativeLayout rootView, TextView btnStart, ChipGroup chipGroupTags,
                                                  ImageView ivBack, View mainNavigationBarPadding, TextView tvSkip) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.chipGroupTags = chipGroupTags;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.tvSkip = tvSkip;
        this.vNavBar = mainNavigationBarPadding;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
