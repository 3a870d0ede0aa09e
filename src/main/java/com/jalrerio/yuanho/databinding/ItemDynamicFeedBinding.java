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

    private ItemDynamicFeedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivAvatar = ViewBindings.a(R.id.ivAvatar, rootView);
        tvNickname = ViewBindings.a(R.id.tvNickname, rootView);
        tvTime = ViewBindings.a(R.id.tvTime, rootView);
        tvStatus = ViewBindings.a(R.id.tvStatus, rootView);
        tvFollow = ViewBindings.a(R.id.tvFollow, rootView);
        ivMore = ViewBindings.a(R.id.ivMore, rootView);
        tvContent = ViewBindings.a(R.id.tvContent, rootView);
        llImages = ViewBindings.a(R.id.llImages, rootView);
        flVideo = ViewBindings.a(R.id.flVideo, rootView);
        ivVideoCover = ViewBindings.a(R.id.ivVideoCover, rootView);
        llAudio = ViewBindings.a(R.id.llAudio, rootView);
        ivAudioPlay = ViewBindings.a(R.id.ivAudioPlay, rootView);
        tvAudioDuration = ViewBindings.a(R.id.tvAudioDuration, rootView);
        llFrequency = ViewBindings.a(R.id.llFrequency, rootView);
        tvFrequencyName = ViewBindings.a(R.id.tvFrequencyName, rootView);
        tvFrequencyDuration = ViewBindings.a(R.id.tvFrequencyDuration, rootView);
        llTopics = ViewBindings.a(R.id.llTopics, rootView);
        llLike = ViewBindings.a(R.id.llLike, rootView);
        ivLike = ViewBindings.a(R.id.ivLike, rootView);
        tvLikeCount = ViewBindings.a(R.id.tvLikeCount, rootView);
        tvCommentCount = ViewBindings.a(R.id.tvCommentCount, rootView);
        tvGiftCount = ViewBindings.a(R.id.tvGiftCount, rootView);
        tvChat = ViewBindings.a(R.id.tvChat, rootView);
        ivVerifyCall = ViewBindings.a(R.id.ivVerifyCall, rootView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDynamicFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dynamic_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDynamicFeedBinding bind(View rootView) {
        return new ItemDynamicFeedBinding((LinearLayout) rootView);
    }
}
