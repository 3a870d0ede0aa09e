/*
 * Finds and holds every view of the chat screen, so callers reach them through typed fields
 * instead of repeated lookups. inflate builds the layout and passes its root to bind. bind looks
 * up each required child by id in a fixed order, binds the included match card through its own
 * binding class, and only then calls the constructor. A failed lookup leaves the labeled block
 * early, and the id of the missing view is turned into a resource name for the error. getRoot
 * returns the outer RelativeLayout that bind cast the root to.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.util.MyImageView;
import com.google.gson.internal.ExceptionHelpers;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds activity_chat: the chat's title bar, badges, tips, gift animation, match card and chat layout.
 */
public final class ActivityChatBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ChatLayout chatLayout;
    public final MyImageView civHead;
    public final ImageView ivBack;
    public final ImageView ivBadgeRealPerson;
    public final ImageView ivBadgeVerifiable;
    public final SVGAImageView ivGiftDh;
    public final ImageView ivRight;
    public final ImageView ivSex;
    public final ImageView ivTxk;
    public final LinearLayout llHgd;
    public final View mainNavigationBarPadding;
    public final RelativeLayout rlHead;
    public final RelativeLayout rlTip;
    public final TextView tvDcJb;
    public final TextView tvFollow;
    public final TextView tvHgd;
    public final TextView tvName;
    public final TextView tvSJ;
    public final TextView tvStatus;
    public final TextView tvTip;
    /**
     * Holds the binding built from the match card's root view, not the view itself; bind creates
     * it before the constructor runs.
     */
    public final LayoutChatMatchFloatBinding includeMatchFloat;

    public ActivityChatBinding(RelativeLayout rootView, ChatLayout chatLayout, MyImageView civHead, ImageView ivBack, ImageView ivBadgeRealPerson, ImageView ivBadgeVerifiable, SVGAImageView ivGiftDh, ImageView ivRight, ImageView ivSex, ImageView ivTxk, LinearLayout llHgd, View mainNavigationBarPadding, RelativeLayout rlHead, RelativeLayout rlTip, TextView tvDcJb, TextView tvFollow, TextView tvHgd, TextView tvName, TextView tvSJ, TextView tvStatus, TextView tvTip, LayoutChatMatchFloatBinding includeMatchFloat) {
        this.rootView = rootView;
        this.chatLayout = chatLayout;
        this.civHead = civHead;
        this.ivBack = ivBack;
        this.ivBadgeRealPerson = ivBadgeRealPerson;
        this.ivBadgeVerifiable = ivBadgeVerifiable;
        this.ivGiftDh = ivGiftDh;
        this.ivRight = ivRight;
        this.ivSex = ivSex;
        this.ivTxk = ivTxk;
        this.llHgd = llHgd;
        this.mainNavigationBarPadding = mainNavigationBarPadding;
        this.rlHead = rlHead;
        this.rlTip = rlTip;
        this.tvDcJb = tvDcJb;
        this.tvFollow = tvFollow;
        this.tvHgd = tvHgd;
        this.tvName = tvName;
        this.tvSJ = tvSJ;
        this.tvStatus = tvStatus;
        this.tvTip = tvTip;
        this.includeMatchFloat = includeMatchFloat;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout attributes have no
     * parent to resolve against. The caller has to attach getRoot to a window or container itself.
     */
    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_chat, null, false));
    }

    /**
     * Returns a binding only if all twenty-one lookups succeed. rootView must be a ViewGroup that
     * contains them, since findChildViewById searches the root's children and never matches the
     * root itself.
     */
    public static ActivityChatBinding bind(View rootView) {
        // Always holds the id being looked up, so after a break it names the view that failed.
        int id;
        // Each lookup that returns null breaks out of this block and skips the remaining lookups.
        // The block ends in a return, so the error call below is reached only through a break.
        missingId: {
            id = R.id.chatLayout;
            // The local takes its type from the generic return, so a view with this id but another
            // class fails with ClassCastException here, not with the missing-view error.
            ChatLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }
            id = R.id.civHead;
            MyImageView civHead = ViewBindings.findChildViewById(rootView, id);
            if (civHead == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivBadgeRealPerson;
            ImageView ivBadgeRealPerson = ViewBindings.findChildViewById(rootView, id);
            if (ivBadgeRealPerson == null) {
                break missingId;
            }
            id = R.id.ivBadgeVerifiable;
            ImageView ivBadgeVerifiable = ViewBindings.findChildViewById(rootView, id);
            if (ivBadgeVerifiable == null) {
                break missingId;
            }
            id = R.id.ivGiftDh;
            SVGAImageView ivGiftDh = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftDh == null) {
                break missingId;
            }
            id = R.id.ivRight;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.ivSex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missingId;
            }
            id = R.id.ivTxk;
            ImageView ivTxk = ViewBindings.findChildViewById(rootView, id);
            if (ivTxk == null) {
                break missingId;
            }
            id = R.id.llHgd;
            LinearLayout llHgd = ViewBindings.findChildViewById(rootView, id);
            if (llHgd == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.rlHead;
            RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHead == null) {
                break missingId;
            }
            id = R.id.rlTip;
            RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
            if (rlTip == null) {
                break missingId;
            }
            id = R.id.tvDcJb;
            TextView tvDcJb = ViewBindings.findChildViewById(rootView, id);
            if (tvDcJb == null) {
                break missingId;
            }
            id = R.id.tvFollow;
            TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }
            id = R.id.tvHgd;
            TextView tvHgd = ViewBindings.findChildViewById(rootView, id);
            if (tvHgd == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvSJ;
            TextView tvSJ = ViewBindings.findChildViewById(rootView, id);
            if (tvSJ == null) {
                break missingId;
            }
            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            // Finds the match card's root by id and hands it to LayoutChatMatchFloatBinding.bind;
            // a failure inside that bind is not caught here.
            id = R.id.includeMatchFloat;
            View includeMatchFloatView = ViewBindings.findChildViewById(rootView, id);
            if (includeMatchFloatView == null) {
                break missingId;
            }
            LayoutChatMatchFloatBinding includeMatchFloat = LayoutChatMatchFloatBinding.bind(includeMatchFloatView);
            // The unchecked cast needs rootView to be a RelativeLayout. Any other root type throws
            // ClassCastException even after every child was found.
            return new ActivityChatBinding((RelativeLayout) rootView, chatLayout, civHead, ivBack, ivBadgeRealPerson, ivBadgeVerifiable, ivGiftDh, ivRight, ivSex, ivTxk, llHgd, mainNavigationBarPadding, rlHead, rlTip, tvDcJb, tvFollow, tvHgd, tvName, tvSJ, tvStatus, tvTip, includeMatchFloat);
        }
        // Reached only through a break. For example, if civHead and tvTip were both absent, the
        // search stops at civHead, so the message carries its name. getResourceName gives the full
        // package:type/entry name rather than the bare number.
        ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Only reached if throwMissingView returns without throwing, in which case callers receive
        // null.
        return null;
    }
}
