package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrerio.yuanho.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the post detail screen (activity_dynamic_post_detail).
 */
public final class ActivityDynamicPostDetailBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack;
    public final TextView tvCommentInput;
    public final ImageView ivLike;
    public final LottieAnimationView likeAnimationView;
    public final TextView tvLikeCount;
    public final TextView tvGift;
    public final TextView tvChat;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView contentScroll;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvTime;
    public final TextView tvFollow;
    public final TextView tvContent;
    public final FrameLayout flImages;
    public final Banner banner;
    public final TextView tvImageIndex;
    public final FrameLayout flVideo;
    public final VideoView videoView;
    public final ImageView ivVideoCover;
    public final LayoutDynamicVideoControlsBinding videoControls;
    public final LinearLayout llVoice;
    public final ImageView ivVoicePlay;
    public final TextView tvVoiceDuration;
    public final TextView tvFrequency;
    public final TextView tvTopic;
    public final TextView tvLink;
    public final TextView tvGiftCount;
    public final RecyclerView rvGifts;
    public final TextView tvCommentCount;
    public final RecyclerView rvComments;
    public final TextView tvEmptyComment;
    public final SVGAImageView giftAnimationView;

    private ActivityDynamicPostDetailBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        ivBack = ViewBindings.a(R.id.ivBack, rootView);
        tvCommentInput = ViewBindings.a(R.id.tvCommentInput, rootView);
        ivLike = ViewBindings.a(R.id.ivLike, rootView);
        likeAnimationView = ViewBindings.a(R.id.likeAnimationView, rootView);
        tvLikeCount = ViewBindings.a(R.id.tvLikeCount, rootView);
        tvGift = ViewBindings.a(R.id.tvGift, rootView);
        tvChat = ViewBindings.a(R.id.tvChat, rootView);
        refreshLayout = ViewBindings.a(R.id.refreshLayout, rootView);
        contentScroll = ViewBindings.a(R.id.contentScroll, rootView);
        ivAvatar = ViewBindings.a(R.id.ivAvatar, rootView);
        tvNickname = ViewBindings.a(R.id.tvNickname, rootView);
        tvTime = ViewBindings.a(R.id.tvTime, rootView);
        tvFollow = ViewBindings.a(R.id.tvFollow, rootView);
        tvContent = ViewBindings.a(R.id.tvContent, rootView);
        flImages = ViewBindings.a(R.id.flImages, rootView);
        banner = ViewBindings.a(R.id.banner, rootView);
        tvImageIndex = ViewBindings.a(R.id.tvImageIndex, rootView);
        flVideo = ViewBindings.a(R.id.flVideo, rootView);
        videoView = ViewBindings.a(R.id.videoView, rootView);
        ivVideoCover = ViewBindings.a(R.id.ivVideoCover, rootView);
        videoControls = LayoutDynamicVideoControlsBinding.bind(ViewBindings.a(R.id.videoControls, rootView));
        llVoice = ViewBindings.a(R.id.llVoice, rootView);
        ivVoicePlay = ViewBindings.a(R.id.ivVoicePlay, rootView);
        tvVoiceDuration = ViewBindings.a(R.id.tvVoiceDuration, rootView);
        tvFrequency = ViewBindings.a(R.id.tvFrequency, rootView);
        tvTopic = ViewBindings.a(R.id.tvTopic, rootView);
        tvLink = ViewBindings.a(R.id.tvLink, rootView);
        tvGiftCount = ViewBindings.a(R.id.tvGiftCount, rootView);
        rvGifts = ViewBindings.a(R.id.rvGifts, rootView);
        tvCommentCount = ViewBindings.a(R.id.tvCommentCount, rootView);
        rvComments = ViewBindings.a(R.id.rvComments, rootView);
        tvEmptyComment = ViewBindings.a(R.id.tvEmptyComment, rootView);
        giftAnimationView = ViewBindings.a(R.id.giftAnimationView, rootView);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityDynamicPostDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityDynamicPostDetailBinding((RelativeLayout) inflater.inflate(R.layout.activity_dynamic_post_detail, null, false));
    }
}
