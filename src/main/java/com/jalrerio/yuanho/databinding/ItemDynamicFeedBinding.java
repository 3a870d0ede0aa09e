/*
 * Binds one feed row whose root is a LinearLayout: inflate creates the row and optionally adds it
 * to parent, bind casts the root, and the private constructor fills twenty-four child fields by
 * id. No lookup is checked, so a field is null whenever the inflated layout has no view with that
 * id, and code reading these fields must test for null before use.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;

/**
 * Views of one feed row (item_dynamic_feed), bound by DynamicFeedAdapter.
 */
public final class ItemDynamicFeedBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; a root of another type fails in bind with
     * ClassCastException before any child is looked up.
     */
    public final LinearLayout rootView;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvTime;
    public final TextView tvStatus;
    public final TextView tvFollow;
    public final ImageView ivMore;
    public final TextView tvContent;
    public final LinearLayout llImages;
    public final FrameLayout flVideo;
    public final ImageView ivVideoCover;
    public final LinearLayout llAudio;
    public final ImageView ivAudioPlay;
    public final TextView tvAudioDuration;
    public final LinearLayout llFrequency;
    public final TextView tvFrequencyName;
    public final TextView tvFrequencyDuration;
    public final LinearLayout llTopics;
    public final LinearLayout llLike;
    public final ImageView ivLike;
    public final TextView tvLikeCount;
    public final TextView tvCommentCount;
    public final TextView tvGiftCount;
    public final TextView tvChat;
    public final ImageView ivVerifyCall;

    /**
     * Each assignment narrows the found view to the field's type, so a view with the right id but
     * another class throws ClassCastException while the binding is built, whereas an absent id
     * simply leaves that field null.
     */
    private ItemDynamicFeedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
        tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
        tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
        tvStatus = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
        tvFollow = ViewBindings.findChildViewById(rootView, R.id.tvFollow);
        ivMore = ViewBindings.findChildViewById(rootView, R.id.ivMore);
        tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        llImages = ViewBindings.findChildViewById(rootView, R.id.llImages);
        flVideo = ViewBindings.findChildViewById(rootView, R.id.flVideo);
        ivVideoCover = ViewBindings.findChildViewById(rootView, R.id.ivVideoCover);
        llAudio = ViewBindings.findChildViewById(rootView, R.id.llAudio);
        ivAudioPlay = ViewBindings.findChildViewById(rootView, R.id.ivAudioPlay);
        tvAudioDuration = ViewBindings.findChildViewById(rootView, R.id.tvAudioDuration);
        llFrequency = ViewBindings.findChildViewById(rootView, R.id.llFrequency);
        tvFrequencyName = ViewBindings.findChildViewById(rootView, R.id.tvFrequencyName);
        tvFrequencyDuration = ViewBindings.findChildViewById(rootView, R.id.tvFrequencyDuration);
        llTopics = ViewBindings.findChildViewById(rootView, R.id.llTopics);
        llLike = ViewBindings.findChildViewById(rootView, R.id.llLike);
        ivLike = ViewBindings.findChildViewById(rootView, R.id.ivLike);
        tvLikeCount = ViewBindings.findChildViewById(rootView, R.id.tvLikeCount);
        tvCommentCount = ViewBindings.findChildViewById(rootView, R.id.tvCommentCount);
        tvGiftCount = ViewBindings.findChildViewById(rootView, R.id.tvGiftCount);
        tvChat = ViewBindings.findChildViewById(rootView, R.id.tvChat);
        ivVerifyCall = ViewBindings.findChildViewById(rootView, R.id.ivVerifyCall);
    }

    /**
     * Returns the same view that was given to bind, not a child of it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, a null parent throws NullPointerException from addView, after
     * inflation has already run.
     */
    public static ItemDynamicFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dynamic_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This bind never reports a missing view: the row is bound even if every child lookup returns
     * null.
     */
    public static ItemDynamicFeedBinding bind(View rootView) {
        return new ItemDynamicFeedBinding((LinearLayout) rootView);
    }
}
