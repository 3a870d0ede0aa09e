/*
 * Inflates the add-friend request layout, or takes an already inflated root, and looks up its six
 * child views by id. If all are present, it wraps them in a new instance with the root cast to
 * RelativeLayout. A missing view stops the search at the first absent id and reports it by
 * resource name.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_request_add_friend: the user to add and the add button.
 */
public final class ActivityRequestAddFriendBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final MyImageView ivHead;
    public final TextView tvAdd;
    public final TextView tvIdNum;
    public final TextView tvName;
    public final TextView tvTitle;

    public ActivityRequestAddFriendBinding(RelativeLayout rootView, ImageView ivBack, MyImageView ivHead, TextView tvAdd, TextView tvIdNum, TextView tvName, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.tvAdd = tvAdd;
        this.tvIdNum = tvIdNum;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and does not attach, so the caller has to place getRoot() into a
     * window or container itself.
     */
    public static ActivityRequestAddFriendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_request_add_friend, null, false));
    }

    public static ActivityRequestAddFriendBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call. Since id is set
        // before every search, after a break it still holds the id that was not found.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivHead;
            MyImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }
            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }
            // For example, if ivBack, ivHead and tvAdd are found but tvIdNum is not, id is
            // R.id.tvIdNum at the break, and tvName and tvTitle are never searched.
            id = R.id.tvIdNum;
            TextView tvIdNum = ViewBindings.findChildViewById(rootView, id);
            if (tvIdNum == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast relies on the layout's root element being a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new ActivityRequestAddFriendBinding((RelativeLayout) rootView, ivBack, ivHead, tvAdd, tvIdNum, tvName, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view instead of a bare number.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
