/*
 * Holds the delete-account screen's root, its rethink and submit buttons, back icon and title as
 * final fields set once in the constructor.
 */
package com.jalrerio.yuanho.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_delete_account; DeleteAccountActivity looks its views up itself and passes them in.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnRethink;
    public final TextView btnSubmit;
    public final ImageView ivBack;
    public final TextView tvTitle;

    /**
     * Both buttons are TextViews and sit side by side in the arguments, rethink before submit, so
     * swapping them still compiles.
     */
    public ActivityDeleteAccountBinding(LinearLayout rootView, TextView btnRethink, TextView btnSubmit, ImageView ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.btnRethink = btnRethink;
        this.btnSubmit = btnSubmit;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
