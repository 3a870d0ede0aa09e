/*
 * Looks up and holds the views of the chat details screen, including the two switches and the row
 * containers. inflate creates the layout without a parent and hands its root to bind. bind checks
 * twelve ids one after another inside a labeled block and builds the binding only when all are
 * present. When a lookup comes back null, control jumps past the return to the error call, with id
 * still naming the view that was not found.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds activity_chat_detail: the peer's avatar area and the chat settings rows.
 */
public final class ActivityChatDetailBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout flAvatarArea;
    public final ImageView ivBack;
    public final MyImageView ivHead;
    public final View mainNavigationBarPadding;
    public final RelativeLayout rlDeleteMsgRecord;
    public final RelativeLayout rlRemark;
    public final RelativeLayout rlReport;
    public final RelativeLayout rlSearchHistory;
    /**
     * Typed as the AppCompat SwitchCompat, so a plain Switch with this id would fail the cast in
     * bind.
     */
    public final SwitchCompat switchBlacklist;
    public final SwitchCompat switchPin;
    public final TextView tvDeleteContact;
    public final TextView tvTitle;

    /**
     * Only assigns fields, so code that builds a binding directly, without bind, gets no null or
     * type checks.
     */
    public ActivityChatDetailBinding(RelativeLayout rootView, FrameLayout flAvatarArea, ImageView ivBack, MyImageView ivHead, View mainNavigationBarPadding, RelativeLayout rlDeleteMsgRecord, RelativeLayout rlRemark, RelativeLayout rlReport, RelativeLayout rlSearchHistory, SwitchCompat switchBlacklist, SwitchCompat switchPin, TextView tvDeleteContact, TextView tvTitle) {
        this.rootView = rootView;
        this.flAvatarArea = flAvatarArea;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rlDeleteMsgRecord = rlDeleteMsgRecord;
        this.rlRemark = rlRemark;
        this.rlReport = rlReport;
        this.rlSearchHistory = rlSearchHistory;
        this.switchBlacklist = switchBlacklist;
        this.switchPin = switchPin;
        this.tvDeleteContact = tvDeleteContact;
        this.tvTitle = tvTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityChatDetailBinding inflate(LayoutInflater inflater) {
        // Passing null as the parent with attachToParent false returns a detached root. The caller
        // must add getRoot to a container or window before the views are shown.
        return bind(inflater.inflate(R.layout.activity_chat_detail, null, false));
    }

    /**
     * Lookups run in field order, flAvatarArea first and tvTitle last. Because findChildViewById
     * only searches the root's children, an id placed on the root view itself counts as missing.
     */
    public static ActivityChatDetailBinding bind(View rootView) {
        // Declared outside the block so the error path after it can still read the last id tried.
        int id;
        missingId: {
            id = R.id.flAvatarArea;
            // The first null ends the search and later views are never looked up, so one message
            // can hide several missing views.
            FrameLayout flAvatarArea = ViewBindings.findChildViewById(rootView, id);
            if (flAvatarArea == null) {
                break missingId;
            }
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
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.rlDeleteMsgRecord;
            RelativeLayout rlDeleteMsgRecord = ViewBindings.findChildViewById(rootView, id);
            if (rlDeleteMsgRecord == null) {
                break missingId;
            }
            id = R.id.rlRemark;
            RelativeLayout rlRemark = ViewBindings.findChildViewById(rootView, id);
            if (rlRemark == null) {
                break missingId;
            }
            id = R.id.rlReport;
            RelativeLayout rlReport = ViewBindings.findChildViewById(rootView, id);
            if (rlReport == null) {
                break missingId;
            }
            id = R.id.rlSearchHistory;
            RelativeLayout rlSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchHistory == null) {
                break missingId;
            }
            id = R.id.switchBlacklist;
            SwitchCompat switchBlacklist = ViewBindings.findChildViewById(rootView, id);
            if (switchBlacklist == null) {
                break missingId;
            }
            id = R.id.switchPin;
            SwitchCompat switchPin = ViewBindings.findChildViewById(rootView, id);
            if (switchPin == null) {
                break missingId;
            }
            id = R.id.tvDeleteContact;
            TextView tvDeleteContact = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteContact == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast assumes the layout's outer element is a RelativeLayout, the type getRoot
            // returns.
            return new ActivityChatDetailBinding((RelativeLayout) rootView, flAvatarArea, ivBack, ivHead, mainNavigationBarPadding, rlDeleteMsgRecord, rlRemark, rlReport, rlSearchHistory, switchBlacklist, switchPin, tvDeleteContact, tvTitle);
        }
        // For example, a layout lacking rlReport breaks out after rlRemark succeeds, so id equals
        // R.id.rlReport and its resource name ends the message.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if the helper returns, and then bind yields null instead of a binding.
        return null;
    }
}
