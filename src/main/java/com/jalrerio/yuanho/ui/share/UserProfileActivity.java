/*
 * Shows another user's profile: header, counters, badges, voice card, gift wall and a paged feed
 * of that user's posts, with follow, gift sending and a chat entry that may first need a gift to
 * unlock. Requests go out through UserPresenter and SharePresenter, and every reply comes back
 * through requestSuccess or requestFail, which branch on the function name carried by the result.
 * Shared fields link steps that happen at different times: selectedPost and pendingChatPost decide
 * what a chosen gift is for, and profileLoading, refreshing and feedPage track the feed request in
 * flight. initView must inflate the binding before init wires any views.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityUserProfileBinding;
import com.jalrerio.yuanho.databinding.LayoutVoiceCardFloatBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.adapter.GiftAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.GiftWallItemBean;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserGiftWallBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.ChipGroup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own IBaseView, so replies from both presenters end up in requestSuccess and
 * requestFail on this object.
 */
public class UserProfileActivity extends BaseActivity implements IBaseView {

    /**
     * Intent extra keys written by start and read back in init.
     */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_FROM_CHAT = "from_chat";
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Created in initView; every view access and the null checks in the callbacks go through this
     * binding.
     */
    public ActivityUserProfileBinding binding;
    public UserPresenter userPresenter;
    public SharePresenter sharePresenter;
    public Dialog dialog;

    /**
     * Id of the profile being shown, taken from the intent; init finishes the screen when it is
     * zero or negative.
     */
    public int userId;
    public UserBean userBean;
    /**
     * Local follow state; server replies merge into it rather than overwrite it, see the profile
     * branch of requestSuccess.
     */
    public boolean followed;
    /** The follow state the last follow request asked for. */
    private boolean requestedFollow;
    public boolean fromChat;
    /**
     * True from loadFeed until a feed reply, or a failure, clears it; refresh and
     * load-more are ignored while it is set.
     */
    public boolean profileLoading;
    /**
     * Set only by pull-to-refresh; requestFail clears it with the rest of the feed state while
     * profileLoading is true.
     */
    public boolean refreshing;

    // 语音播放
    public boolean voicePlaying;
    /**
     * Playback is held mid-track by AudioPlayer.pause, so toggleVoicePlayback resumes the existing
     * MediaPlayer instead of reloading the URL.
     */
    public boolean voicePaused;
    /**
     * Bound to the main looper so the progress task can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls the player every 300 ms and redraws the progress bar; it reschedules itself only while
     * voicePlaying is true, so clearing that flag ends the loop after at most one more run.
     */
    public final Runnable voiceProgressTask = new Runnable() {
        @Override
        public void run() {
            if (voicePlaying) {
                setVoiceProgress(AudioPlayer.instance.getProgress());
                handler.postDelayed(this, 300);
            }
        }
    };

    // 动态列表
    public DynamicFeedAdapter feedAdapter;
    /**
     * Page number of the feed, starting at 1; load-more raises it first, and it is lowered again
     * when that page comes back empty or the request fails.
     */
    public int feedPage = 1;
    public boolean feedHasMore = true;
    /**
     * All posts loaded so far across pages; page 1 replaces it, later pages append to it, and it
     * is handed to the adapter whole after each reply.
     */
    public final ArrayList<DynamicPostBean> feedPosts = new ArrayList<>();

    // 礼物相关
    public ArrayList<GiftBean> giftList;
    /**
     * Post whose gift button was tapped; while it is non-null a chosen gift is sent to that post
     * rather than used to unlock chat.
     */
    public DynamicPostBean selectedPost;
    /**
     * Set when a chat-unlock dialog is wanted but the gift list is not loaded yet; the getGifts
     * reply opens that dialog and clears the flag.
     */
    public boolean showingGiftDialog;
    /**
     * Post used as the gift target for a chat unlock; it may be null when no post is loaded.
     */
    public DynamicPostBean pendingChatPost;
    /**
     * True while a chat-unlock dialog awaits a gift choice; giftSendClick takes the unlock path
     * only while it is set.
     */
    private boolean chatUnlockPending;
    /**
     * Passed to startChat once a chatUnlock reply arrives, then cleared.
     */
    public String pendingChatText;
    /**
     * Adapter position of the post that receives a gift, found before sending; -1 means no feed
     * item needs its gift count bumped.
     */
    public int giftPostIndex = -1;
    /**
     * Animation for the gift being sent, kept until sendPostGifts succeeds; requestFail clears it
     * so a failed send plays nothing.
     */
    public String pendingGiftSvga;
    public String pendingGiftName;
    /**
     * Last gift picked; used to look up the animation again when pendingGiftSvga was already
     * cleared.
     */
    public GiftBean selectedGift;
    /**
     * Set just before the countItems request so that the next failure, when no feed load or gift
     * send is pending, only clears this flag and shows no toast.
     */
    public boolean profileRequestPending;
    public final AtomicReference<String> matchScoreText = new AtomicReference<>("");

    /**
     * Sends a gift for a post. The target is the loaded user's id, or the intent id if the profile
     * has not arrived; with no post the source id is 0. use_vip_free is added only when true, so
     * the key is absent otherwise. The chat-unlock state is cleared first, so a later gift choice cannot
     * fall into the chat-unlock path. A JSON failure aborts without sending.
     */
    public static void sendGift(UserProfileActivity activity, DynamicPostBean post, int giftId, String message, boolean useVipFree) {
        activity.pendingChatPost = null;
        activity.chatUnlockPending = false;
        JSONObject data = new JSONObject();
        try {
            data.put("target_type", 1);
            UserBean user = activity.userBean;
            data.put("target_id", user != null ? user.getId() : activity.userId);
            data.put("source_type", 1);
            data.put("source_id", post != null ? post.getId() : 0);
            data.put("gift_id", giftId);
            data.put("message", message);
            if (useVipFree) {
                data.put("use_vip_free", 1);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        activity.sharePresenter.fetchShareHistory(data);
    }

    /**
     * Opens the chat screen that matches the relation and records the chosen mode in two
     * preference flags. The merchant case is checked first, so a merchant goes to ChatActivity
     * even when not a friend; friends also go to ChatActivity, and everyone else to
     * PlpChatActivity. The gift animation extra is added only when non-empty. Nothing happens if
     * this screen is already finishing or destroyed, since the friend check replies
     * asynchronously.
     */
    public static void openChat(Activity activity, ChatInfoBean chatInfo, boolean friend, String giftSvga, boolean isXzsMsg) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Intent intent;
        if (isXzsMsg) {
            PreferencesUtils.putBoolean("isXzsMsg", true);
            PreferencesUtils.putBoolean("isPlpMsg", false);
            intent = new Intent(activity, ChatActivity.class);
        } else if (friend) {
            PreferencesUtils.putBoolean("isXzsMsg", false);
            PreferencesUtils.putBoolean("isPlpMsg", false);
            intent = new Intent(activity, ChatActivity.class);
        } else {
            PreferencesUtils.putBoolean("isXzsMsg", false);
            PreferencesUtils.putBoolean("isPlpMsg", true);
            intent = new Intent(activity, PlpChatActivity.class);
        }
        intent.putExtra("ChatInfo", chatInfo);
        if (!TextUtils.isEmpty(giftSvga)) {
            intent.putExtra("extra_gift_svga", giftSvga);
        }
        activity.startActivity(intent);
    }

    /**
     * Entry point. A null context or a non-positive id does nothing, and so does the stored
     * current user's own id, so this screen never shows the signed-in user.
     */
    public static void start(Context context, int userId, boolean fromChat) {
        if (context == null || userId <= 0) return;
        UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
        if (currentUser != null && currentUser.getId() == userId) {
            return;
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        context.startActivity(intent);
    }

    /**
     * Needs binding from initView, since every listener below is attached through it. Wires the
     * feed list, refresh control, header collapse and buttons, then starts the profile, status and
     * feed requests.
     */
    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);

        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        fromChat = getIntent().getBooleanExtra(EXTRA_FROM_CHAT, false);
        // Without a valid id no request could be built, so the screen closes before any presenter
        // exists.
        if (userId <= 0) {
            finish();
            return;
        }

        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);

        // 初始化动态列表
        feedAdapter = new DynamicFeedAdapter(this);
        feedAdapter.auditMode = true;
        feedAdapter.detailMode = true;
        feedAdapter.actionListener = new DynamicFeedAdapter.ActionListener() {
            @Override
            public void onPostClick(DynamicPostBean item) {
                // Skips navigation while finishing so no new screen starts from a dying one.
                if (isFinishing()) return;
                Intent intent = new Intent(UserProfileActivity.this, DynamicPostDetailActivity.class);
                intent.putExtra("post_id", item.getId());
                startActivity(intent);
            }
            @Override
            public void onTopicClick(int topicId, String topicName) {}
            @Override
            public void onAvatarClick(DynamicPostBean item) {}
            // Follows the post's author; the reply lands in the momentFollow branch, which sets
            // the header follow state.
            @Override
            public void onPrivateChatClick(int position, DynamicPostBean item) {
                if (item == null || item.getUser() == null) return;
                JSONObject data = new JSONObject();
                try {
                    data.put("user_id", item.getUser().getId());
                    requestedFollow = !followed;
                    data.put("follow", requestedFollow);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                sharePresenter.submitShareRecord(data);
            }
            @Override
            public void onLocationClick(int position, DynamicPostBean item) {
                if (item == null) return;
                JSONObject data = new JSONObject();
                try {
                    data.put("id", item.getId());
                    data.put("like", !item.isIs_liked());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                sharePresenter.updateShareRecord(data);
            }
            @Override
            public void onCommentClick(DynamicPostBean item) {}
            @Override
            public void onMoreClick(DynamicPostBean item) {}

            // If the gift list is not cached yet, fetchAccount is requested; the getGifts branch
            // of requestSuccess then opens the panel because selectedPost is already set.
            @Override
            public void onGiftClick(int position, DynamicPostBean item) {
                if (item == null || item.getUser() == null) return;
                selectedPost = item;
                giftPostIndex = position;
                if (giftList == null) {
                    userPresenter.fetchAccount();
                } else {
                    showGiftDialog();
                }
            }
            @Override
            public void onShareClick(int position, DynamicPostBean item) {
                checkChatAccess(item);
            }
            @Override
            public void onFollowClick(DynamicPostBean item) {}
            @Override
            public void onLikeClick(DynamicPostBean item) {
                if (item == null) return;
                // Marks this post's video as the one playing; playVoiceCard passes -1 to stop any
                // feed video before voice starts.
                feedAdapter.setPlayingId(item.getId());
            }
        };
        binding.rvDynamic.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDynamic.setAdapter(feedAdapter);
        binding.rvDynamic.setNestedScrollingEnabled(false);

        // 初始化 SmartRefreshLayout
        binding.refreshLayout.setEnableLoadMore(true);
        // Lets load-more fire even when a short feed does not fill the screen, so a second page
        // can still be requested.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        binding.refreshLayout.setEnableFooterTranslationContent(false);
        binding.refreshLayout.setEnableHeaderTranslationContent(true);

        binding.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh during a feed load is ignored so two page-1 requests cannot race;
                // otherwise paging restarts at page 1.
                if (profileLoading || isFinishing() || binding == null) return;
                refreshing = true;
                feedPage = 1;
                feedHasMore = true;
                loadFeed();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Every exit must finish the load-more animation: with no more data the footer
                // shows the end state, otherwise a busy or closing screen just stops the spinner.
                if (profileLoading || !feedHasMore || isFinishing() || binding == null) {
                    if (!feedHasMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Raised before the request; the feed reply or requestFail lowers it again if the
                // page brings nothing.
                feedPage++;
                loadFeed();
            }
        });

        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (isFinishing() || binding == null) {
                return;
            }
            // Maps scroll to opacity over the first 50 px: an offset of -25 gives 0.5, still below
            // the 0.5 threshold, so the title stays hidden; -40 gives 0.8, which shows the title
            // and hides the nickname.
            float ratio = Math.min(1f, Math.abs(verticalOffset) / 50f);
            binding.ivBgTopBar.setAlpha(ratio);
            binding.tvHeaderTitle.setVisibility(ratio > 0.5f ? View.VISIBLE : View.GONE);
            // Changes nickname visibility only when it differs, avoiding a layout pass on every
            // scroll step.
            if (ratio > 0.5f && binding.tvNickName.getVisibility() != View.GONE) {
                binding.tvNickName.setVisibility(View.GONE);
            } else if (ratio <= 0.5f && binding.tvNickName.getVisibility() == View.GONE) {
                binding.tvNickName.setVisibility(View.VISIBLE);
            }
        });

        // 返回按钮
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivMore.setOnClickListener(v ->
                ToastUtils.show2(getString(R.string.label_dynamic_timeline_todo), Toast.LENGTH_SHORT));
        // 关注按钮
        binding.tvFollow.setOnClickListener(v -> {
            // Ignored until the profile has loaded; the button toggles on the server, and
            // momentFollow sets the requested state when the reply comes.
            if (userBean == null) return;
            JSONObject data = new JSONObject();
            try {
                data.put("user_id", userId);
                requestedFollow = !followed;
                data.put("follow", requestedFollow);
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            sharePresenter.submitShareRecord(data);
        });
        // 私聊按钮
        binding.tvPrivateChat.setOnClickListener(v -> checkChatAccess(null));
        // 语音标记按钮
        binding.ivAudioSign.setOnClickListener(v -> toggleVoicePlayback());
        // 语音卡片圆角裁剪
        float cardRadius = getResources().getDimension(R.dimen.dp_24);
        // Clips the floating voice card to rounded corners of the dp_24 radius, following the
        // view's current size.
        View floatCard = binding.includeVoiceFloat.getRoot();
        floatCard.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cardRadius);
            }
        });
        floatCard.setClipToOutline(true);

        binding.includeVoiceFloat.ivVoiceFloatPlay.setOnClickListener(v -> toggleVoicePlayback());
        binding.includeVoiceFloat.ivVoiceFloatClose.setOnClickListener(v -> stopVoicePlayer());
        // Empty listeners make these views clickable, so taps on them are consumed here.
        binding.ivBgTopBar.setOnClickListener(v -> { });
        binding.rlProfileHeader.setOnClickListener(v -> { });
        // 礼物墙点击
        binding.llGiftWall.setOnClickListener(v -> {
            // Needs the loaded profile for its id; the gift wall screen is opened in non-self
            // mode.
            if (userBean == null) return;
            Intent intent = new Intent(this, com.jalrerio.yuanho.ui.mine.GiftWallActivity.class);
            intent.putExtra("EXTRA_USER_ID", userBean.getId());
            intent.putExtra("isSelf", false);
            startActivity(intent);
        });

        // Starts the profile request, then the status request for the same id, then page 1 of the
        // feed; these replies may arrive in any order.
        loadUserInfo();

        JSONObject statusData = new JSONObject();
        try {
            statusData.put("to_user_id", userId);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            // A JSON failure here returns early and skips the first feed load and the badge
            // update.
            return;
        }
        userPresenter.fetchWithdrawals(statusData);
        loadFeed();
        // Runs before any profile exists, so both verification badges and the merchant badge start
        // hidden; the profile reply calls it again.
        updateVerificationUi();
    }

    /**
     * Inflates the binding and sets the content view. The nav-bar callback adds the inset to the
     * spacer's current height, so each call of that callback makes the spacer taller by that
     * amount.
     */
    @Override
    public final void initView() {
        binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> {
            View neededSpace = binding.mainNavigationBarPadding;
            ViewGroup.LayoutParams params = neededSpace.getLayoutParams();
            params.height += navBarHeight;
            neededSpace.setLayoutParams(params);
        });
    }

    /**
     * Requests the profile by user_id; the reply is handled in the getFriendUserInfo branch of
     * requestSuccess.
     */
    public final void loadUserInfo() {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        userPresenter.transferPoints(data);
    }

    /**
     * Marks a feed load in flight, then asks for the current feedPage of this user's posts.
     */
    public final void loadFeed() {
        profileLoading = true;
        sharePresenter.queryShareCount(userId, feedPage, 0);
    }

    /**
     * Single handler for all successful replies. It does nothing once the screen is finishing or
     * the binding is gone, then branches on result type and function name; unknown names are
     * ignored.
     */
    @Override
    public final void requestSuccess(Object object) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        if (object instanceof UserResult) {
            UserResult userResult = (UserResult) object;
            String func = userResult.getFunctionName();
            if ("getFriendUserInfo".equals(func) && userResult.getData() != null) {
                // Counters of the previous profile are saved so an all-zero reply for the same
                // user can fall back to them below.
                UserBean previous = this.userBean;
                int oldFollow = previous != null ? previous.getFollowCount() : 0;
                int oldFans = previous != null ? previous.getFansCount() : 0;
                int oldLike = previous != null ? previous.getLikeCount() : 0;
                int oldUserId = previous != null ? previous.getId() : 0;

                UserBean data = userResult.getData();
                this.userBean = data;
                if (data != null) {
                    // 关注状态保护
                    if (!data.isFollowed() && followed) {
                        data.setFollowed(true);
                    } else {
                        followed = data.isFollowed();
                    }
                    updateFollowUi();

                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivHead, data.getAvatar());
                    }
                    Utils.loadBackgroundImage(this, binding.ivBgTopBar, data.getBackground());
                    // Nicknames containing a sensitive word are replaced by asterisks in both the
                    // header and the collapsed title.
                    String nick = SensitiveWordsUtils.contains(data.getNickname()) ? "*****" : data.getNickname();
                    binding.tvNickName.setText(nick);
                    binding.tvHeaderTitle.setText(nick);

                    if (data.getSex() == 1) {
                        binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nan_2);
                        binding.ivSex.setVisibility(View.VISIBLE);
                    } else if (data.getSex() == 2) {
                        binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nv_2);
                        binding.ivSex.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivSex.setVisibility(View.GONE);
                    }

                    int newFollow = data.getFollowCount();
                    int newFans = data.getFansCount();
                    int newLike = data.getLikeCount();
                    int targetId = data.getId();
                    // Counters fall back only when all three new values are zero, the id matches
                    // and an old value was positive: old 12/30/5 and new 0/0/0 for the same user
                    // keep 12/30/5 and store them back into the profile.
                    if (newFollow == 0 && newFans == 0 && newLike == 0
                            && oldUserId == targetId
                            && (oldFollow > 0 || oldFans > 0 || oldLike > 0)) {
                        newFollow = oldFollow;
                        newFans = oldFans;
                        newLike = oldLike;
                        data.setFollowCount(newFollow);
                        data.setFansCount(newFans);
                        data.setLikeCount(newLike);
                    }

                    binding.tvFollowCount.setText(String.valueOf(newFollow));
                    binding.tvFansCount.setText(String.valueOf(newFans));
                    binding.tvLikeCount.setText(String.valueOf(newLike));

                    ArrayList<String> parts = new ArrayList<>();
                    if (!TextUtils.isEmpty(data.getBirthday())) {
                        try {
                            // Age uses only the year before the first dash, so a birth year 30
                            // years before the current year gives 30 whatever the month. A parse
                            // failure is ignored, and an age of zero or below is left out.
                            int birthYear = Integer.parseInt(data.getBirthday().split("-")[0]);
                            int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
                            if (age > 0) parts.add(getString(R.string.label_mine_age_format, age));
                        } catch (Exception ignored) {}
                    }
                    String locationLabel = data.getDisplayIpLocation(UserProfileActivity.this);
                    if (!TextUtils.isEmpty(locationLabel)) parts.add(locationLabel);
                    // Joins age and location with " · ", so with only a location the label is just
                    // the location, and with neither the view is hidden.
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < parts.size(); i++) {
                        if (i > 0) text.append(" · ");
                        text.append(parts.get(i));
                    }
                    String ageLocation = text.toString();
                    binding.tvAgeLocation.setText(ageLocation);
                    binding.tvAgeLocation.setVisibility(TextUtils.isEmpty(ageLocation) ? View.GONE : View.VISIBLE);

                    if (!TextUtils.isEmpty(data.getConstellation())) {
                        binding.tvConstellation.setText(data.getConstellation());
                        binding.tvConstellation.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvConstellation.setVisibility(View.GONE);
                    }

                    boolean officialAccount = data.isOfficialAccount();
                    // Official and merchant accounts both hide the more button; only official
                    // accounts also hide private chat further down.
                    boolean isOfficial = officialAccount || data.isMerchantAccount();
                    binding.ivMore.setVisibility(isOfficial ? View.GONE : View.VISIBLE);
                    binding.tvSvip.setVisibility(Utils.isRechargeEnabledFromPrefs() && data.isRecharge() ? View.VISIBLE : View.GONE);
                    if (Utils.isRechargeEnabledFromPrefs() && Utils.shouldShowVipBadge(data)) {
                        int vipIcon = 0;
                        // Tiers 0, 1 and 2 each map to a badge icon; any other tier leaves vipIcon
                        // at 0, which hides the badge.
                        switch (Utils.getValidVipTier(data)) {
                            case 0: vipIcon = R.mipmap.ic_vip_baiyin_tag; break;
                            case 1: vipIcon = R.mipmap.ic_vip_zhuanshi_tag; break;
                            case 2: vipIcon = R.mipmap.ic_vip_zhizhun_tag; break;
                        }
                        if (vipIcon != 0) {
                            binding.tvVip.setImageResource(vipIcon);
                            binding.tvVip.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvVip.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvVip.setVisibility(View.GONE);
                    }

                    // When recharge is disabled in preferences, level icons, the gift wall and the
                    // private chat button are all hidden.
                    if (Utils.isRechargeEnabledFromPrefs()) {
                        int levelIcon = Utils.getLevelIconOf(data);
                        if (levelIcon != 0) {
                            binding.ivTxk.setVisibility(View.VISIBLE);
                            binding.ivTxk.setImageResource(levelIcon);
                        } else {
                            binding.ivTxk.setVisibility(View.GONE);
                        }

                        // If no level should show, the level icon is hidden and the nickname gets
                        // style 0; otherwise the level picks both the icon and the text style.
                        if (!Utils.shouldShowLevelOf(data)) {
                            binding.ivDjTb.setVisibility(View.GONE);
                            Utils.applyLevelTextStyle(binding.tvNickName, 0);
                        } else {
                            int mineIcon = Utils.getMineIconRes(data.getLevel());
                            if (mineIcon != 0) {
                                binding.ivDjTb.setVisibility(View.VISIBLE);
                                binding.ivDjTb.setImageResource(mineIcon);
                            } else {
                                binding.ivDjTb.setVisibility(View.GONE);
                            }
                            Utils.applyLevelTextStyle(binding.tvNickName, data.getLevel());
                        }

                        // Shows at most four gift entries with a positive count from the profile
                        // right away; the getGiftWall reply later rebuilds this row.
                        if (data.getGiftWall() != null && !data.getGiftWall().isEmpty()) {
                            ArrayList<UserGiftWallBean> giftWall = data.getGiftWall();
                            binding.llGiftIcons.removeAllViews();
                            int count = 0;
                            if (giftWall != null && !giftWall.isEmpty()) {
                                for (UserGiftWallBean item : giftWall) {
                                    if (item == null || item.getCount() <= 0) continue;
                                    String img = item.getImg();
                                    addGiftWallIcon(item.getCount(), img);
                                    if (++count >= 4) break;
                                }
                                binding.llGiftWall.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                            } else {
                                binding.llGiftWall.setVisibility(View.GONE);
                            }
                        }

                        // Asks for the gift wall; the flag lets requestFail drop a failure without
                        // a toast.
                        if (userId > 0 && userPresenter != null) {
                            profileRequestPending = true;
                            userPresenter.countItems(userId, 1);
                        }
                        binding.tvPrivateChat.setVisibility(officialAccount ? View.GONE : View.VISIBLE);
                    } else {
                        binding.ivTxk.setVisibility(View.GONE);
                        binding.ivDjTb.setVisibility(View.GONE);
                        binding.llGiftWall.setVisibility(View.GONE);
                        binding.tvPrivateChat.setVisibility(View.GONE);
                    }

                    // Rebuilds the tag chips from scratch on each profile reply so repeated loads
                    // do not duplicate them; empty tags are skipped.
                    ArrayList<String> tags = data.getSparkleTags();
                    binding.llTags.removeAllViews();
                    if (tags != null && !tags.isEmpty()) {
                        binding.llTags.setVisibility(View.VISIBLE);
                        for (String tag : tags) {
                            if (TextUtils.isEmpty(tag)) continue;
                            TextView chip = new TextView(this);
                            chip.setText(tag);
                            chip.setTextSize(12);
                            chip.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.theme_text_primary));
                            chip.setBackgroundResource(R.drawable.bg_mine_tag_chip);
                            chip.setGravity(android.view.Gravity.CENTER);
                            int hPad = Utils.dpToPx(8);
                            int vPad = Utils.dpToPx(4);
                            chip.setPadding(hPad, vPad, hPad, vPad);
                            ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            chip.setLayoutParams(params);
                            binding.llTags.addView(chip);
                        }
                    } else {
                        binding.llTags.setVisibility(View.GONE);
                    }

                    bindVoiceCard(data);
                    updateVerificationUi();

                    // Gives the adapter the shown user's id as a string.
                    feedAdapter.setCurrentUserId(String.valueOf(data.getId()));
                }
                // Sent after every profile reply for this id.
                userPresenter.removeAddress(userId);
                return;
            }
            // The voice card is attached only to an already loaded profile; if it arrives before
            // the profile it is dropped here.
            if ("getVoiceCard".equals(func)) {
                UserBean.VoiceCardBean card = userResult.getVoiceCard();
                if (userBean != null) {
                    userBean.setVoiceCard(card);
                    bindVoiceCard(userBean);
                }
                return;
            }
            // Clears the pending flag first, then replaces the gift icons with up to four entries
            // whose total is positive; if none qualify the row is hidden.
            if ("getGiftWall".equals(func)) {
                profileRequestPending = false;
                ArrayList<GiftWallItemBean> wall = userResult.getGiftWallItems();
                binding.llGiftIcons.removeAllViews();
                int count = 0;
                if (wall != null && !wall.isEmpty()) {
                    for (GiftWallItemBean item : wall) {
                        if (item == null || item.getTotalNum() <= 0) continue;
                        String img = item.getImg();
                        addGiftWallIcon(item.getTotalNum(), img);
                        if (++count >= 4) break;
                    }
                    binding.llGiftWall.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                } else {
                    binding.llGiftWall.setVisibility(View.GONE);
                }
                return;
            }
            // Shows the match label only for a positive score; zero or less hides it.
            if ("getAffinity".equals(func)) {
                int score = userResult.getAffinity();
                if (score > 0) {
                    binding.tvMatchScore.setVisibility(View.VISIBLE);
                    binding.tvMatchScore.setText(getString(R.string.label_user_profile_match, score));
                } else {
                    binding.tvMatchScore.setVisibility(View.GONE);
                }
                return;
            }
            // Caches the gift list. A pending chat-unlock dialog takes priority over a post gift
            // panel; an empty list opens no unlock dialog, but the flag is still cleared.
            if ("getGifts".equals(func)) {
                giftList = userResult.getGiftBeans();
                if (showingGiftDialog) {
                    showingGiftDialog = false;
                    if (giftList != null && !giftList.isEmpty()) {
                        dialog = DialogUtils.showChatUnlockGiftDialog(this, giftList,
                                new UserProfileChatUnlockGiftListener(this));
                    }
                } else if (selectedPost != null) {
                    showGiftDialog();
                }
                return;
            }
            // Raises the gift count of the post found in giftSendClick and redraws only that row,
            // then resets the post gift state. The animation falls back to the selected gift and
            // is posted to the root view so it starts after the current layout pass.
            if ("sendPostGifts".equals(func)) {
                if (giftPostIndex >= 0 && feedAdapter != null) {
                    DynamicPostBean post = feedAdapter.getItemAt(giftPostIndex);
                    if (post != null) {
                        post.setGift_count(post.getGift_count() + 1);
                        feedAdapter.notifyItemChanged(giftPostIndex);
                    }
                }
                giftPostIndex = -1;
                selectedPost = null;
                String svga = !TextUtils.isEmpty(pendingGiftSvga) ? pendingGiftSvga : GiftAnimationHelper.resolveEffectUrl(selectedGift);
                pendingGiftSvga = null;
                if (!TextUtils.isEmpty(svga)) {
                    binding.getRoot().post(() -> GiftAnimationHelper.playGiftAnimation(this, binding.ivGiftDh, svga, null));
                }
                return;
            }
            return;
        }
        if (object instanceof ShareResult) {
            ShareResult shareResult = (ShareResult) object;
            String func = shareResult.getFunctionName();
            // Feed page reply. Loading flags are cleared and both refresh animations stopped
            // before merging, so the list is usable again even if the page is empty.
            if ("getUserFeedList".equals(func)) {
                List<DynamicPostBean> newPosts = shareResult.getDynamicList();
                feedHasMore = shareResult.isFeedHasMore();

                profileLoading = false;
                refreshing = false;
                if (binding != null) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                }

                // Page 1 replaces the list. An empty later page lowers feedPage, so after an empty
                // page 3 the next load-more asks for page 3 again.
                if (feedPage == 1) {
                    feedPosts.clear();
                }
                if (newPosts != null && !newPosts.isEmpty()) {
                    feedPosts.addAll(newPosts);
                } else if (feedPage > 1) {
                    feedPage--;
                }
                feedAdapter.setItems(feedPosts);
                binding.tvEmptyDynamic.setVisibility(feedPosts.isEmpty() ? View.VISIBLE : View.GONE);

                binding.refreshLayout.setNoMoreData(!feedHasMore);

                // If the first post says its author is followed, the local follow state is
                // switched on; this never switches it off.
                if (!feedPosts.isEmpty() && !followed) {
                    DynamicPostBean first = feedPosts.get(0);
                    if (first != null && first.isIs_followed()) {
                        followed = true;
                        updateFollowUi();
                    }
                }

                // When the feed reply carries counters, they replace those on the profile and in
                // the header, and win over the values from the profile reply.
                if (shareResult.isHasProfileCounts()) {
                    int follow = shareResult.getFollowingCount();
                    int fans = shareResult.getFollowerCount();
                    int like = shareResult.getLikedCount();
                    if (userBean != null) {
                        userBean.setFollowCount(follow);
                        userBean.setFansCount(fans);
                        userBean.setLikeCount(like);
                    }
                    binding.tvFollowCount.setText(String.valueOf(follow));
                    binding.tvFansCount.setText(String.valueOf(fans));
                    binding.tvLikeCount.setText(String.valueOf(like));
                }
                return;
            }
            // Sets the local follow state to the one requested and, when it changed, adjusts fans
            // by one, floored at zero: 0 fans with an unfollow stays 0, and 7 with a follow
            // becomes 8.
            if ("momentFollow".equals(func)) {
                boolean changed = followed != requestedFollow;
                followed = requestedFollow;
                if (userBean != null && changed) {
                    userBean.setFollowed(followed);
                    int fans = userBean.getFansCount() + (followed ? 1 : -1);
                    if (fans < 0) fans = 0;
                    userBean.setFansCount(fans);
                    binding.tvFansCount.setText(String.valueOf(fans));
                }
                updateFollowUi();
                return;
            }
            // After a like, the feed reloads from page 1 so the like counts come from the server.
            if ("momentLike".equals(func)) {
                feedPage = 1;
                loadFeed();
                return;
            }
            // Marks every loaded post unlocked so later chat taps skip the gift step, then opens
            // the chat. pendingChatText is the empty string here, so no gift animation extra is
            // sent.
            if ("chatUnlock".equals(func)) {
                for (DynamicPostBean p : feedPosts) {
                    if (p != null) p.setIs_chat_unlocked(true);
                }
                if (feedAdapter != null && !feedPosts.isEmpty()) {
                    feedAdapter.notifyDataSetChanged();
                }
                startChat(pendingChatText);
                pendingChatText = null;
            }
        }
    }

    /**
     * Adds one gift entry to the gift row: a 24 dp icon and a count label, with a 10 dp gap after
     * the entry. Counts above 999 show the capped label instead of the number.
     */
    public final void addGiftWallIcon(int count, String imgUrl) {
        android.widget.LinearLayout item = new android.widget.LinearLayout(this);
        item.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        item.setGravity(android.view.Gravity.CENTER_VERTICAL);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(Utils.dpToPx(10));
        item.setLayoutParams(lp);

        ImageView icon = new ImageView(this);
        android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(
                Utils.dpToPx(24), Utils.dpToPx(24));
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, icon, imgUrl);
        }
        item.addView(icon);

        TextView tv = new TextView(this);
        if (count > 999) {
            tv.setText(R.string.label_gift_wall_count_max);
        } else {
            tv.setText(getString(R.string.label_gift_wall_count, count));
        }
        tv.setTextSize(12);
        tv.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.theme_text_primary));
        android.widget.LinearLayout.LayoutParams tvParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMarginStart(Utils.dpToPx(4));
        tv.setLayoutParams(tvParams);
        item.addView(tv);

        binding.llGiftIcons.addView(item);
    }

    /**
     * Shared failure handler. A failure arriving while profileRequestPending is set, with no feed
     * load or gift send pending, only clears the flag. An empty message returns before any state
     * is reset.
     */
    @Override
    public final void requestFail(int code, String msg) {
        if (profileRequestPending) {
            profileRequestPending = false;
            if (!profileLoading && pendingGiftSvga == null) return;
        }
        if (TextUtils.isEmpty(msg)) return;
        pendingGiftSvga = null;
        // Feed state is rolled back for a failed feed load: the flags are cleared, the
        // animations stop, and a raised page is lowered again.
        if (profileLoading) {
            profileLoading = false;
            refreshing = false;
            if (binding != null) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
            if (feedPage > 1) feedPage--;
        }
        ToastUtils.show2(msg, 1);
    }

    /**
     * Reflects the followed flag in the follow button's text and colour; called after every change
     * of followed.
     */
    public final void updateFollowUi() {
        if (followed) {
            binding.tvFollow.setText(getString(R.string.label_dynamic_followed));
            binding.tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.theme_text_hint));
        } else {
            binding.tvFollow.setText(getString(R.string.label_dynamic_follow));
            binding.tvFollow.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.theme_text_secondary));
        }
    }

    /**
     * The verification badge needs both real-name verification and the enabled flag; its click
     * listener checks again when tapped, since the profile may have been replaced since. The
     * real-person badge needs only verification, and the merchant badge only the merchant flag.
     */
    public final void updateVerificationUi() {
        if (binding != null) {
            boolean showVerification = userBean != null && userBean.isRealNameVerified() && userBean.isVerificationEnabled();
            binding.ivBadgeVerifiable.setVisibility(showVerification ? View.VISIBLE : View.GONE);
            if (showVerification) {
                binding.ivBadgeVerifiable.setOnClickListener(v -> {
                    if (userBean == null || !userBean.isRealNameVerified()) {
                        return;
                    }
                    Intent intent = new Intent(this, RealNameVerifyActivity.class);
                    intent.putExtra(RealNameVerifyActivity.EXTRA_TITLE, getString(R.string.label_profile_verification_title));
                    intent.putExtra(RealNameVerifyActivity.EXTRA_DESC, getString(R.string.label_profile_verification_desc, userBean.getRealname()));
                    startActivity(intent);
                });
            } else {
                binding.ivBadgeVerifiable.setOnClickListener(null);
            }
        }
        if (binding != null) {
            boolean realPerson = userBean != null && userBean.isRealNameVerified();
            binding.ivBadgeRealPerson.setVisibility(realPerson ? View.VISIBLE : View.GONE);
        }
        if (binding == null) {
            return;
        }
        boolean merchant = userBean != null && userBean.isMerchantAccount();
        binding.ivGroupId2.setVisibility(merchant ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides how a chat starts. Nothing happens with recharge disabled or no profile; opened from
     * chat, this screen just closes. Merchants, an unlocked tapped post, or any unlocked loaded
     * post open the chat directly. Otherwise a gift dialog is shown to unlock it.
     */
    public final void checkChatAccess(DynamicPostBean post) {
        if (!Utils.isRechargeEnabledFromPrefs() || userBean == null) return;
        if (fromChat) {
            finish();
            return;
        }
        if (userBean.isMerchantAccount()) {
            startChat(null);
            return;
        }
        if (post != null && post.isIs_chat_unlocked()) {
            startChat(null);
            return;
        }
        for (DynamicPostBean p : feedPosts) {
            if (p != null && p.isIs_chat_unlocked()) {
                startChat(null);
                return;
            }
        }
        // With no tapped post, the first loaded post with a positive id becomes the gift target;
        // if none exists pendingChatPost stays null, which the unlock request does not need.
        DynamicPostBean giftTarget = post;
        if (giftTarget == null) {
            for (DynamicPostBean p : feedPosts) {
                if (p != null && p.getId() > 0) {
                    giftTarget = p;
                    break;
                }
            }
        }
        // Switches to chat-unlock mode and clears the post gift state, so the gift choice in
        // giftSendClick takes the unlock path.
        showingGiftDialog = true;
        pendingChatPost = giftTarget;
        chatUnlockPending = true;
        selectedPost = null;
        giftPostIndex = -1;
        // Without a cached list, the dialog opens when getGifts replies, driven by
        // showingGiftDialog; with a list, it opens now.
        if (giftList == null || giftList.isEmpty()) {
            userPresenter.fetchAccount();
        } else {
            showingGiftDialog = false;
            if (giftList != null && !giftList.isEmpty()) {
                dialog = DialogUtils.showChatUnlockGiftDialog(this, giftList,
                        new UserProfileChatUnlockGiftListener(this));
            }
        }
    }

    /**
     * Opens the gift panel for selectedPost; it needs a post with an author and a cached list. The
     * second callback opens the recharge screen.
     */
    public final void showGiftDialog() {
        if (!(selectedPost != null && selectedPost.getUser() != null) || giftList == null) return;
        dialog = DialogUtils.showGiftPanelDialog(this, giftList,
                new UserProfileCallback(this),
                v -> startActivity(new Intent(this, com.jalrerio.yuanho.ui.plp.ShellActivity.class)));
    }

    /**
     * Reads the chosen gift and VIP box from the sheet passed as the clicked view's tag. Nothing
     * is sent if the list or a selection is missing. The animation is stored and the sheet closed
     * before the request goes out.
     */
    private void giftSendClick(BottomSheetDialog sheet) {
        if (sheet == null) return;
        RecyclerView giftRecycler = sheet.findViewById(R.id.rvElite);
        CheckBox vipBox = sheet.findViewById(R.id.cbVip);
        if (giftRecycler == null || !(giftRecycler.getAdapter() instanceof GiftAdapter)) return;
        GiftBean gift = ((GiftAdapter) giftRecycler.getAdapter()).getSelectedGift();
        if (gift == null) return;
        boolean useVipFree = vipBox != null && vipBox.isChecked();
        selectedGift = gift;
        pendingGiftSvga = GiftAnimationHelper.resolveEffectUrl(gift);
        sheet.dismiss();

        // Post gift path: the post's adapter position is found by id so the success branch can
        // bump its count; the gift name is sent as the message.
        if (selectedPost != null) {
            DynamicPostBean post = selectedPost;
            for (int i = 0; i < feedAdapter.getItemCount(); i++) {
                DynamicPostBean item = feedAdapter.getItemAt(i);
                if (item != null && item.getId() == post.getId()) {
                    giftPostIndex = i;
                    break;
                }
            }
            sendGift(this, post, gift.getId(), gift.getName(), useVipFree);
            return;
        }

        // Chat-unlock path, taken only when checkChatAccess armed it; clearing chatUnlockPending
        // makes this path run once per dialog.
        if (!chatUnlockPending) return;
        pendingGiftName = gift.getName();
        pendingChatPost = null;
        chatUnlockPending = false;

        // 按次解锁的礼物直接进入聊天
        if (gift.getChatUnlockUnit() == 2) {
            // A gift whose unlock unit is 2 opens the chat right away with its animation and sends
            // no unlock request.
            startChat(pendingGiftSvga);
            return;
        }

        // The unlock request names the user and gift; the chatUnlock reply opens the chat using
        // this empty text.
        pendingChatText = "";
        JSONObject data = new JSONObject();
        try {
            data.put("target_id", userBean.getId());
            data.put("target_type", 1);
            data.put("gift_id", gift.getId());
            data.put("use_vip_free", useVipFree ? 1 : 0);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        sharePresenter.fetchShareHistory(data);
    }

    /**
     * Opens a chat with the shown user after asking the Tencent IM SDK whether the relation is
     * both-way. Only a both-way result counts as friend; an error opens nothing. The merchant flag
     * is read before the call, and the callback reuses it.
     */
    public final void startChat(String giftSvga) {
        if (userBean == null) return;
        if (isFinishing() || isDestroyed()) return;

        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        chatInfo.setId(String.valueOf(userBean.getId()));
        chatInfo.setChatName(userBean.getNickname());
        chatInfo.setAvatar(userBean.getAvatar());

        ArrayList<String> ids = new ArrayList<>();
        ids.add(chatInfo.getId());
        boolean isXzsMsg = userBean.isMerchantAccount();
        V2TIMManager.getFriendshipManager().checkFriend(ids, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override public void onSuccess(List<V2TIMFriendCheckResult> results) {
                boolean isFriend = false;
                if (results != null && !results.isEmpty()) {
                    int result = results.get(0).getResultType();
                    isFriend = result == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
                }
                openChat(UserProfileActivity.this, chatInfo, isFriend, giftSvga, isXzsMsg);
            }
            @Override public void onError(int code, String desc) {}
        });
    }

    /**
     * Starts the voice card only when the profile has audio. Any feed video is stopped first; the
     * floating card gets the avatar, or the default head when it is missing, and an empty bar
     * before playback starts.
     */
    public final void playVoiceCard() {
        if (userBean == null || userBean.getVoiceCard() == null || !userBean.getVoiceCard().hasAudio()) {
            return;
        }
        if (feedAdapter != null) {
            feedAdapter.setPlayingId(-1);
        }
        UserBean activeUser = userBean;
        String avatarUrl = activeUser.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(UserProfileActivity.this, binding.includeVoiceFloat.ivVoiceFloatAvatar, avatarUrl);
        } else {
            binding.includeVoiceFloat.ivVoiceFloatAvatar.setImageResource(R.mipmap.ic_head_default);
        }
        setVoiceProgress(0);
        binding.includeVoiceFloat.getRoot().setVisibility(View.VISIBLE);
        playVoiceUrl(activeUser.getVoiceCard().getUrl());
    }

    /**
     * Plays a URL and sets the flags after the call. The completion callback stops the progress
     * loop and resets icon and bar; removing the task before posting keeps only one loop running.
     */
    public final void playVoiceUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        AudioPlayer.instance.play(url, mediaPlayer -> {
            handler.removeCallbacks(voiceProgressTask);
            voicePlaying = false;
            voicePaused = false;
            setVoicePlayIcon(false);
            setVoiceProgress(0);
        });
        voicePlaying = true;
        voicePaused = false;
        setVoicePlayIcon(true);
        handler.removeCallbacks(voiceProgressTask);
        handler.post(voiceProgressTask);
    }

    /**
     * Shows the audio sign only when the card has audio; with none, any playback is stopped and
     * the floating card hidden.
     */
    public final void bindVoiceCard(UserBean userBean) {
        UserBean.VoiceCardBean voiceCard = userBean != null ? userBean.getVoiceCard() : null;
        boolean hasVoice = voiceCard != null && voiceCard.hasAudio();
        if (!hasVoice) {
            stopVoicePlayer();
        }
        binding.ivAudioSign.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
    }

    public final void setVoicePlayIcon(boolean playing) {
        binding.includeVoiceFloat.ivVoiceFloatPlay.setImageResource(
                playing ? R.drawable.ic_voice_float_pause : R.drawable.ic_voice_float_play);
    }

    /**
     * The floating card's visibility tells whether a session is open; toggleVoicePlayback uses it
     * to choose between starting fresh and pause or resume.
     */
    public final boolean isVoiceCardVisible() {
        return binding.includeVoiceFloat.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Resets all playback state and hides the card. AudioPlayer.stop is called only when a flag or
     * the player shows some playback, so calling this when idle only resets the UI.
     */
    public final void stopVoicePlayer() {
        handler.removeCallbacks(voiceProgressTask);
        boolean hadPlayer = voicePlaying || voicePaused
                || AudioPlayer.instance.isPlaying() || AudioPlayer.instance.mediaPlayer != null;
        voicePlaying = false;
        voicePaused = false;
        if (hadPlayer) {
            AudioPlayer.instance.stop();
        }
        setVoicePlayIcon(false);
        setVoiceProgress(0);
        binding.includeVoiceFloat.getRoot().setVisibility(View.GONE);
    }

    /**
     * Three cases: with the card hidden it starts from scratch; while playing it pauses; when
     * paused with a live player it resumes. If none applies, the card's URL is played again.
     */
    public final void toggleVoicePlayback() {
        if (!isVoiceCardVisible()) {
            playVoiceCard();
            return;
        }
        if (voicePlaying && AudioPlayer.instance.isPlaying()) {
            AudioPlayer.instance.pause();
            voicePlaying = false;
            voicePaused = true;
            setVoicePlayIcon(false);
            handler.removeCallbacks(voiceProgressTask);
            return;
        }
        if (voicePaused) {
            MediaPlayer mediaPlayer = AudioPlayer.instance.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
                voicePlaying = true;
                voicePaused = false;
                setVoicePlayIcon(true);
                handler.removeCallbacks(voiceProgressTask);
                handler.post(voiceProgressTask);
                return;
            }
        }
        if (userBean != null && userBean.getVoiceCard() != null && userBean.getVoiceCard().hasAudio()) {
            playVoiceUrl(userBean.getVoiceCard().getUrl());
        }
    }

    /**
     * Clamps the fraction to 0..1 and sets the fill width to that share of the track: a 200 px
     * track at 0.35 gets 70 px. Before layout the track width is 0, so the update is posted to run
     * after layout.
     */
    public final void setVoiceProgress(float fraction) {
        LayoutVoiceCardFloatBinding voiceCard = binding.includeVoiceFloat;
        View progressFill = voiceCard.vVoiceFloatProgressFill;
        View progressTrack = voiceCard.vVoiceFloatProgressTrack;
        float safe = Math.max(0f, Math.min(fraction, 1f));
        Runnable update = new Runnable() {
            @Override
            public void run() {
                int track = progressTrack.getWidth();
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams flp =
                        (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) progressFill.getLayoutParams();
                flp.width = (int) (track * safe);
                progressFill.setLayoutParams(flp);
            }
        };
        if (progressTrack.getWidth() > 0) {
            update.run();
        } else {
            progressTrack.post(update);
        }
    }

    /**
     * Stops voice audio if it is playing and any feed video, so nothing keeps playing while the
     * screen is in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AudioPlayer player = AudioPlayer.instance;
        if (player != null && player.isPlaying()) {
            stopVoicePlayer();
        }
        if (feedAdapter != null) {
            feedAdapter.setPlayingId(-1);
        }
    }

    /**
     * Stops audio and the progress loop on destroy, so the handler does not keep posting updates
     * to views that are gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopVoicePlayer();
    }
}
