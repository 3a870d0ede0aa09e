/*
 * Binds DynamicPostBean posts into ItemDynamicFeedBinding rows of a RecyclerView. A screen fills
 * items through setItems, sets the flags hideFollowButton, auditMode and detailMode, and calls
 * setCurrentUserId and setPlayingId, each of which redraws the list. onBindViewHolder fills the
 * header, review status, follow button and text, then calls bindMedia and bindTopics, then the
 * like, comment, gift, chat and verify controls. Each control gets a fresh click listener object
 * that carries the position, the post and an action number. A post counts as the viewer's own when
 * its author id, as text, equals currentUserId, and own posts hide the follow, chat and verify
 * controls.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.ItemDynamicFeedBinding;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.SocialPostBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Post rows of the community feed, the profile feed and the mine lists. Every tap goes to
 * actionListener through the click listeners of this package; which callback does what is the
 * screen's choice (the feed screens use onLocationClick to like, onPrivateChatClick to follow,
 * onShareClick to chat and onLikeClick to play the voice clip).
 */
public class DynamicFeedAdapter extends RecyclerView.Adapter<DynamicFeedAdapter.ViewHolder> {

    /** At most this many image thumbnails are shown in a row; the rest are seen in the detail. */
    private static final int MAX_THUMBS = 3;

    /**
     * Used to build thumbnails and chips, load images and read strings.
     */
    public final Context context;
    /**
     * The adapter's own list. setItems copies into it, so later changes to the caller's list do
     * not show.
     */
    public final ArrayList<DynamicPostBean> items = new ArrayList<>();
    /**
     * May stay null; DynamicPostShareGiftClickListener reads it at tap time and drops the tap when
     * it is null.
     */
    public ActionListener actionListener;
    /** Hides the follow button on every row. */
    public boolean hideFollowButton;
    /** Shows the review status of the viewer's own posts. */
    public boolean auditMode;
    /** Shows the whole text instead of the first lines. */
    public boolean detailMode;
    /** Id of the post whose voice clip plays, -1 for none; playingPostId is the same value. */
    public int playingId = -1;
    /**
     * Written together with playingId in setPlayingId; bindMedia reads only playingId.
     */
    public int playingPostId = -1;
    /** Row whose like icon animates on its next bind, -1 for none. */
    public int pendingLikeAnimPosition = -1;
    /**
     * Starts empty. String.valueOf of an int is never empty, so before setCurrentUserId no post
     * counts as own.
     */
    public String currentUserId = "";

    public DynamicFeedAdapter(Context context) {
        this.context = context;
    }

    public void setCurrentUserId(String userId) {
        // A null id is stored as empty, so it matches no author.
        currentUserId = userId == null ? "" : userId;
        // Redraws every row, because ownership decides the visibility of several controls on each
        // row.
        notifyDataSetChanged();
    }

    public void setPlayingId(int postId) {
        playingId = postId;
        playingPostId = postId;
        // A full redraw resets the previous row's icon to play and shows pause on the new row.
        notifyDataSetChanged();
    }

    public void setItems(List<DynamicPostBean> list) {
        // Copies before clearing, so setItems(items) keeps its contents instead of clearing them;
        // a null list leaves the adapter empty.
        ArrayList<DynamicPostBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public DynamicPostBean getItemAt(int position) {
        // Returns null instead of throwing for positions out of range, for example -1.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Sets the follow state on every post of that author, so all their rows agree. */
    public void updateFollowState(int userId, boolean followed) {
        // Every row by that author is redrawn; posts at rows 1 and 4 by author 7 both get
        // notifyItemChanged. Posts with no user are skipped.
        for (int i = 0; i < items.size(); i++) {
            DynamicPostBean post = items.get(i);
            if (post != null && post.getUser() != null && post.getUser().getId() == userId) {
                post.setIs_followed(followed);
                notifyItemChanged(i);
            }
        }
    }

    public boolean isOwnPost(DynamicPostBean post) {
        // Compares as text, so author id 42 matches currentUserId "42". A null post throws here.
        return post.getUser() != null && String.valueOf(post.getUser().getId()).equals(currentUserId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent; RecyclerView adds the row itself.
        return new ViewHolder(ItemDynamicFeedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemDynamicFeedBinding b = holder.binding;
        DynamicPostBean post = items.get(position);
        DynamicPostBean.DynamicUser user = post.getUser();
        boolean own = isOwnPost(post);

        b.tvNickname.setText(user != null && user.getNickname() != null ? user.getNickname() : "");
        // The else branch resets the avatar so a recycled row does not keep the previous author's
        // picture.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, b.ivAvatar, user.getAvatar());
        } else {
            b.ivAvatar.setImageResource(R.mipmap.ic_head_default);
        }
        b.tvTime.setText(post.getCreated_at() == null ? "" : post.getCreated_at());
        // One listener object serves both the avatar and the nickname.
        DynamicFeedActionListener profileClick = new DynamicFeedActionListener(this, holder, post, 1);
        b.ivAvatar.setOnClickListener(profileClick);
        b.tvNickname.setOnClickListener(profileClick);

        // Review state of one's own posts: 1 auditing, 3 rejected.
        int status = post.getStatus();
        // Status shows only in auditMode and only on own posts; status 3 shows the rejected text,
        // and any value other than 1 or 3 hides the label.
        if (auditMode && own && (status == 1 || status == 3)) {
            b.tvStatus.setVisibility(View.VISIBLE);
            b.tvStatus.setText(status == 1 ? R.string.label_dynamic_status_auditing : R.string.label_dynamic_status_rejected);
        } else {
            b.tvStatus.setVisibility(View.GONE);
        }

        // Hidden when any one of the three conditions holds; the text below is still set while the
        // button is hidden.
        b.tvFollow.setVisibility(hideFollowButton || own || user == null ? View.GONE : View.VISIBLE);
        b.tvFollow.setText(post.isIs_followed() ? R.string.label_dynamic_followed : R.string.label_dynamic_follow);
        b.tvFollow.setOnClickListener(new DynamicPostClickListener(this, position, post, 0));
        b.ivMore.setOnClickListener(new DynamicPostActionListener(this, position, post, 2));

        b.tvContent.setVisibility(TextUtils.isEmpty(post.getContent()) ? View.GONE : View.VISIBLE);
        b.tvContent.setText(post.getContent());
        // Outside detailMode the text is cut to 5 lines.
        b.tvContent.setMaxLines(detailMode ? Integer.MAX_VALUE : 5);
        b.tvContent.setOnClickListener(new DynamicPostActionListener(this, position, post, 5));
        holder.itemView.setOnClickListener(new DynamicPostActionListener(this, position, post, 5));

        bindMedia(holder, position, post);
        bindTopics(b, post);

        b.ivLike.setImageResource(post.isIs_liked() ? R.mipmap.ic_share_item_like : R.mipmap.ic_share_item_unlike);
        // Negative counts show as 0, so -2 displays "0"; the comment and gift counts below are
        // clamped the same way.
        b.tvLikeCount.setText(String.valueOf(Math.max(0, post.getLike_count())));
        b.llLike.setOnClickListener(new DynamicPostClickListener(this, position, post, 1));
        // One-shot: the marker is reset before animating, so a later rebind of the same row does
        // not play the animation again. The icon shrinks from 1.4 to normal size over 300 ms.
        if (position == pendingLikeAnimPosition) {
            pendingLikeAnimPosition = -1;
            b.ivLike.setScaleX(1.4f);
            b.ivLike.setScaleY(1.4f);
            b.ivLike.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
        }
        b.tvCommentCount.setText(context.getString(R.string.label_dynamic_comment_count, Math.max(0, post.getComment_count())));
        b.tvCommentCount.setOnClickListener(new DynamicFeedActionListener(this, holder, post, 0));

        // Gifts and chat need recharge; chat is not offered on one's own posts.
        boolean recharge = Utils.isRechargeEnabledFromPrefs();
        b.tvGiftCount.setVisibility(recharge ? View.VISIBLE : View.GONE);
        b.tvGiftCount.setText(context.getString(R.string.label_dynamic_gift_count, Math.max(0, post.getGift_count())));
        // The recharge flag goes in as the enabled flag, so a disabled gift control drops its
        // taps.
        b.tvGiftCount.setOnClickListener(new DynamicPostShareGiftClickListener(this, recharge, position, post, 1));
        b.tvChat.setVisibility(recharge && !own && user != null ? View.VISIBLE : View.GONE);
        // Enabled matches the chat button's visibility except for the user check, which only
        // affects visibility.
        b.tvChat.setOnClickListener(new DynamicPostShareGiftClickListener(this, recharge && !own, position, post, 0));
        // The verification-card call is offered for authors who switched it on.
        b.ivVerifyCall.setVisibility(!own && user != null && user.isVerificationEnabled() ? View.VISIBLE : View.GONE);
        b.ivVerifyCall.setOnClickListener(new DynamicFeedActionListener(this, holder, post, 2));
    }

    private void bindMedia(ViewHolder holder, int position, DynamicPostBean post) {
        ItemDynamicFeedBinding b = holder.binding;
        // Recycled rows still hold the previous post's thumbnails, so they are cleared first.
        b.llImages.removeAllViews();
        ArrayList<String> images = post.getImages();
        // Images show only when the post has no video. A video object with an empty url hides the
        // images and the video block alike.
        if (images != null && !images.isEmpty() && post.getVideo() == null) {
            b.llImages.setVisibility(View.VISIBLE);
            int size = Utils.dpToPx(96);
            // At most MAX_THUMBS thumbnails, 96 dp squares; a post with 5 images shows 3.
            for (int i = 0; i < Math.min(MAX_THUMBS, images.size()); i++) {
                ImageView thumb = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // The 6 dp margin goes only between thumbnails, not before the first.
                if (i > 0) {
                    lp.setMarginStart(Utils.dpToPx(6));
                }
                thumb.setLayoutParams(lp);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, thumb, images.get(i));
                // The listener gets the holder, not the image index, so every thumbnail and the
                // video share the same action.
                thumb.setOnClickListener(new ViewActionListener(holder, 0));
                b.llImages.addView(thumb);
            }
        } else {
            b.llImages.setVisibility(View.GONE);
        }

        DynamicPostBean.VideoMedia video = post.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getUrl())) {
            b.flVideo.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, b.ivVideoCover, video.resolveCoverUrl());
            b.flVideo.setOnClickListener(new ViewActionListener(holder, 0));
        } else {
            b.flVideo.setVisibility(View.GONE);
        }

        DynamicPostBean.AudioMedia audio = post.getAudio();
        if (audio != null && !TextUtils.isEmpty(audio.getUrl())) {
            b.llAudio.setVisibility(View.VISIBLE);
            // A null duration shows as 0; "12" shows as 12".
            b.tvAudioDuration.setText((audio.getDuration() == null ? "0" : audio.getDuration()) + "\"");
            // Pause shows only on the row whose post id equals playingId.
            b.ivAudioPlay.setImageResource(playingId == post.getId() ? R.mipmap.ic_voice_btn_pause : R.mipmap.ic_voice_btn);
            b.llAudio.setOnClickListener(new DynamicPostActionListener(this, position, post, 0));
        } else {
            b.llAudio.setVisibility(View.GONE);
        }

        DynamicPostBean.FrequencyMedia frequency = post.getFrequency();
        // Shown whenever the object exists; a missing name or duration shows as empty text.
        if (frequency != null) {
            b.llFrequency.setVisibility(View.VISIBLE);
            b.tvFrequencyName.setText(frequency.getName() == null ? "" : frequency.getName());
            b.tvFrequencyDuration.setText(frequency.getDuration() == null ? "" : frequency.getDuration());
            b.llFrequency.setOnClickListener(new DynamicPostActionListener(this, position, post, 6));
        } else {
            b.llFrequency.setVisibility(View.GONE);
        }
    }

    /** Topic chips: the post's topic list, or its single tag when it has no list. */
    private void bindTopics(ItemDynamicFeedBinding b, DynamicPostBean post) {
        // Clears the chips left by a recycled row.
        b.llTopics.removeAllViews();
        ArrayList<SocialPostBean.SocialTopic> topics = post.getTopic_list();
        if (topics != null && !topics.isEmpty()) {
            for (SocialPostBean.SocialTopic topic : topics) {
                // Null or nameless topics are skipped. If all are skipped, the list was still
                // non-empty, so the tag is not used and the row hides.
                if (topic == null || TextUtils.isEmpty(topic.getName())) {
                    continue;
                }
                TextView chip = newTopicChip(b, "#" + topic.getName());
                chip.setOnClickListener(new MultiActionClickListener(6, this, topic));
                b.llTopics.addView(chip);
            }
        } else if (!TextUtils.isEmpty(post.getTag())) {
            // A tag "music" shows as "#music"; "#music" is left as it is.
            TextView chip = newTopicChip(b, post.getTag().startsWith("#") ? post.getTag() : "#" + post.getTag());
            chip.setOnClickListener(new DynamicPostActionListener(this, post));
            b.llTopics.addView(chip);
        }
        // Visibility follows from how many chips were actually added.
        b.llTopics.setVisibility(b.llTopics.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView newTopicChip(ItemDynamicFeedBinding b, String text) {
        TextView chip = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reads the child count before this chip is added, so the 8 dp gap goes before every chip
        // except the first; the chip must be created before its own addView.
        if (b.llTopics.getChildCount() > 0) {
            lp.setMarginStart(Utils.dpToPx(8));
        }
        chip.setLayoutParams(lp);
        chip.setText(text);
        // Size in sp.
        chip.setTextSize(13f);
        chip.setTextColor(context.getColor(R.color.dynamic_topic_tag));
        return chip;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemDynamicFeedBinding binding;

        public ViewHolder(ItemDynamicFeedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Taps of a feed row. Positions are the bound adapter positions.
     */
    public interface ActionListener {
        void onLikeClick(DynamicPostBean post);

        void onCommentClick(DynamicPostBean post);

        void onShareClick(int position, DynamicPostBean post);

        void onPostClick(DynamicPostBean post);

        void onAvatarClick(DynamicPostBean post);

        void onFollowClick(DynamicPostBean post);

        void onMoreClick(DynamicPostBean post);

        void onTopicClick(int topicId, String topicName);

        void onPrivateChatClick(int position, DynamicPostBean post);

        void onGiftClick(int position, DynamicPostBean post);

        void onLocationClick(int position, DynamicPostBean post);

        /** The verification-card call button: the liked list and the posts tab call the author. */
        default void onPostLongClick(DynamicPostBean post) {
        }
    }
}
