/*
 * Builds the reply-list screen's binding from activity_message_reply_list. It needs the same four
 * child ids as the merged-message list: ivBack, main_navigation_bar_padding, recyclerView and
 * tvTitle.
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

/**
 * Binds activity_message_reply_list: a message and its replies.
 */
public final class ActivityMessageReplyListBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    public ActivityMessageReplyListBinding(RelativeLayout rootView, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root passed to the constructor, which is the view given to bind.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageReplyListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_message_reply_list, null, false));
    }

    /**
     * Lookups run in constructor order and stop at the first absent id. id still holds that value
     * when the block is left, so the message names it; a missing padding view, for example,
     * reports R.id.main_navigation_bar_padding. rootView must be a RelativeLayout for the final
     * cast.
     */
    public static ActivityMessageReplyListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ActivityMessageReplyListBinding((RelativeLayout) rootView, ivBack, mainNavigationBarPadding, recyclerView, tvTitle);
        }
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
