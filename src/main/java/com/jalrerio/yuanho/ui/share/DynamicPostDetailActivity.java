/*
 * Shows one post with its received gifts and comments, and handles like, follow, comment, gift and
 * chat-unlock actions on it. init reads "post_id" and requests the post, the first comment page
 * and, with recharge enabled, the gift strip. Every reply is routed by its function name in
 * requestSuccess or requestFail, and each change to the post calls setResult(RESULT_OK). Comments
 * are kept as roots in commentList and flattened into adapter rows. Reply pages load for one root
 * at a time through pendingReplyParentId and pendingReplyQueue.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityDynamicPostDetailBinding;
import com.jalrerio.yuanho.databinding.DialogDynamicCommentInputBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.DynamicGiftAdapter;
import com.jalrerio.yuanho.ui.adapter.DynamicPostCommentAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.DynamicGiftBean;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.PostCommentBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One post with its gifts and comments (intent extra "post_id"). Like, follow, comment, reply,
 * gift and chat go through the presenters; every reply comes back through requestSuccess or
 * requestFail and is routed by its function name. Returns RESULT_OK when the post changed, so the
 * feed that opened it reloads.
 */
public class DynamicPostDetailActivity extends BaseActivity implements IBaseView {

    /** Replies shown under a comment before "show more" is tapped. */
    public static final int REPLY_PREVIEW_COUNT = 2;

    /**
     * Set in initView; both reply handlers return early while it is null.
     */
    public ActivityDynamicPostDetailBinding binding;
    public SharePresenter sharePresenter;
    public UserPresenter userPresenter;
    /**
     * Read from the intent; init finishes the screen when it is 0 or less.
     */
    public int postId;
    /**
     * Stays null until the getPostDetail reply. bindPost and bindCounts read it without a null
     * check, and every caller here runs them only once it is set.
     */
    public DynamicPostBean postBean;

    // 评论
    public DynamicPostCommentAdapter commentAdapter;
    /** Top-level comments in server order; replies hang below each one. */
    public final ArrayList<PostCommentBean> commentList = new ArrayList<>();
    /**
     * This is the page loadComments requests. A reply while it is 1 replaces commentList; later
     * pages append.
     */
    public int commentPage = 1;
    /**
     * Copied from each comment reply's has-more flag; it drives the refresh layout's no-more-data
     * state.
     */
    public boolean hasMoreComments = true;
    /**
     * Reset on every comment reply and on any failure.
     */
    public boolean isLoadingMore;
    /** Comment being answered, null for a top-level comment. */
    public PostCommentBean replyTarget;
    /** Root whose next reply page is loading, 0 when none. */
    public int pendingReplyParentId;
    /** Roots waiting for their reply page while another one loads. */
    public final ArrayList<Integer> pendingReplyQueue = new ArrayList<>();
    public boolean isPendingReplyFetch;
    public Dialog commentDialog;

    // 礼物
    public DynamicGiftAdapter giftAdapter;
    /**
     * The gift catalogue, taken from a UserResult named getGifts. Both the gift panel and the
     * chat-unlock dialog use it, and it is null until loaded.
     */
    public ArrayList<GiftBean> giftBeans;
    /**
     * The last gift picked. A sendPostGifts reply uses its name, and its effect when no
     * pendingGiftSvga is set.
     */
    public GiftBean selectedGift;
    public Dialog giftPickerDialog;
    /**
     * Effect URL set before a gift send. The sendPostGifts reply prefers it over the selected
     * gift's effect, then clears it.
     */
    public String pendingGiftSvga;
    /** Set when chat needs the unlock dialog once the gift list arrives. */
    public boolean openGiftDialogOnLoad;
    /** Set when the gift panel waits for the gift list. */
    public boolean openGiftPanelOnLoad;
    /** Gift effect for the chat opened after an unlock; "" for a plain message. */
    public String pendingChatMessage;
    /** Name of the gift being sent, shown by the gift animation. */
    public String draftMessage = "";
    public final AtomicReference<String> pendingInputText = new AtomicReference<>("");

    // 视频
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so postDelayed and removeCallbacks in onDestroy refer to the
     * same task.
     */
    public final Runnable progressUpdater = this::tickVideoProgress;
    /**
     * Set only when onPause stops a video that was playing.
     */
    public boolean isPausedByLeave;
    public boolean userStartedPlayback;
    public boolean isVideoPrepared;
    public boolean isVideoCoverHidden;
    /**
     * While true, updateVideoProgress leaves the current-time label and the seek bar alone, so a
     * drag in progress is not overwritten.
     */
    public boolean isSeeking;
    /**
     * Tracked so that onBackPressed leaves full screen before closing the screen.
     */
    public boolean isFullscreen;

    // 语音
    public boolean isVoicePlaying;

    /**
     * Negative values clamp to 0 and the result truncates to whole seconds, with minutes never
     * wrapped into hours. For example, 125,400 ms gives "2:05", 3,700,000 ms gives "61:40" and -5
     * gives "0:00".
     */
    public static String formatDuration(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Compares against the id of the stored UserBean; returns false when no user is stored.
     */
    public static boolean isCurrentUserId(int userId) {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        return user != null && user.getId() == userId;
    }

    /**
     * Unlocks chat with the post's author by a gift, or by a free message (messageOnly). The
     * chatUnlock reply opens the chat.
     */
    public static void sendGift(DynamicPostDetailActivity activity, DynamicPostBean post, int giftId, String message, boolean messageOnly) {
        // Without a post or an author, no request is made.
        if (post == null || post.getUser() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The author is the target and the post is the source; both type fields are 1.
            params.put("target_type", 1);
            params.put("target_id", post.getUser().getId());
            params.put("source_type", 1);
            params.put("source_id", post.getId());
            params.put("gift_id", giftId);
            params.put("message", message);
            // use_vip_free is added only on the free-message path; a gift unlock omits it.
            if (messageOnly) {
                params.put("use_vip_free", 1);
            }
        } catch (JSONException e) {
            // A JSON failure is reported and nothing is sent.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        activity.sharePresenter.fetchShareHistory(params);
    }

    /**
     * Merchant and friend chats open ChatActivity, everyone else the bottle chat; both preference
     * flags are written every time.
     */
    public static void openChatScreen(DynamicPostDetailActivity activity, ChatInfoBean chatInfo, boolean isFriend, String giftSvga, boolean isMerchant) {
        UserProfileActivity.openChat(activity, chatInfo, isFriend, giftSvga, isMerchant);
    }

    @Override
    public void initView() {
        binding = ActivityDynamicPostDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra yields the default 0, so a missing id also closes the screen.
        postId = getIntent().getIntExtra("post_id", 0);
        if (postId <= 0) {
            // init returns before the presenters exist, so no request is made for a missing id.
            finish();
            return;
        }
        sharePresenter = new SharePresenter(this);
        userPresenter = new UserPresenter(this);

        commentAdapter = new DynamicPostCommentAdapter(this);
        commentAdapter.actionListener = new PostDetailCommentActionListener(this);
        binding.rvComments.setLayoutManager(new LinearLayoutManager(this));
        binding.rvComments.setAdapter(commentAdapter);

        giftAdapter = new DynamicGiftAdapter();
        giftAdapter.activity = this;
        giftAdapter.gifts = new ArrayList<>();
        // A tap on a gift in the strip goes to the same click listener type as the buttons, with
        // action 6.
        giftAdapter.clickListener = new PostDetailClickListener(this, 6);
        binding.rvGifts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvGifts.setAdapter(giftAdapter);

        binding.ivBack.setOnClickListener(new PostDetailClickListener(this, 11));
        binding.tvCommentInput.setOnClickListener(new PostDetailClickListener(this, 1));
        binding.tvCommentCount.setOnClickListener(new PostDetailClickListener(this, 2));
        binding.ivLike.setOnClickListener(new PostDetailClickListener(this, 0));
        binding.tvChat.setOnClickListener(new PostDetailClickListener(this, 3));
        binding.ivAvatar.setOnClickListener(new PostDetailClickListener(this, 4));
        binding.tvNickname.setOnClickListener(new PostDetailClickListener(this, 5));
        binding.tvGift.setOnClickListener(new PostDetailClickListener(this, 13));
        binding.tvGiftCount.setOnClickListener(new PostDetailClickListener(this, 7));
        binding.tvTopic.setOnClickListener(new PostDetailClickListener(this, 9));
        binding.videoControls.tvFullscreen.setOnClickListener(new PostDetailClickListener(this, 12));
        binding.tvFrequency.setOnClickListener(new PostDetailClickListener(this, 15));
        binding.llVoice.setOnClickListener(new PostDetailClickListener(this, 16));
        binding.videoControls.ivPlay.setOnClickListener(new PostDetailClickListener(this, 17));
        binding.ivVideoCover.setOnClickListener(new PostDetailClickListener(this, 18));
        binding.tvFollow.setOnClickListener(new PostDetailClickListener(this, 19));
        // The link tap first posts PostActionRunnable(this, 0) to the root view, then opens the
        // post's link with ACTION_VIEW. Without an app to handle it, the exception is reported and
        // the tap ends there.
        binding.tvLink.setOnClickListener(v -> {
            binding.getRoot().post(new PostActionRunnable(this, 0));
            if (postBean != null && !TextUtils.isEmpty(postBean.getLink())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(postBean.getLink())));
                } catch (ActivityNotFoundException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                }
            }
        });
        binding.videoControls.seekBar.setOnSeekBarChangeListener(new PostDetailSeekBarListener(this));
        binding.videoView.addOnStateChangeListener(new PostDetailVideoStateListener(this));
        binding.likeAnimationView.addAnimatorListener(new PostDetailLikeAnimationListener(this));
        binding.banner.setOnTouchListener(new ScrollTouchListener(this));

        // Refresh and load more both use a PostDetailCallback with action 1.
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new PostDetailCallback(this, 1));
        binding.refreshLayout.setOnLoadMoreListener(new PostDetailCallback(this, 1));
        // The gift button and loadGifts both depend on the stored recharge setting. Chat stays
        // hidden until bindPost decides with the loaded author.
        binding.tvGift.setVisibility(Utils.isRechargeEnabledFromPrefs() ? View.VISIBLE : View.GONE);
        binding.tvChat.setVisibility(View.GONE);

        // Three requests go out independently: the post, the gift strip when enabled, and the
        // first comment page.
        sharePresenter.fetchShareById(postId);
        if (Utils.isRechargeEnabledFromPrefs()) {
            loadGifts();
        }
        loadComments(true);
    }

    /**
     * reset rewinds to page 1, which makes the reply replace commentList instead of appending to
     * it.
     */
    public final void loadComments(boolean reset) {
        if (reset) {
            commentPage = 1;
        }
        sharePresenter.countShares(postId, commentPage);
    }

    /**
     * The strip this feeds is filled from a ShareResult named getGifts, separately from the
     * giftBeans catalogue.
     */
    public final void loadGifts() {
        sharePresenter.rateShare(postId, 1);
    }

    /** Comments need a loaded post that allows them. */
    public final boolean requireLoginForComment() {
        return postBean != null && postBean.isCan_comment();
    }

    /**
     * A linear search over root comments only, so a reply's id returns null.
     */
    public final PostCommentBean findCommentById(int commentId) {
        for (PostCommentBean comment : commentList) {
            if (comment.getId() == commentId) {
                return comment;
            }
        }
        return null;
    }

    /**
     * Flattens the comments for the adapter: each root, then its replies once expanded (the
     * first REPLY_PREVIEW_COUNT until "show all"), then a hint row to show more or collapse.
     */
    public final void refreshCommentAdapter() {
        // Example: an expanded root with 5 loaded replies and childrenTotal 8 shows 2 replies and
        // an expand hint of 6 in preview. With showAll it shows 5 replies and one hint carrying
        // both expand (3 more) and collapse. With childrenTotal 5 it shows the collapse hint only.
        ArrayList<PostCommentBean> rows = new ArrayList<>();
        for (PostCommentBean root : commentList) {
            rows.add(root);
            ArrayList<PostCommentBean> replies = root.getReplies();
            // Unexpanded roots and roots with no loaded replies each show as a single row.
            if (!root.isExpanded() || replies == null || replies.isEmpty()) {
                continue;
            }
            int shown = root.isShowAllReplies() ? replies.size() : Math.min(REPLY_PREVIEW_COUNT, replies.size());
            for (int i = 0; i < shown; i++) {
                rows.add(replies.get(i));
            }
            // The larger of the server total and the loaded count is used, so remaining is never
            // negative.
            int total = Math.max(root.getChildrenTotal(), replies.size());
            int remaining = total - shown;
            boolean collapse = root.isShowAllReplies() && replies.size() > REPLY_PREVIEW_COUNT;
            if (remaining > 0 || collapse) {
                // The hint is a synthetic comment with no id, tied to its root only by parent_id.
                PostCommentBean hint = new PostCommentBean();
                hint.setParent_id(root.getId());
                hint.setExpandHint(remaining > 0);
                hint.setHintRemainingCount(Math.max(remaining, 0));
                hint.setCollapseHint(collapse);
                rows.add(hint);
            }
        }
        commentAdapter.comments.clear();
        commentAdapter.comments.addAll(rows);
        commentAdapter.notifyDataSetChanged();
        // The empty label follows the number of roots, not the number of rows.
        binding.tvEmptyComment.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showCommentInputDialog() {
        // Without a loaded post, or when the post disallows comments, only a toast is shown.
        if (!requireLoginForComment()) {
            ToastUtils.show(getString(R.string.label_dynamic_detail_comment_disabled), 1);
            return;
        }
        DialogDynamicCommentInputBinding input = DialogDynamicCommentInputBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(input.getRoot());
        DialogUtils.applyBottomSheetStyle(dialog, 0.3f);
        // A reply target with a user shows "@nickname" as the input hint.
        if (replyTarget != null && replyTarget.getUser() != null) {
            input.etComment.setHint("@" + replyTarget.getUser().getNickname());
        }
        PostDetailCallback callback = new PostDetailCallback(this, 1);
        // Blank text keeps the sheet open, but the trimmed text, empty or not, is still passed to
        // the callback.
        input.tvSend.setOnClickListener(v -> {
            String text = input.etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                dialog.dismiss();
            }
            callback.onValueSelected(text);
        });
        // A dismissed sheet forgets the reply target, so the next comment is top-level again.
        dialog.setOnDismissListener(d -> {
            // Only the sheet still stored in commentDialog clears the fields, so dismissing an
            // older sheet leaves a newer one's reply target alone. showGiftDialog also stores its
            // dialog in commentDialog.
            if (commentDialog == dialog) {
                commentDialog = null;
                replyTarget = null;
            }
        });
        commentDialog = dialog;
        dialog.show();
    }

    /** Gift button: one's own post opens the gift wall, any other the gift panel. */
    public final void onGiftButtonClick() {
        // Nothing happens with recharge off, or before the post and its author are loaded.
        if (!Utils.isRechargeEnabledFromPrefs() || postBean == null || postBean.getUser() == null) {
            return;
        }
        if (isCurrentUserId(postBean.getUser().getId())) {
            Bundle args = new Bundle();
            args.putInt("EXTRA_USER_ID", postBean.getUser().getId());
            IntentUtils.startActivityWithBundle(this, GiftWallActivity.class, args);
            return;
        }
        // Without the catalogue, the panel waits: the flag makes the getGifts reply open it.
        if (giftBeans == null || giftBeans.isEmpty()) {
            openGiftPanelOnLoad = true;
            userPresenter.getGifts();
            return;
        }
        showGiftPanel();
    }

    public final void showGiftPanel() {
        // Gift choices go to PostDetailCallback action 0, and the panel's second listener is the
        // click listener with action 8.
        giftPickerDialog = DialogUtils.showGiftPanelDialog(this, giftBeans,
                new PostDetailCallback(this, 0), new PostDetailClickListener(this, 8));
    }

    /** The chat-unlock dialog: a gift or a free message opens the chat. */
    public final void showGiftDialog() {
        // The flag is cleared even when the list is empty, so a later getGifts reply does not open
        // the dialog.
        openGiftDialogOnLoad = false;
        if (giftBeans == null || giftBeans.isEmpty()) {
            return;
        }
        commentDialog = DialogUtils.showChatUnlockGiftDialog(this, giftBeans, new PostDetailChatUnlockGiftListener(this));
    }

    public final void checkFriendAndOpenChat(String giftSvga) {
        if (postBean == null || postBean.getUser() == null) {
            return;
        }
        DynamicPostBean.DynamicUser user = postBean.getUser();
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        // The chat id is the author's IM user id, not the numeric user id that sendGift uses.
        chatInfo.setId(user.getIm_user_id());
        chatInfo.setChatName(user.getNickname());
        chatInfo.setAvatar(user.getAvatar());
        ArrayList<String> ids = new ArrayList<>();
        ids.add(chatInfo.getId());
        // The result of the IM friendship check for this single id goes to
        // PostDetailFriendCheckCallback, together with the chat info, the effect URL and whether
        // the author is a merchant account.
        V2TIMManager.getFriendshipManager().checkFriend(ids, 2,
                new PostDetailFriendCheckCallback(this, chatInfo, giftSvga, user.isMerchantAccount()));
    }

    public final void openTopic(int topicId, String topicName) {
        // Needs a positive id and a non-empty name.
        if (topicId <= 0 || TextUtils.isEmpty(topicName)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("topic_id", topicId);
        // One leading # is dropped: "#travel" is passed on as "travel".
        args.putString("topic_name", topicName.startsWith("#") ? topicName.substring(1) : topicName);
        IntentUtils.startActivityWithBundle(this, TopicDynamicActivity.class, args);
    }

    public final void updateVoicePlayState(boolean playing) {
        isVoicePlaying = playing;
        binding.ivVoicePlay.setImageResource(playing ? R.mipmap.ic_voice_btn_pause : R.mipmap.ic_voice_btn);
    }

    // ==================== 视频 ====================

    public final void togglePlayback() {
        // Starting playback also hides the cover; pausing leaves the cover as it is.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        } else {
            binding.ivVideoCover.setVisibility(View.GONE);
            binding.videoView.start();
        }
    }

    public final void updateVideoControls(boolean playing) {
        binding.videoControls.ivPlay.setImageResource(playing ? R.mipmap.ic_voice_btn_pause : R.drawable.ic_plp_play);
        // Once isVideoCoverHidden is set, every control update hides the cover again.
        if (isVideoCoverHidden) {
            binding.ivVideoCover.setVisibility(View.GONE);
        }
    }

    public final void updateVideoProgress() {
        long duration = binding.videoView.getDuration();
        long position = binding.videoView.getCurrentPosition();
        // The total time is redrawn even while seeking.
        binding.videoControls.tvTotalTime.setText(formatDuration(duration));
        if (!isSeeking) {
            binding.videoControls.tvCurrentTime.setText(formatDuration(position));
            // With no known duration (0), the bar is not moved, which also avoids dividing by
            // zero. Otherwise, position 30,000 of 120,000 ms on a bar with max 100 gives progress
            // 25.
            if (duration > 0) {
                binding.videoControls.seekBar.setProgress((int) (position * binding.videoControls.seekBar.getMax() / duration));
            }
        }
    }

    /** Redraws the position twice a second while the video plays. */
    public final void tickVideoProgress() {
        updateVideoProgress();
        // The loop reposts itself only while the video plays; once playback stops, the loop stops
        // until progressUpdater is posted again.
        if (binding != null && binding.videoView.isPlaying()) {
            mainHandler.postDelayed(progressUpdater, 500L);
        }
    }

    public final void enterFullscreen() {
        isFullscreen = true;
        binding.videoView.startFullScreen();
    }

    public final void exitFullscreen() {
        isFullscreen = false;
        binding.videoView.stopFullScreen();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and keeps the screen open.
        if (isFullscreen) {
            exitFullscreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a video that was playing is paused and marked; a playing voice clip is stopped
        // through the shared AudioPlayer and its button is reset.
        if (binding != null && binding.videoView.isPlaying()) {
            isPausedByLeave = true;
            binding.videoView.pause();
        }
        if (isVoicePlaying) {
            com.jalrerio.yuanho.tx.video.AudioPlayer.instance.stop();
            updateVoicePlayState(false);
        }
    }

    @Override
    public void onDestroy() {
        // The pending tick is removed before the player is released, so no tick queries the
        // released view.
        mainHandler.removeCallbacks(progressUpdater);
        if (binding != null) {
            binding.videoView.release();
        }
        super.onDestroy();
    }

    // ==================== 数据 ====================

    public final void bindPost() {
        // Called only with postBean set. Author fields fall back to empty text, or a hidden view,
        // when the post has no user.
        DynamicPostBean post = postBean;
        DynamicPostBean.DynamicUser user = post.getUser();
        // own hides the follow and chat buttons on one's own post; chat also needs recharge
        // enabled.
        boolean own = user != null && isCurrentUserId(user.getId());
        binding.tvNickname.setText(user != null && user.getNickname() != null ? user.getNickname() : "");
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivAvatar, user.getAvatar());
        }
        binding.tvTime.setText(Utils.formatRelativeTime(this, post.getCreated_at()));
        binding.tvFollow.setVisibility(own || user == null ? View.GONE : View.VISIBLE);
        binding.tvFollow.setText(post.isIs_followed() ? R.string.label_dynamic_followed : R.string.label_dynamic_follow);
        binding.tvChat.setVisibility(!own && user != null && Utils.isRechargeEnabledFromPrefs() ? View.VISIBLE : View.GONE);
        binding.tvContent.setText(post.getContent() == null ? "" : post.getContent());
        binding.tvContent.setVisibility(TextUtils.isEmpty(post.getContent()) ? View.GONE : View.VISIBLE);

        ArrayList<String> images = post.getImages();
        if (images != null && !images.isEmpty()) {
            binding.flImages.setVisibility(View.VISIBLE);
            // The index label starts at 1/N, and the page listener and banner listener receive the
            // same image list.
            binding.tvImageIndex.setText("1/" + images.size());
            binding.banner.setAdapter(new PostDetailBannerAdapter(this, images))
                    .addOnPageChangeListener(new PostDetailBannerPageListener(this, images))
                    .setOnBannerListener(new ImageBannerListener(this, images));
        } else {
            binding.flImages.setVisibility(View.GONE);
        }

        DynamicPostBean.VideoMedia video = post.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getUrl())) {
            binding.flVideo.setVisibility(View.VISIBLE);
            binding.videoView.setUrl(video.getUrl());
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivVideoCover, video.resolveCoverUrl());
        } else {
            binding.flVideo.setVisibility(View.GONE);
        }

        DynamicPostBean.AudioMedia audio = post.getAudio();
        binding.llVoice.setVisibility(audio != null && !TextUtils.isEmpty(audio.getUrl()) ? View.VISIBLE : View.GONE);
        if (audio != null) {
            // The duration label is set whenever audio exists, even when the voice row is hidden
            // because of a missing URL. For example, duration "15" shows 15" and a null duration
            // shows 0".
            binding.tvVoiceDuration.setText((audio.getDuration() == null ? "0" : audio.getDuration()) + "\"");
        }
        DynamicPostBean.FrequencyMedia frequency = post.getFrequency();
        binding.tvFrequency.setVisibility(frequency != null ? View.VISIBLE : View.GONE);
        if (frequency != null) {
            binding.tvFrequency.setText(frequency.getName() == null ? "" : frequency.getName());
        }
        binding.tvTopic.setVisibility(TextUtils.isEmpty(post.getTag()) ? View.GONE : View.VISIBLE);
        binding.tvTopic.setText(post.getTag());
        binding.tvLink.setVisibility(TextUtils.isEmpty(post.getLink()) ? View.GONE : View.VISIBLE);
        binding.tvLink.setText(post.getLink());
        bindCounts();
    }

    public final void bindCounts() {
        binding.ivLike.setImageResource(postBean.isIs_liked() ? R.mipmap.ic_share_item_like : R.mipmap.ic_share_item_unlike);
        // Counts below 0 show as 0.
        binding.tvLikeCount.setText(String.valueOf(Math.max(0, postBean.getLike_count())));
        binding.tvCommentCount.setText(getString(R.string.label_dynamic_comment_count, Math.max(0, postBean.getComment_count())));
        binding.tvGiftCount.setText(getString(R.string.label_dynamic_gift_count, Math.max(0, postBean.getGift_count())));
    }

    @Override
    public void requestSuccess(Object object) {
        // Replies that arrive after the screen starts finishing are dropped.
        if (isFinishing() || binding == null) {
            return;
        }
        if (object instanceof UserResult) {
            UserResult result = (UserResult) object;
            // A UserResult named getGifts is the catalogue. A waiting chat-unlock dialog takes
            // precedence over a waiting gift panel, whose flag then stays set.
            if ("getGifts".equals(result.getFunctionName())) {
                giftBeans = result.getGiftBeans();
                if (openGiftDialogOnLoad) {
                    showGiftDialog();
                } else if (openGiftPanelOnLoad) {
                    openGiftPanelOnLoad = false;
                    showGiftPanel();
                }
            } else if ("sendPostGifts".equals(result.getFunctionName())) {
                if (postBean != null) {
                    // The gift count goes up by one locally instead of reloading the post, and the
                    // received-gift strip is reloaded.
                    postBean.setGift_count(postBean.getGift_count() + 1);
                    bindCounts();
                }
                setResult(RESULT_OK);
                loadGifts();
                // A non-empty pendingGiftSvga wins; otherwise the selected gift's effect is
                // resolved. An empty result plays no animation.
                String svga = !TextUtils.isEmpty(pendingGiftSvga) ? pendingGiftSvga : GiftAnimationHelper.resolveEffectUrl(selectedGift);
                pendingGiftSvga = null;
                draftMessage = selectedGift != null && selectedGift.getName() != null ? selectedGift.getName() : "";
                if (!TextUtils.isEmpty(svga)) {
                    binding.getRoot().post(new GiftAnimationRunnable(1, svga, this));
                }
            }
            return;
        }
        if (!(object instanceof ShareResult)) {
            return;
        }
        ShareResult result = (ShareResult) object;
        String function = result.getFunctionName();
        if ("getPostDetail".equals(function)) {
            binding.refreshLayout.finishRefresh();
            if (result.getDynamicPost() != null) {
                postBean = result.getDynamicPost();
                // The comment adapter's currentUserId is set to the post author's id, or to 0 when
                // the post has no author.
                commentAdapter.currentUserId = postBean.getUser() != null ? postBean.getUser().getId() : 0;
                bindPost();
            }
        } else if ("getPostComments".equals(function)) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            isLoadingMore = false;
            ArrayList<PostCommentBean> list = result.getCommentList();
            // Page 1 replaces the roots and any other page appends; roots are not de-duplicated
            // here.
            if (commentPage == 1) {
                commentList.clear();
            }
            if (list != null) {
                commentList.addAll(list);
            }
            hasMoreComments = result.isFeedHasMore();
            binding.refreshLayout.setNoMoreData(!hasMoreComments);
            refreshCommentAdapter();
        } else if ("getCommentReplies".equals(function)) {
            onRepliesLoaded(result);
        } else if ("getGifts".equals(function)) {
            // A ShareResult named getGifts is the received-gift strip, separate from the catalogue
            // above; a null list becomes an empty one.
            ArrayList<DynamicGiftBean> gifts = result.getGiftList();
            giftAdapter.gifts = gifts != null ? gifts : new ArrayList<>();
            giftAdapter.notifyDataSetChanged();
        } else if ("postComment".equals(function)) {
            // A posted comment or reply clears replyTarget, adds one to the local count and
            // reloads comments from page 1.
            replyTarget = null;
            if (postBean != null) {
                postBean.setComment_count(postBean.getComment_count() + 1);
                bindCounts();
            }
            setResult(RESULT_OK);
            loadComments(true);
        } else if ("momentLike".equals(function)) {
            if (postBean != null) {
                // The like state flips locally. The count changes by one and is clamped, so
                // unliking at 0 stays at 0.
                boolean wasLiked = postBean.isIs_liked();
                postBean.setIs_liked(!wasLiked);
                postBean.setLike_count(Math.max(0, postBean.getLike_count() + (wasLiked ? -1 : 1)));
                bindCounts();
                // The like animation plays only when an animation is loaded into the view.
                if (!wasLiked && binding.likeAnimationView.getComposition() != null) {
                    binding.ivLike.setVisibility(View.INVISIBLE);
                    binding.likeAnimationView.setVisibility(View.VISIBLE);
                    binding.likeAnimationView.playAnimation();
                }
            }
            setResult(RESULT_OK);
        } else if ("momentFollow".equals(function)) {
            if (postBean != null) {
                // Follow flips locally without reading anything from the reply.
                postBean.setIs_followed(!postBean.isIs_followed());
                binding.tvFollow.setText(postBean.isIs_followed() ? R.string.label_dynamic_followed : R.string.label_dynamic_follow);
            }
            setResult(RESULT_OK);
        } else if ("chatUnlock".equals(function)) {
            if (postBean != null) {
                // pendingChatMessage is passed to the chat as its effect URL, then cleared so the
                // next unlock starts empty.
                postBean.setIs_chat_unlocked(true);
            }
            checkFriendAndOpenChat(pendingChatMessage);
            pendingChatMessage = null;
        }
    }

    /**
     * Appends a reply page to its root (skipping replies already there), then expands the root
     * if it asked for that and starts the next queued root.
     */
    public final void onRepliesLoaded(ShareResult result) {
        // root is null when that id is no longer in commentList. The page is then dropped, but the
        // adapter still refreshes and the queue still advances.
        PostCommentBean root = findCommentById(result.getParentCommentId());
        // The wait is cleared only when this reply is for the root being waited on.
        if (pendingReplyParentId == result.getParentCommentId()) {
            pendingReplyParentId = 0;
        }
        if (root != null) {
            ArrayList<PostCommentBean> replies = root.getReplies();
            if (replies == null) {
                replies = new ArrayList<>();
                root.setReplies(replies);
            }
            ArrayList<PostCommentBean> page = result.getCommentList();
            if (page != null) {
                for (PostCommentBean reply : page) {
                    // Replies already present by id are skipped, so a repeated page adds nothing.
                    if (findReply(replies, reply.getId()) == null) {
                        replies.add(reply);
                    }
                }
            }
            root.setReplyPage(result.getCommentReplyPage());
            // A positive server total wins. Without one, a last page fixes the total at the loaded
            // count; otherwise the old total stays. For example, total 0, has-more false and 4
            // loaded replies give 4.
            if (result.getListTotal() > 0) {
                root.setChildrenTotal(result.getListTotal());
            } else if (!result.isFeedHasMore()) {
                root.setChildrenTotal(replies.size());
            }
            // After a page loads, the root shows expanded with all of its loaded replies.
            root.setExpanded(true);
            root.setShowAllReplies(true);
            root.setPendingExpandAfterLoad(false);
        }
        refreshCommentAdapter();
        startNextQueuedReplies();
    }

    private void startNextQueuedReplies() {
        // Ids are taken first in, first out. Ids whose root is gone are dropped, and at most one
        // request starts per call.
        while (!pendingReplyQueue.isEmpty()) {
            int next = pendingReplyQueue.remove(0);
            PostCommentBean nextRoot = findCommentById(next);
            if (nextRoot != null) {
                pendingReplyParentId = next;
                // The next reply page is one past the stored replyPage, and at least 1: replyPage
                // 0 asks for 1, and 2 asks for 3.
                sharePresenter.markShareRead(next, Math.max(1, nextRoot.getReplyPage() + 1));
                return;
            }
        }
    }

    private static PostCommentBean findReply(ArrayList<PostCommentBean> replies, int id) {
        for (PostCommentBean reply : replies) {
            if (reply.getId() == id) {
                return reply;
            }
        }
        return null;
    }

    @Override
    public void requestFail(int code, String message) {
        if (binding == null) {
            return;
        }
        // Any failure ends both refresh and load more and clears isLoadingMore.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        isLoadingMore = false;
        // A failure carries no request name, so any failure while a reply page is awaited counts
        // as that page failing: the wait is cleared and the next queued root is tried.
        if (pendingReplyParentId != 0) {
            pendingReplyParentId = 0;
            startNextQueuedReplies();
        }
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        }
    }
}
