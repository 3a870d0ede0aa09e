/*
 * Collects the post detail screen's views into typed fields in one pass. inflate builds
 * activity_dynamic_post_detail with no parent and passes the root, cast to RelativeLayout, to the
 * private constructor, which performs every lookup itself. There is no public bind, so a binding
 * can only come from inflate. Unlike the array-checked bindings, no lookup is checked here, so a
 * field is simply null when the layout lacks its id. The video controls are wrapped in their own
 * nested binding.
 */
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
    /**
     * A nested binding rather than a view: it wraps the subtree found under R.id.videoControls.
     */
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

    /**
     * Private so that inflate is the only entry point. The field types drive the generic
     * findChildViewById: each result is cast to its field's declared type on assignment. A view of
     * another class under the same id fails with ClassCastException, while an absent id just
     * yields null.
     */
    private ActivityDynamicPostDetailBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // Lookups search below rootView. The order of these assignments has no effect, since no
        // lookup uses another field.
        ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
        tvCommentInput = ViewBindings.findChildViewById(rootView, R.id.tvCommentInput);
        ivLike = ViewBindings.findChildViewById(rootView, R.id.ivLike);
        likeAnimationView = ViewBindings.findChildViewById(rootView, R.id.likeAnimationView);
        tvLikeCount = ViewBindings.findChildViewById(rootView, R.id.tvLikeCount);
        tvGift = ViewBindings.findChildViewById(rootView, R.id.tvGift);
        tvChat = ViewBindings.findChildViewById(rootView, R.id.tvChat);
        refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        contentScroll = ViewBindings.findChildViewById(rootView, R.id.contentScroll);
        ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
        tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
        tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
        tvFollow = ViewBindings.findChildViewById(rootView, R.id.tvFollow);
        tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        flImages = ViewBindings.findChildViewById(rootView, R.id.flImages);
        banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        tvImageIndex = ViewBindings.findChildViewById(rootView, R.id.tvImageIndex);
        flVideo = ViewBindings.findChildViewById(rootView, R.id.flVideo);
        videoView = ViewBindings.findChildViewById(rootView, R.id.videoView);
        ivVideoCover = ViewBindings.findChildViewById(rootView, R.id.ivVideoCover);
        // The container found by id is handed to the nested binding's bind, which resolves its own
        // children; if videoControls is absent, that bind receives null.
        videoControls = LayoutDynamicVideoControlsBinding.bind(ViewBindings.findChildViewById(rootView, R.id.videoControls));
        llVoice = ViewBindings.findChildViewById(rootView, R.id.llVoice);
        ivVoicePlay = ViewBindings.findChildViewById(rootView, R.id.ivVoicePlay);
        tvVoiceDuration = ViewBindings.findChildViewById(rootView, R.id.tvVoiceDuration);
        tvFrequency = ViewBindings.findChildViewById(rootView, R.id.tvFrequency);
        tvTopic = ViewBindings.findChildViewById(rootView, R.id.tvTopic);
        tvLink = ViewBindings.findChildViewById(rootView, R.id.tvLink);
        tvGiftCount = ViewBindings.findChildViewById(rootView, R.id.tvGiftCount);
        rvGifts = ViewBindings.findChildViewById(rootView, R.id.rvGifts);
        tvCommentCount = ViewBindings.findChildViewById(rootView, R.id.tvCommentCount);
        rvComments = ViewBindings.findChildViewById(rootView, R.id.rvComments);
        tvEmptyComment = ViewBindings.findChildViewById(rootView, R.id.tvEmptyComment);
        giftAnimationView = ViewBindings.findChildViewById(rootView, R.id.giftAnimationView);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityDynamicPostDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not applied from any parent, and
        // the root must be a RelativeLayout or the cast fails.
        return new ActivityDynamicPostDetailBinding((RelativeLayout) inflater.inflate(R.layout.activity_dynamic_post_detail, null, false));
    }
}
