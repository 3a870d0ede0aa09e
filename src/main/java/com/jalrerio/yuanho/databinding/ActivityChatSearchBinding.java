/*
 * Holds the chat search screen's keyword field, back button, result list and empty-state text.
 * bind looks up five ids in order, stops at the first one not found and jumps to the error call
 * with that id. inflate feeds it a freshly inflated root with no parent.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_chat_search: the keyword box and the result list.
 */
public final class ActivityChatSearchBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final EditText etKeyword;
    public final ImageView ivBack;
    public final View mainNavigationBarPadding;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public ActivityChatSearchBinding(RelativeLayout rootView, EditText etKeyword, ImageView ivBack, View mainNavigationBarPadding, RecyclerView recyclerView, TextView tvEmpty) {
        this.rootView = rootView;
        this.etKeyword = etKeyword;
        this.ivBack = ivBack;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityChatSearchBinding inflate(LayoutInflater inflater) {
        // The inflated root is not attached anywhere, so the caller must place getRoot on screen.
        return bind(inflater.inflate(R.layout.activity_chat_search, null, false));
    }

    /**
     * The passed view has to be a RelativeLayout that holds all five children, or the lookups or
     * the final cast fail.
     */
    public static ActivityChatSearchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etKeyword;
            // A view with this id that is not an EditText raises ClassCastException at this
            // assignment, not the missing-view error.
            EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
            if (etKeyword == null) {
                break missingId;
            }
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
            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            return new ActivityChatSearchBinding((RelativeLayout) rootView, etKeyword, ivBack, mainNavigationBarPadding, recyclerView, tvEmpty);
        }
        // Reached only by a break, with id holding the failing id. For example, id is
        // R.id.recyclerView when the first three views were found and the list was not.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
