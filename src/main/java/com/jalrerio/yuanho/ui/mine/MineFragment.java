/*
 * Drives the current user's own profile screen: a header filled from the cached user and
 * getUserInfo answers, and four paged lists (dynamic posts, frequencies, videos, liked posts) of
 * which currentTab shows one. Presenter answers arrive in requestSuccess or requestFail, told
 * apart by function name and, for getUserFeedList, by requestKind. Each list has its own page,
 * loaded and has-more fields, so tab switches reuse fetched data. Listener classes in this package
 * write pending positions and posts onto public fields before a request, and requestSuccess reads
 * them back to patch the card. init needs binding from onCreateView and ends by selecting tab 1.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.FragmentMineBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.adapter.MineFrequencyAdapter;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.GiftWallItemBean;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserGiftWallBean;
import com.jalrerio.yuanho.ui.bean.UserLevelBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.share.DynamicPostDetailActivity;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;
import com.hjq.shape.view.ShapeTextView;
import com.noober.background.view.BLImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements IBaseView {

    /**
     * Set only in onCreateView, and only once every required view has been found. Methods that can
     * run after the view is gone check it for null first.
     */
    public FragmentMineBinding binding;
    /**
     * In-memory copy of the current user. It is replaced by getUserInfo answers and by
     * refreshUserInfo from the preferences cache, and several methods reload it from that cache
     * when it is null.
     */
    public UserBean userBean;
    /**
     * Filled only by the levelInfo answer. While it is null, updateLevelBadge takes the level from
     * userBean and hides the level corner badge.
     */
    public UserLevelBean userLevel;

    // Tab 列表容器
    public final ArrayList<DynamicPostBean> dynamicPosts = new ArrayList<>();
    /**
     * Each tab list collects pages: a page-1 answer clears it first and later pages append.
     * frequencyList is copied into the adapter's own items list, whereas the feed lists are passed
     * to setItems.
     */
    public final ArrayList<FrequencyBean> frequencyList = new ArrayList<>();
    public final ArrayList<DynamicPostBean> videoPosts = new ArrayList<>();
    public final ArrayList<DynamicPostBean> likedPosts = new ArrayList<>();

    /**
     * All three feed adapters share one class but are set up differently in init: dynamic and
     * video run in auditMode, liked hides the follow button, and each has its own action listener.
     */
    public DynamicFeedAdapter dynamicAdapter;
    public MineFrequencyAdapter frequencyAdapter;
    public DynamicFeedAdapter videoAdapter;
    public DynamicFeedAdapter likedAdapter;

    /**
     * 0 = 动态, 1 = 频率, 2 = 视频, 3 = 点赞
     */
    public int currentTab = 1;
    // getUserFeedList 请求类型：0 = 动态, 1 = 视频
    public int requestKind = 0;
    /**
     * Page counters start at 1. A page that comes back empty rolls its counter back by one, so
     * dynamicPage 3 with no items returns to 2, and page 1 is never lowered.
     */
    public int dynamicPage = 1, likedPage = 1, videoPage = 1, frequencyPage = 1;
    /**
     * selectTab fetches a tab only while its flag is false. onHiddenChanged and the post-edit and
     * frequency-edit answers reset flags to force a reload.
     */
    public boolean dynamicLoaded = false, likedLoaded = false, videoLoaded = false, frequencyLoaded = false;
    /**
     * The feed lists take the server's has-more flag, while the frequency list sets its flag from
     * whether the page had items. updateLoadMoreState turns the current tab's flag into the
     * no-more-data footer.
     */
    public boolean dynamicHasMore = true, likedHasMore = true, videoHasMore = true, frequencyHasMore = true;
    /**
     * Set by each load call and cleared by finishRefreshing. requestFail rolls a page back only
     * when this and hasPendingRequest are both true.
     */
    public boolean isLoading;
    public boolean hasPendingRequest;
    // 礼物墙请求失败时不提示
    public boolean skipNextFailure;

    // 网络请求相关
    public UserPresenter userPresenter;
    public SharePresenter sharePresenter;
    public FrequencyPresenter frequencyPresenter;
    /**
     * Always the most recently opened dialog. Each new dialog replaces it, and MineChatUnlockGiftListener
     * dismisses it before a gift is sent.
     */
    public Dialog currentDialog;

    // 礼物列表缓存（来自 getGifts 响应）
    public ArrayList<GiftBean> giftList;
    public GiftBean selectedGift;
    // 待发送礼物的动态 position（sendPostGifts 返回时对应 item 礼物数 +1）
    public int pendingGiftPosition = -1;
    /**
     * Post chosen for a gift on the liked tab. showGiftPickerDialog needs it with an author, and
     * it is cleared together with pendingGiftPosition after sendPostGifts succeeds.
     */
    public DynamicPostBean pendingGiftPost;
    /**
     * Position in likedAdapter that is waiting for the momentLike answer; -1 means none.
     */
    public int pendingLikePosition = -1;
    /**
     * One position shared by the follow toggle and the chat unlock. The momentFollow and
     * chatUnlock branches of requestSuccess each read it and reset it to -1.
     */
    public int pendingFollowPosition = -1;
    /**
     * Post waiting for chat unlock, read by the gift dialog listener. sendGiftToPost sets it to
     * null once its arguments have been taken.
     */
    public DynamicPostBean pendingChatPost;
    /**
     * Animation of the gift used to unlock chat. It is passed to openChat when chatUnlock succeeds
     * and then set to null, and is an empty string for a message-only unlock.
     */
    public String pendingGiftSvga;
    /**
     * True only while a chat unlock waits for the gift list. The getGifts branch uses it to pick
     * the dialog, and showGiftSelectDialog clears it.
     */
    public boolean waitingGiftList = false;

    /**
     * 我的动态「更多」弹窗：置顶、可见性、删除
     */
    public static void showPostMoreDialog(MineFragment fragment, DynamicPostBean post) {
        // A detached fragment returns here before requireActivity could throw.
        if (fragment.getActivity() == null) return;
        Activity host = fragment.requireActivity();

        boolean pinned = post.isIs_pinned();

        // The three listeners share the post and differ by action code: 1 for pin, 2 for
        // visibility, 3 for delete. Code 1 serves both pin and unpin; only the row label follows
        // is_pinned.
        DynamicPostActionListener pinClickListener = new DynamicPostActionListener(fragment, post, 1);
        DynamicPostActionListener visibilityClickListener = new DynamicPostActionListener(fragment, post, 2);
        DynamicPostActionListener deleteClickListener = new DynamicPostActionListener(fragment, post, 3);

        Dialog dialog = new Dialog(host, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_mine_post_more);
        DialogUtils.applyBottomSheetStyle(dialog, 0.8f);

        ((TextView) dialog.findViewById(R.id.tvPin)).setText(pinned ? R.string.label_mine_post_unpin : R.string.label_mine_post_pin);
        dialog.findViewById(R.id.ivClose).setOnClickListener(new DismissDialogListener(dialog, 7));
        dialog.findViewById(R.id.llPin)
                .setOnClickListener(new ActionClickListener(5, dialog, pinClickListener));
        dialog.findViewById(R.id.llVisibility)
                .setOnClickListener(new ActionClickListener(6, dialog, visibilityClickListener));
        dialog.findViewById(R.id.llDelete)
                .setOnClickListener(new ActionClickListener(7, dialog, deleteClickListener));
        dialog.setCancelable(true);
        // The dialog is shown only if the host is not finishing, but it is stored as currentDialog
        // in both cases.
        if (host != null && !host.isFinishing()) {
            dialog.show();
        }
        fragment.currentDialog = dialog;
    }

    public static void openPostDetail(MineFragment fragment, DynamicPostBean item) {
        // A null item is ignored. The detail screen receives only the post id under post_id.
        if (item == null) return;
        Intent intent = new Intent(fragment.requireActivity(), DynamicPostDetailActivity.class);
        intent.putExtra("post_id", item.getId());
        fragment.startActivity(intent);
    }

    /** 向动态作者赠送礼物（或使用 VIP 免费次数）以解锁私聊 */
    public static void sendGiftToPost(MineFragment fragment, int position, DynamicPostBean item, int giftId, String message, boolean useVip) {
        // The position is saved so the chatUnlock answer can mark that liked card unlocked.
        // Callers pass fragment.pendingChatPost as item, and the argument keeps the post after the
        // field is cleared here.
        fragment.pendingFollowPosition = position;
        fragment.pendingChatPost = null;
        JSONObject req = new JSONObject();
        try {
            req.put("target_type", 1);
            // The target is the post author's user id with target_type 1, and the source is the
            // post with source_type 1. item.getUser() must be non-null.
            req.put("target_id", item.getUser().getId());
            req.put("source_type", 1);
            req.put("source_id", item.getId());
            req.put("gift_id", giftId);
            req.put("message", message);
            // use_vip_free is added only on the message-only path, where giftId is 0.
            if (useVip) {
                req.put("use_vip_free", 1);
            }
        } catch (JSONException e) {
            // If the JSON build fails, nothing is sent, but the position stays saved and
            // pendingChatPost stays cleared.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        fragment.sharePresenter.fetchShareHistory(req);
    }

    /** 播放/停止动态语音，当前 Tab 的列表标记播放状态，另一列表清除 */
    public static void togglePostAudio(MineFragment fragment, DynamicPostBean item) {
        // Posts without an audio URL are ignored.
        if (item.getAudio() != null && !TextUtils.isEmpty(item.getAudio().getUrl())) {
            int postId = item.getId();
            int tab = fragment.currentTab;
            // likedAdapter is marked only on tab 3. Every other tab, frequency and video included,
            // marks dynamicAdapter.
            DynamicFeedAdapter current = tab == 3 ? fragment.likedAdapter : fragment.dynamicAdapter;
            DynamicFeedAdapter other = tab == 3 ? fragment.dynamicAdapter : fragment.likedAdapter;
            // A second tap on the playing post stops playback and clears the mark. If the mark
            // matches but the player has already stopped, the code falls through and plays the
            // clip again.
            if (current != null && current.playingPostId == postId) {
                AudioPlayer player = AudioPlayer.instance;
                if (player.isPlaying()) {
                    player.stop();
                    current.setPlayingId(-1);
                    return;
                }
            }
            // The other adapter is cleared first, so at most one of the two lists shows a playing
            // card.
            if (other != null) other.setPlayingId(-1);
            if (current != null) current.setPlayingId(postId);
            AudioPlayer.instance.play(item.getAudio().getUrl(), new MineAudioCallback(fragment, current, postId));
        }
    }

    public final void updateEmptyViews() {
        // At most one empty label shows: the current tab's, and only while that tab's list is
        // empty.
        binding.tvEmptyDynamic.setVisibility(currentTab == 0 && dynamicPosts.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmptyFrequency.setVisibility(currentTab == 1 && frequencyList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmptyVideo.setVisibility(currentTab == 2 && videoPosts.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmptyLiked.setVisibility(currentTab == 3 && likedPosts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void refreshUserInfo() {
        // With no cached user, the header and adapters are left unchanged.
        userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean == null) return;
        updateFeatureVisibility();
        bindUserInfo(userBean);
        if (userBean != null) {
            // dynamicAdapter is used without a null check, so this requires init to have run; the
            // other two adapters are checked.
            dynamicAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
            if (videoAdapter != null) videoAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
            if (likedAdapter != null) likedAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
        }

    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // Each presenter receives this fragment as its view, so its answers come back to
        // requestSuccess and requestFail.
        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);
        frequencyPresenter = new FrequencyPresenter(this);

        // 初始化动态 RecyclerView
        dynamicAdapter = new DynamicFeedAdapter(requireActivity());
        dynamicAdapter.auditMode = true;
        // The cached user id is read once and given to all three adapters before any network
        // answer. refreshUserInfo and getUserInfo overwrite it later.
        UserBean cachedUser = PreferencesUtils.getObject(UserBean.class);
        if (cachedUser != null) {
            dynamicAdapter.setCurrentUserId(String.valueOf(cachedUser.getId()));
        }
        dynamicAdapter.actionListener = new MineDynamicActionListener(this);
        binding.rvDynamic.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvDynamic.setAdapter(dynamicAdapter);
        binding.rvDynamic.setNestedScrollingEnabled(false);

        // 初始化频率 RecyclerView
        frequencyAdapter = new MineFrequencyAdapter(requireContext());
        frequencyAdapter.listener = new MineFrequencyActionListener(this);
        binding.rvFrequency.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvFrequency.setAdapter(frequencyAdapter);
        binding.rvFrequency.setNestedScrollingEnabled(false);

        // 初始化视频 RecyclerView
        videoAdapter = new DynamicFeedAdapter(requireActivity());
        videoAdapter.auditMode = true;
        if (cachedUser != null) {
            videoAdapter.setCurrentUserId(String.valueOf(cachedUser.getId()));
        }
        videoAdapter.actionListener = new MineVideoActionListener(this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvVideo.setAdapter(videoAdapter);
        binding.rvVideo.setNestedScrollingEnabled(false);

        // 初始化点赞 RecyclerView
        likedAdapter = new DynamicFeedAdapter(requireActivity());
        likedAdapter.hideFollowButton = true;
        if (cachedUser != null) {
            likedAdapter.setCurrentUserId(String.valueOf(cachedUser.getId()));
        }
        likedAdapter.actionListener = new MineLikedActionListener(this);
        binding.rvLiked.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvLiked.setAdapter(likedAdapter);
        binding.rvLiked.setNestedScrollingEnabled(false);

        // 启用上拉加载和下拉刷新
        binding.refreshLayout.setEnableLoadMore(true);
        // Load-more can trigger even when a short first page does not fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Refresh and load-more get two separate MineRefreshListener instances.
        binding.refreshLayout.setOnRefreshListener(new MineRefreshListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new MineRefreshListener(this));

        binding.appBarLayout.addOnOffsetChangedListener(new MineAppBarOffsetListener(this));

        // 资料卡点击事件
        binding.ivSetting.setOnClickListener(new GestureTouchListener(this, 16));
        binding.ivEditProfile.setOnClickListener(new GestureTouchListener(this, 5));
        binding.llProfileCard.setOnClickListener(new GestureTouchListener(this, 6));
        binding.tvSignCenter.setOnClickListener(new GestureTouchListener(this, 7));
        binding.llGiftWall.setOnClickListener(new GestureTouchListener(this, 8));
        binding.ivAudioSign.setOnClickListener(new GestureTouchListener(this, 9));
        binding.llFollow.setOnClickListener(new GestureTouchListener(this, 10));
        binding.llFans.setOnClickListener(new GestureTouchListener(this, 11));
        binding.llLikes.setOnClickListener(new GestureTouchListener(this, 12));
        binding.tvMyShell.setOnClickListener(new GestureTouchListener(this, 13));
        binding.tvPointsExchange.setOnClickListener(new GestureTouchListener(this, 17));
        binding.tvLevelCenter.setOnClickListener(new GestureTouchListener(this, 18));
        // The VIP benefits entry is always hidden on this screen.
        binding.tvVipBenefits.setVisibility(View.GONE);
        binding.llVisitorBadge.setOnClickListener(new GestureTouchListener(this, 19));

        // Tab 点击事件
        binding.tvFrequencyMore.setOnClickListener(new GestureTouchListener(this, 20));
        binding.llTabDynamic.setOnClickListener(new GestureTouchListener(this, 21));
        binding.llTabFrequency.setOnClickListener(new GestureTouchListener(this, 1));
        binding.llTabVideo.setOnClickListener(new GestureTouchListener(this, 2));
        binding.llTabLiked.setOnClickListener(new GestureTouchListener(this, 3));
        GestureTouchListener headerClickListener = new GestureTouchListener(this, 4);
        binding.ivBgTopBar.setOnClickListener(headerClickListener);
        binding.rlProfileHeader.setOnClickListener(headerClickListener);

        // The background is loaded from what is already known before any user answer arrives.
        updateBackground();

        // 默认显示频率 Tab
        binding.llVisitorBadge.setVisibility(View.VISIBLE);
        // Tab 1 is the first tab shown. Because frequencyLoaded starts false, this triggers the
        // first frequency request.
        selectTab(1);
    }

    public final void addGiftWallItem(int GiftCount, String giftImg) {
        // Builds one icon-and-count cell and appends it to llGiftIcons. Both callers clear the
        // container first and stop after four cells.
        LinearLayout item = new LinearLayout(requireContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLp.setMarginEnd(Utils.dpToPx(10.0F));
        item.setLayoutParams(itemLp);

        ImageView icon = new ImageView(requireContext());
        int size = Utils.dpToPx(24.0F);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(size, size);
        icon.setLayoutParams(iconLp);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty image URL leaves the icon blank, but the cell is still added.
        if (!TextUtils.isEmpty(giftImg)) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(getActivity(), icon, giftImg);
        }
        item.addView(icon);

        TextView tvCount = new TextView(requireContext());
        // Counts above 999 show the fixed max label, so 1000 shows that label while 999 is
        // formatted as 999.
        if (GiftCount > 999) {
            tvCount.setText(R.string.label_gift_wall_count_max);
        } else {
            tvCount.setText(getString(R.string.label_gift_wall_count, GiftCount));
        }
        tvCount.setTextSize(12F);
        tvCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_text_primary));
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countLp.setMarginStart(Utils.dpToPx(4.0F));
        tvCount.setLayoutParams(countLp);
        item.addView(tvCount);

        binding.llGiftIcons.addView(item);
    }

    public final void updateLoadMoreState() {
        if (binding == null) return;
        // Tab 3, and any value other than 0, 1 or 2, uses likedHasMore.
        boolean hasMore = currentTab == 0 ? dynamicHasMore : (currentTab == 1 ? frequencyHasMore : (currentTab == 2 ? videoHasMore : likedHasMore));
        // Load-more stays enabled in both cases; only the no-more-data state changes.
        binding.refreshLayout.setNoMoreData(!hasMore);
        binding.refreshLayout.setEnableLoadMore(true);
    }

    public final void updateFeatureVisibility() {
        ConfigBean cfg = PreferencesUtils.getObject(ConfigBean.class);
        // Active means a state of 0 or 1, but the recharge row needs exactly 1. A state-0 user
        // therefore sees the post tabs but not the quick actions.
        boolean userActive = userBean != null && userBean.getState() <= 1;
        boolean showPost = false;
        if (userActive) {
            String lastCallTag = Utils.lastCallTag;
            // The post tabs, counts and tag chips need an active user and a config with showPost
            // set.
            showPost = cfg != null && cfg.isShowPost();
        }
        boolean showRecharge = Utils.isRechargeEnabled(cfg) && cfg.isOpenRecharge() && userBean != null && userBean.getState() == 1;
        // The gift wall needs an active user and recharge enabled in the config.
        boolean showGift = userActive && Utils.isRechargeEnabled(cfg);
        binding.llQuickActions.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
        binding.llTabDynamic.setVisibility(showPost ? View.VISIBLE : View.GONE);
        binding.llTabLiked.setVisibility(showPost ? View.VISIBLE : View.GONE);
        binding.llGiftWall.setVisibility(showGift ? View.VISIBLE : View.GONE);
        binding.llCounts.setVisibility(showPost ? View.VISIBLE : View.GONE);
        binding.llTags.setVisibility(showPost ? View.VISIBLE : View.GONE);
        if (showGift) {
            userPresenter.logout();
        }
    }

    public final void updateBackground() {
        if (binding == null || getContext() == null) return;
        // 优先用 userBean 的背景图（已更新），fallback 到 SP 缓存
        String background = userBean != null ? userBean.getBackground() : null;
        // The in-memory user's background is used first; an empty one falls back to the cached
        // user.
        if (TextUtils.isEmpty(background)) {
            UserBean cached = PreferencesUtils.getObject(UserBean.class);
            if (cached != null) background = cached.getBackground();
        }
        Utils.loadBackgroundImage(requireContext(), binding.ivBgTopBar, background);
    }

    public final void bindUserInfo(UserBean user) {
        // 头像
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(getActivity(), binding.ivHead, user.getAvatar());
        }
        // 昵称：命中敏感词时显示为 *****
        String displayNick = SensitiveWordsUtils.contains(user.getNickname())
                ? "*****"
                : user.getNickname();
        // The nickname, masked or not, goes to both the profile card and the collapsed header
        // title.
        binding.tvNickName.setText(displayNick);
        binding.tvHeaderTitle.setText(displayNick);
        // 性别
        if (user.getSex() == 1) {
            binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nan_2);
            binding.ivSex.setVisibility(View.VISIBLE);
        } else if (user.getSex() == 2) {
            binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nv_2);
            binding.ivSex.setVisibility(View.VISIBLE);
        } else {
            binding.ivSex.setVisibility(View.GONE);
        }
        // 统计
        binding.tvFollowCount.setText(String.valueOf(user.getFollowCount()));
        binding.tvFansCount.setText(String.valueOf(user.getFansCount()));
        binding.tvLikeCount.setText(String.valueOf(user.getLikeCount()));
        // 资料卡背景
        updateBackground();

        // 年龄+归属地
        StringBuilder infoMe = new StringBuilder();
        // Age is the current year minus the part of the birthday before the first '-'. A missing
        // or unparsable value leaves 0, and a non-positive age is omitted.
        int age = 0;
        String birthday = user.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                int year = Integer.parseInt(birthday.split("-")[0]);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                age = currentYear - year;
            } catch (Exception ignored) {
            }
        }
        // The present parts are joined with a middle dot, so age and location give "age ·
        // location" and location alone gives no separator. With neither, the row is hidden.
        List<String> summaryParts = new ArrayList<>();
        if (age > 0) summaryParts.add(getString(R.string.label_mine_age_format, age));
        String mineIp = user.getDisplayIpLocation(requireContext());
        if (!TextUtils.isEmpty(mineIp)) summaryParts.add(mineIp);
        if (!summaryParts.isEmpty()) {
            for (int index = 0; index < summaryParts.size(); index++) {
                if (index > 0) {
                    infoMe.append(" \u00b7 ");
                }
                infoMe.append(summaryParts.get(index));
            }
        }
        binding.tvAgeLocation.setText(infoMe.toString());
        binding.tvAgeLocation.setVisibility(TextUtils.isEmpty(infoMe.toString()) ? View.GONE : View.VISIBLE);

        // 星座
        if (!TextUtils.isEmpty(user.getConstellation())) {
            binding.tvConstellation.setText(user.getConstellation());
            binding.tvConstellation.setVisibility(View.VISIBLE);
        } else {
            binding.tvConstellation.setVisibility(View.GONE);
        }

        // The VIP tag needs recharge enabled and shouldShowVipBadgeFor. Tiers 0, 1 and 2 map to
        // three tag images, and any other tier hides the tag.
        if (Utils.isRechargeEnabledFromPrefs() && Utils.shouldShowVipBadgeFor(user, true)) {
            int vipTagRes;
            switch (Utils.getValidVipTier(user)) {
                case 0:
                    vipTagRes = R.mipmap.ic_vip_baiyin_tag;
                    break;
                case 1:
                    vipTagRes = R.mipmap.ic_vip_zhuanshi_tag;
                    break;
                case 2:
                    vipTagRes = R.mipmap.ic_vip_zhizhun_tag;
                    break;
                default:
                    vipTagRes = 0;
                    break;
            }
            if (vipTagRes != 0) {
                binding.tvVip.setImageResource(vipTagRes);
                binding.tvVip.setVisibility(View.VISIBLE);
            } else {
                binding.tvVip.setVisibility(View.GONE);
            }
        } else {
            binding.tvVip.setVisibility(View.GONE);
        }

        // 风格标签
        ArrayList<String> tags = user.getSparkleTags();
        // Chips are rebuilt from scratch in this order: the MBTI chip, then each non-empty sparkle
        // tag, then the "+" chip. The MBTI chip is read from the userBean field, not from the user
        // parameter.
        binding.llTags.removeAllViews();
        if (userBean != null && !TextUtils.isEmpty(userBean.getDisplayMbti())) {
            binding.llTags.addView(createTagView(userBean.getDisplayMbti()));
        }
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) continue;
                TextView chip = createTagView(tag);
                binding.llTags.addView(chip);
            }
        }
        // 「+」入口
        TextView addChip2 = createTagView("+");
        // The trailing "+" chip uses click code 0.
        addChip2.setOnClickListener(new GestureTouchListener(this, 0));
        binding.llTags.addView(addChip2);

        // 审核态隐藏礼物入口
        if (Utils.isRechargeEnabledFromPrefs()) {
            // Icons from the user's own gift wall are drawn at once. Entries with a count of 0 or
            // less are skipped and do not count toward the cap of four, so counts 0,3,5,2,7,1 show
            // 3,5,2,7.
            if (user.getGiftWall() != null && !user.getGiftWall().isEmpty()) {
                ArrayList<UserGiftWallBean> wall = user.getGiftWall();
                binding.llGiftIcons.removeAllViews();
                int count = 0;
                if (wall != null && !wall.isEmpty()) {
                    for (UserGiftWallBean item : wall) {
                        if (item == null || item.getCount() <= 0) {
                            continue;
                        }
                        addGiftWallItem(item.getCount(), item.getImg());
                        if (++count >= 4) {
                            break;
                        }
                    }
                }
            }
            if (userBean != null && userBean.getId() > 0 && userPresenter != null) {
                // Set just before countItems, so the next requestFail is silent. The getGiftWall
                // branch of requestSuccess clears it.
                skipNextFailure = true;
                userPresenter.countItems(userBean.getId(), 1);
            }
            // The level badge is redrawn here because bindUserInfo runs after each getUserInfo
            // answer.
            updateLevelBadge();
        } else {
            // With recharge disabled, the gift wall, the avatar frame and the level corner badge
            // are hidden.
            binding.llGiftWall.setVisibility(View.GONE);
            binding.ivTxk.setVisibility(View.GONE);
            binding.ivDjTb.setVisibility(View.GONE);
        }
        // 认证徽章
        binding.ivBadgeVerifiable.setVisibility(user.isRealNameVerified() && user.isVerificationEnabled() ? View.VISIBLE : View.GONE);
        // The real-person badge needs only real-name verification, while the badge above also
        // needs verification to be enabled.
        binding.ivBadgeRealPerson.setVisibility(user.isRealNameVerified() ? View.VISIBLE : View.GONE);
        binding.ivGroupId2.setVisibility(user.isMerchantAccount() ? View.VISIBLE : View.GONE);

        // 访客统计
        int visitCount = user.getUnreadVisitCount();
        if (binding != null) {
            binding.llVisitorBadge.setVisibility(View.VISIBLE);
            if (visitCount > 0) {
                binding.tvVisitorBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 150 shows "99+". A count of 0 hides the number
                // but keeps the visitor entry visible.
                String countStr = visitCount > 99 ? "99+" : String.valueOf(visitCount);
                binding.tvVisitorBadge.setText(getString(R.string.label_visitor_new_count, countStr));
            } else {
                binding.tvVisitorBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the chip used for the MBTI, tag and "+" entries: 10sp text with 10dp by 4dp padding,
     * using wrap-content ChipGroup params.
     */
    public final TextView createTagView(String value) {
        TextView tv = new TextView(requireContext());
        tv.setText(value);
        tv.setTextSize(10f);
        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_text_primary));
        tv.setBackgroundResource(R.drawable.bg_mine_tag_chip);
        tv.setGravity(Gravity.CENTER);
        int horPad = Utils.dpToPx(10.0F), verPad = Utils.dpToPx(4.0F);
        tv.setPadding(horPad, verPad, horPad, verPad);
        ChipGroup.LayoutParams lp = new ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching; the container only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // 逐个查找必需控件，缺失时报告对应 ID
        int id = R.id.appBarLayout;
        // id always holds the view being looked up, so any break leaves this block with the
        // missing view's id and skips creating the binding.
        bind:
        {
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (appBarLayout == null) break bind;
            id = R.id.collapsingToolbar;
            // Some views are only checked for presence and not passed to the binding, for example
            // collapsingToolbar, coordinatorLayout, flTabContent, nestedScroll and the top-bar
            // layouts.
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.coordinatorLayout;
            if ((CoordinatorLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.flTabContent;
            if ((FrameLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.ivAudioSign;
            ImageView ivAudioSign = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivAudioSign == null) break bind;
            id = R.id.ivBadgeRealPerson;
            BLImageView ivBadgeRealPerson = (BLImageView) ViewBindings.findChildViewById(root, id);
            if (ivBadgeRealPerson == null) break bind;
            id = R.id.ivBadgeVerifiable;
            ImageView ivBadgeVerifiable = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBadgeVerifiable == null) break bind;
            id = R.id.ivBgTopBar;
            ImageView ivBgTopBar = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBgTopBar == null) break bind;
            id = R.id.ivDjTb;
            ImageView ivDjTb = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivDjTb == null) break bind;
            id = R.id.ivEditProfile;
            ImageView ivEditProfile = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivEditProfile == null) break bind;
            id = R.id.ivGiftMore;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.ivGroupId2;
            ImageView ivGroupId2 = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivGroupId2 == null) break bind;
            id = R.id.ivHead;
            MyImageView ivHead = (MyImageView) ViewBindings.findChildViewById(root, id);
            if (ivHead == null) break bind;
            id = R.id.ivSetting;
            ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivSetting == null) break bind;
            id = R.id.ivSex;
            ImageView ivSex = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivSex == null) break bind;
            id = R.id.ivTabDynamicIndicator;
            ImageView ivTabDynamicIndicator = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTabDynamicIndicator == null) break bind;
            id = R.id.ivTabFrequencyIndicator;
            ImageView ivTabFrequencyIndicator = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTabFrequencyIndicator == null) break bind;
            id = R.id.ivTabLikedIndicator;
            ImageView ivTabLikedIndicator = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTabLikedIndicator == null) break bind;
            id = R.id.ivTabVideoIndicator;
            ImageView ivTabVideoIndicator = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTabVideoIndicator == null) break bind;
            id = R.id.ivTxk;
            ImageView ivTxk = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTxk == null) break bind;
            id = R.id.ivVisitorBadge;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.llCounts;
            LinearLayout llCounts = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llCounts == null) break bind;
            id = R.id.llFans;
            LinearLayout llFans = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFans == null) break bind;
            id = R.id.llFollow;
            LinearLayout llFollow = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFollow == null) break bind;
            id = R.id.llFrequencyHeader;
            LinearLayout llFrequencyHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFrequencyHeader == null) break bind;
            id = R.id.llGiftIcons;
            LinearLayout llGiftIcons = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llGiftIcons == null) break bind;
            id = R.id.llGiftWall;
            LinearLayout llGiftWall = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llGiftWall == null) break bind;
            id = R.id.llLikes;
            LinearLayout llLikes = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLikes == null) break bind;
            id = R.id.llNickRow;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.llProfileCard;
            LinearLayout llProfileCard = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llProfileCard == null) break bind;
            id = R.id.llQuickActions;
            LinearLayout llQuickActions = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llQuickActions == null) break bind;
            id = R.id.llTabBar;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.llTabDynamic;
            LinearLayout llTabDynamic = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTabDynamic == null) break bind;
            id = R.id.llTabFrequency;
            LinearLayout llTabFrequency = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTabFrequency == null) break bind;
            id = R.id.llTabLiked;
            LinearLayout llTabLiked = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTabLiked == null) break bind;
            id = R.id.llTabVideo;
            LinearLayout llTabVideo = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTabVideo == null) break bind;
            id = R.id.llTags;
            ChipGroup llTags = (ChipGroup) ViewBindings.findChildViewById(root, id);
            if (llTags == null) break bind;
            id = R.id.llTopBar;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.llVisitorBadge;
            LinearLayout llVisitorBadge = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llVisitorBadge == null) break bind;
            id = R.id.nestedScroll;
            if ((NestedScrollView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
            if (refreshLayout == null) break bind;
            id = R.id.rlHead;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.rlProfileHeader;
            RelativeLayout rlProfileHeader = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (rlProfileHeader == null) break bind;
            id = R.id.rlTopSrl;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.rvDynamic;
            RecyclerView rvDynamic = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvDynamic == null) break bind;
            id = R.id.rvFrequency;
            RecyclerView rvFrequency = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvFrequency == null) break bind;
            id = R.id.rvLiked;
            RecyclerView rvLiked = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvLiked == null) break bind;
            id = R.id.rvVideo;
            RecyclerView rvVideo = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvVideo == null) break bind;
            id = R.id.spaceStart;
            View spaceStart = ViewBindings.findChildViewById(root, id);
            if (spaceStart == null) break bind;
            id = R.id.tvAgeLocation;
            TextView tvAgeLocation = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAgeLocation == null) break bind;
            id = R.id.tvConstellation;
            TextView tvConstellation = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvConstellation == null) break bind;
            id = R.id.tvEmptyDynamic;
            TextView tvEmptyDynamic = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEmptyDynamic == null) break bind;
            id = R.id.tvEmptyFrequency;
            TextView tvEmptyFrequency = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEmptyFrequency == null) break bind;
            id = R.id.tvEmptyLiked;
            TextView tvEmptyLiked = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEmptyLiked == null) break bind;
            id = R.id.tvEmptyVideo;
            TextView tvEmptyVideo = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEmptyVideo == null) break bind;
            id = R.id.tvFansCount;
            TextView tvFansCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFansCount == null) break bind;
            id = R.id.tvFollowCount;
            TextView tvFollowCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFollowCount == null) break bind;
            id = R.id.tvFrequencyMore;
            TextView tvFrequencyMore = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFrequencyMore == null) break bind;
            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvHeaderTitle == null) break bind;
            id = R.id.tvLevelCenter;
            TextView tvLevelCenter = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvLevelCenter == null) break bind;
            id = R.id.tvLikeCount;
            TextView tvLikeCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvLikeCount == null) break bind;
            id = R.id.tvMyShell;
            TextView tvMyShell = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvMyShell == null) break bind;
            id = R.id.tvNickName;
            ShapeTextView tvNickName = (ShapeTextView) ViewBindings.findChildViewById(root, id);
            if (tvNickName == null) break bind;
            id = R.id.tvPointsExchange;
            TextView tvPointsExchange = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvPointsExchange == null) break bind;
            id = R.id.tvSignCenter;
            TextView tvSignCenter = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSignCenter == null) break bind;
            id = R.id.tvTabDynamic;
            TextView tvTabDynamic = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTabDynamic == null) break bind;
            id = R.id.tvTabFrequency;
            TextView tvTabFrequency = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTabFrequency == null) break bind;
            id = R.id.tvTabLiked;
            TextView tvTabLiked = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTabLiked == null) break bind;
            id = R.id.tvTabVideo;
            TextView tvTabVideo = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTabVideo == null) break bind;
            id = R.id.tvVip;
            ImageView tvVip = (ImageView) ViewBindings.findChildViewById(root, id);
            if (tvVip == null) break bind;
            id = R.id.tvVipBenefits;
            TextView tvVipBenefits = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvVipBenefits == null) break bind;
            id = R.id.tvVisitorBadge;
            TextView tvVisitorBadge = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvVisitorBadge == null) break bind;
            // The root is cast to RelativeLayout, so the layout's root element must be one.
            binding = new FragmentMineBinding((RelativeLayout) root,
                    appBarLayout, ivAudioSign, ivBadgeRealPerson, ivBadgeVerifiable, ivBgTopBar,
                    ivDjTb, ivEditProfile, ivGroupId2, ivHead, ivSetting,
                    ivSex, ivTabDynamicIndicator, ivTabFrequencyIndicator, ivTabLikedIndicator, ivTabVideoIndicator,
                    ivTxk, llCounts, llFans, llFollow,
                    llFrequencyHeader, llGiftIcons, llGiftWall, llLikes,
                    llProfileCard, llQuickActions, llTabDynamic, llTabFrequency,
                    llTabLiked, llTabVideo, llTags, llVisitorBadge,
                    refreshLayout, rlProfileHeader, rvDynamic, rvFrequency,
                    rvLiked, rvVideo, spaceStart, tvAgeLocation, tvConstellation,
                    tvEmptyDynamic, tvEmptyFrequency, tvEmptyLiked, tvEmptyVideo, tvFansCount,
                    tvFollowCount, tvFrequencyMore, tvHeaderTitle, tvLevelCenter, tvLikeCount,
                    tvMyShell, tvNickName, tvPointsExchange, tvSignCenter, tvTabDynamic,
                    tvTabFrequency, tvTabLiked, tvTabVideo, tvVip, tvVipBenefits,
                    tvVisitorBadge);
            return binding.rootView;
        }
        // This is reached only through a break; the message names the missing view by its resource
        // name.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the user is refreshed and the dynamic, frequency and liked flags
        // are cleared so selectTab reloads the current tab. Their pages are reset, so the reload
        // starts again from page 1.
        if (!hidden) {
            UmengAnalytics.trackEvent(requireContext(), "mine_show", null);
            refreshUserInfo();
            userPresenter.getUserInfo();
            userPresenter.removeAddress(0);
            dynamicLoaded = false;
            frequencyLoaded = false;
            likedLoaded = false;
            dynamicPage = 1;
            frequencyPage = 1;
            likedPage = 1;
            // videoLoaded and videoPage are left unchanged, so on the video tab this call only
            // refreshes the empty label.
            selectTab(currentTab);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the shared player and clears the playing mark on the two adapters that
        // togglePostAudio marks.
        AudioPlayer player = AudioPlayer.instance;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (dynamicAdapter != null) dynamicAdapter.setPlayingId(-1);
        if (likedAdapter != null) likedAdapter.setPlayingId(-1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume repeats the profile refresh. The show event is tracked here only when the
        // fragment is not hidden, because onHiddenChanged tracks it when the fragment becomes
        // visible.
        updateBackground();
        if (!isHidden()) {
            UmengAnalytics.trackEvent(requireContext(), "mine_show", null);
        }
        refreshUserInfo();
        userPresenter.getUserInfo();
        userPresenter.removeAddress(0);
    }

    public final void finishRefreshing() {
        // The flags are cleared before the binding check, so loading state resets even after the
        // view is gone.
        isLoading = false;
        hasPendingRequest = false;
        if (binding == null) return;
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public final int tabTextColor(boolean selected) {
        // A selected tab uses the primary text color, and the others use the hint color.
        return selected ? ContextCompat.getColor(requireContext(), R.color.theme_text_primary) : ContextCompat.getColor(requireContext(), R.color.theme_text_hint);
    }

    public final void loadDynamicPosts() {
        // Falls back to the cached user when no user has been loaded yet.
        if (userBean == null) userBean = PreferencesUtils.getObject(UserBean.class);
        // Without a valid user id, no request is sent; the spinner stops and the empty label is
        // updated.
        if (userBean == null || userBean.getId() <= 0) {
            finishRefreshing();
            updateEmptyViews();
            return;
        }
        isLoading = true;
        // requestKind 0 sends the next getUserFeedList answer to the dynamic branch. The feed type
        // argument is 0.
        requestKind = 0;
        sharePresenter.queryShareCount(userBean.getId(), dynamicPage, 0);
    }

    @Override
    public final void requestFail(int code, String msg) {
        // This is a one-shot skip: the first failure after the flag is set is swallowed, whichever
        // request it came from.
        if (skipNextFailure) {
            skipNextFailure = false;
            return;
        }
        // With an empty message there is no toast, and the spinner and page counters are left as
        // they are.
        if (TextUtils.isEmpty(msg)) return;
        // Only the current tab's page is rolled back, so frequencyPage 3 becomes 2 while page 1
        // stays at 1.
        if (hasPendingRequest && isLoading) {
            finishRefreshing();
            if (currentTab == 0 && dynamicPage > 1) {
                dynamicPage--;
            } else if (currentTab == 1 && frequencyPage > 1) {
                frequencyPage--;
            } else if (currentTab == 2 && videoPage > 1) {
                videoPage--;
            } else if (currentTab == 3 && likedPage > 1) {
                likedPage--;
            }
        }
        ToastUtils.show2(msg, 1);
    }

    @Override
    public final void requestSuccess(Object data) {
        // Answers that arrive after the fragment is detached are dropped.
        if (!isAdded() || getContext() == null) return;
        // The requestKind set by the most recent loadDynamicPosts or loadLikedPosts call is copied
        // here. It is the only thing that tells the two getUserFeedList answers apart.
        int kindBackup = requestKind;
        if (data instanceof UserResult) {
            UserResult result = (UserResult) data;
            String function = result.getFunctionName();
            // A getUserInfo answer without data is ignored.
            if ("getUserInfo".equals(function) && result.getData() != null) {
                // 网络返回的 data 中 voiceCard 可能为 null，需要保留本地缓存的语音卡数据
                UserBean.VoiceCardBean cachedVoiceCard = userBean != null ? userBean.getVoiceCard() : null;
                if (cachedVoiceCard == null) {
                    UserBean cachedUser = PreferencesUtils.getObject(UserBean.class);
                    if (cachedUser != null) {
                        cachedVoiceCard = cachedUser.getVoiceCard();
                    }
                }
                userBean = result.getData();
                // 如果网络返回的语音卡无效，但本地有缓存，保留本地缓存
                if ((userBean.getVoiceCard() == null || !userBean.getVoiceCard().hasAudio()) && cachedVoiceCard != null && cachedVoiceCard.hasAudio()) {
                    userBean.setVoiceCard(cachedVoiceCard);
                }
                // The merged user is stored before rebinding, so later reads from preferences see
                // the kept voice card.
                PreferencesUtils.putObject(userBean);
                updateFeatureVisibility();
                bindUserInfo(userBean);
                // The new user id is pushed to all three adapters, matching refreshUserInfo.
                dynamicAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
                if (videoAdapter != null) {
                    videoAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
                }
                if (likedAdapter != null) {
                    likedAdapter.setCurrentUserId(String.valueOf(userBean.getId()));
                }
            } else if ("getVoiceCard".equals(function)) {
                // 语音卡数据单独返回，更新到 userBean
                UserBean.VoiceCardBean voiceCard = result.getVoiceCard();
                if (userBean == null) {
                    userBean = PreferencesUtils.getObject(UserBean.class);
                }
                if (userBean != null) {
                    userBean.setVoiceCard(voiceCard);
                    PreferencesUtils.putObject(userBean);
                    boolean hasAudio = voiceCard != null && voiceCard.hasAudio();
                    // 无音频时置灰
                    binding.ivAudioSign.setVisibility(View.VISIBLE);
                    binding.ivAudioSign.setAlpha(hasAudio ? 1.0f : 0.55f);
                }
            } else if ("getGiftWall".equals(function)) {
                // A gift wall answer clears the skip flag, so it cannot swallow a later failure.
                skipNextFailure = false;
                ArrayList<GiftWallItemBean> giftWallItems = result.getGiftWallItems();
                // The server list replaces the icons drawn by bindUserInfo. It uses the same
                // rules, skipping totals of 0 or less and stopping after four.
                binding.llGiftIcons.removeAllViews();
                if (giftWallItems != null && !giftWallItems.isEmpty()) {
                    int count = 0;
                    for (GiftWallItemBean item : giftWallItems) {
                        if (item == null || item.getTotalNum() <= 0) {
                            continue;
                        }
                        addGiftWallItem(item.getTotalNum(), item.getImg());
                        if (++count >= 4) {
                            break;
                        }
                    }
                }
            } else if ("getGifts".equals(function)) {
                // The list is cached for later taps. waitingGiftList picks the unlock dialog over
                // the gift panel.
                giftList = result.getGiftBeans();
                if (waitingGiftList) {
                    showGiftSelectDialog();
                } else {
                    showGiftPickerDialog();
                }
            } else if ("sendPostGifts".equals(function)) {
                // The liked card's gift count is raised by one locally, without refetching the
                // feed.
                if (pendingGiftPosition >= 0 && likedAdapter != null) {
                    DynamicPostBean item = likedAdapter.getItemAt(pendingGiftPosition);
                    if (item != null) {
                        item.setGift_count(item.getGift_count() + 1);
                        likedAdapter.notifyItemChanged(pendingGiftPosition);
                    }
                    pendingGiftPosition = -1;
                    pendingGiftPost = null;
                }
            } else if ("levelInfo".equals(function) && result.getUserLevelBean() != null) {
                userLevel = result.getUserLevelBean();
                // userBean is reloaded from the cache before the badge is drawn, so its vip tier
                // and hide flag are current.
                userBean = PreferencesUtils.getObject(UserBean.class);
                updateLevelBadge();
            }
        } else if (data instanceof ShareResult) {
            ShareResult result = (ShareResult) data;
            String function = result.getFunctionName();
            if ("getUserFeedList".equals(function)) {
                // The video branch keeps only TYPE_VIDEO posts. If page 2 holds no videos,
                // videoPage drops back to 1, while videoHasMore still follows the server flag.
                if (kindBackup == 1) {
                    List<DynamicPostBean> videosList = result.getDynamicList();
                    boolean hasMore = result.isFeedHasMore();
                    finishRefreshing();
                    if (videoPage == 1) {
                        videoPosts.clear();
                    }
                    ArrayList<DynamicPostBean> filteredVideos = new ArrayList<>();
                    if (videosList != null) {
                        for (DynamicPostBean post : videosList) {
                            if (post != null && post.getType() == DynamicPostBean.TYPE_VIDEO) {
                                filteredVideos.add(post);
                            }
                        }
                    }
                    if (!filteredVideos.isEmpty()) {
                        videoPosts.addAll(filteredVideos);
                    } else if (videoPage > 1) {
                        videoPage--;
                    }
                    videoHasMore = hasMore;
                    videoAdapter.setItems(videoPosts);
                    videoLoaded = true;
                    updateLoadMoreState();
                    updateEmptyViews();
                } else {
                    List<DynamicPostBean> list = result.getDynamicList();
                    boolean hasMore = result.isFeedHasMore();
                    finishRefreshing();
                    // The dynamic branch appends the server list unfiltered.
                    if (dynamicPage == 1) {
                        dynamicPosts.clear();
                    }
                    if (list != null && !list.isEmpty()) {
                        dynamicPosts.addAll(list);
                    } else if (dynamicPage > 1) {
                        dynamicPage--;
                    }
                    dynamicHasMore = hasMore;
                    dynamicAdapter.setItems(dynamicPosts);
                    dynamicLoaded = true;
                    updateLoadMoreState();
                    updateEmptyViews();
                }
            } else if ("getLikedFeedList".equals(function)) {
                List<DynamicPostBean> list = result.getDynamicList();
                boolean hasMore = result.isFeedHasMore();
                finishRefreshing();
                if (likedPage == 1) {
                    likedPosts.clear();
                }
                if (list != null && !list.isEmpty()) {
                    likedPosts.addAll(list);
                } else if (likedPage > 1) {
                    likedPage--;
                }
                likedHasMore = hasMore;
                likedAdapter.setItems(likedPosts);
                likedLoaded = true;
                updateLoadMoreState();
                updateEmptyViews();
            } else if ("momentFollow".equals(function)) {
                // The follow state is flipped locally on the liked card, not re-read from the
                // server.
                if (pendingFollowPosition >= 0 && likedAdapter != null) {
                    DynamicPostBean item = likedAdapter.getItemAt(pendingFollowPosition);
                    if (item != null) {
                        item.setIs_followed(!item.isIs_followed());
                        likedAdapter.notifyItemChanged(pendingFollowPosition);
                    }
                    pendingFollowPosition = -1;
                }
            } else if ("momentLike".equals(function)) {
                if (pendingLikePosition >= 0 && likedAdapter != null) {
                    DynamicPostBean item = likedAdapter.getItemAt(pendingLikePosition);
                    if (item != null) {
                        boolean wasLiked = item.isIs_liked();
                        item.setIs_liked(!wasLiked);
                        // The count moves by one and never below 0, so a liked post with count 0
                        // stays at 0 after an unlike.
                        item.setLike_count(Math.max(0, item.getLike_count() + (wasLiked ? -1 : 1)));
                        DynamicFeedAdapter adapter = likedAdapter;
                        int position = pendingLikePosition;
                        // The like animation position is set only when the post becomes liked, not
                        // when it is unliked.
                        if (!wasLiked) {
                            adapter.pendingLikeAnimPosition = position;
                        }
                        adapter.notifyItemChanged(position);
                    }
                    pendingLikePosition = -1;
                }
            } else if ("chatUnlock".equals(function)) {
                if (pendingFollowPosition >= 0 && likedAdapter != null) {
                    DynamicPostBean item = likedAdapter.getItemAt(pendingFollowPosition);
                    if (item != null) {
                        // The card is marked unlocked, and the chat opens with the remembered gift
                        // animation.
                        item.setIs_chat_unlocked(true);
                        likedAdapter.notifyItemChanged(pendingFollowPosition);
                        openChat(item, pendingGiftSvga);
                    }
                    pendingFollowPosition = -1;
                    pendingGiftSvga = null;
                }
            } else if ("pinPost".equals(function) || "unpinPost".equals(function) || "updatePostVisibility".equals(function) || "deletePost".equals(function)) {
                // Any post edit marks the dynamic and video lists stale at page 1. Only the
                // visible one reloads now: tab 0 through loadDynamicPosts and tab 2 through
                // loadLikedPosts, which fetches the video feed.
                dynamicLoaded = false;
                dynamicPage = 1;
                videoLoaded = false;
                videoPage = 1;
                if (currentTab == 0) {
                    loadDynamicPosts();
                } else if (currentTab == 2) {
                    loadLikedPosts();
                }
            }
        } else if (data instanceof FrequencyResult) {
            FrequencyResult result = (FrequencyResult) data;
            String function = result.getFunctionName();
            if ("getFrequencyList".equals(function)) {
                List<FrequencyBean> list = result.getList();
                finishRefreshing();
                if (frequencyPage == 1) {
                    frequencyList.clear();
                }
                // The frequency answer carries no has-more flag, so any non-empty page means there
                // may be more, and an empty page ends paging.
                if (list != null && !list.isEmpty()) {
                    frequencyList.addAll(list);
                    frequencyHasMore = true;
                } else {
                    if (frequencyPage > 1) {
                        frequencyPage--;
                    }
                    frequencyHasMore = false;
                }
                // The adapter's own list is cleared and refilled rather than replaced.
                ArrayList<FrequencyBean> items = frequencyAdapter.items;
                items.clear();
                if (frequencyList != null) {
                    items.addAll(frequencyList);
                }
                frequencyAdapter.notifyDataSetChanged();
                frequencyLoaded = true;
                updateLoadMoreState();
                updateEmptyViews();
            } else if ("editFrequency".equals(function)) {
                // 编辑成功后刷新列表
                frequencyLoaded = false;
                // A frequency edit reloads page 1 at once only when the frequency tab is showing.
                frequencyPage = 1;
                if (currentTab == 1) {
                    loadFrequencies();
                }
            }
        }
    }

    public final void loadFrequencies() {
        JSONObject relationData = new JSONObject();
        // The request carries only the page number.
        try {
            relationData.put("page", frequencyPage);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            // If the JSON build fails, no request is sent and isLoading is not set.
            return;
        }

        isLoading = true;
        frequencyPresenter.getFrequencyList(relationData);
    }

    public final void loadLikedPosts() {
        if (userBean == null) userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean == null || userBean.getId() <= 0) {
            finishRefreshing();
            updateEmptyViews();
            return;
        }
        // requestKind 1 with feed type 4 and videoPage, so the answer fills the video tab.
        isLoading = true;
        requestKind = 1;
        sharePresenter.queryShareCount(userBean.getId(), videoPage, 4);
    }

    public final void openFollowList(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TYPE", type);
        // The user id is added only when a user is loaded; EXTRA_TYPE is passed through as given.
        if (userBean != null) {
            bundle.putInt("EXTRA_USER_ID", userBean.getId());
        }
        IntentUtils.startActivityWithBundle(getActivity(), FollowListActivity.class, bundle);
    }

    public final void showGiftSelectDialog() {
        // The dialog needs a pending post and a non-empty gift list. waitingGiftList is cleared on
        // both paths, so a later getGifts answer opens the gift panel.
        if (pendingChatPost == null || giftList == null || giftList.isEmpty()) {
            waitingGiftList = false;
            return;
        }
        currentDialog = DialogUtils.showChatUnlockGiftDialog(requireActivity(), giftList, new MineChatUnlockGiftListener(this));
        waitingGiftList = false;
    }

    public final void showGiftPickerDialog() {
        // The panel needs a pending post with an author and a cached list; unlike the unlock
        // dialog, an empty list is allowed.
        if (pendingGiftPost == null || pendingGiftPost.getUser() == null) return;
        if (giftList == null) return;
        currentDialog = DialogUtils.showGiftPanelDialog(requireActivity(), giftList,
                new MineRefreshListener(this),
                new GestureTouchListener(this, 14));
    }

    public final void selectTab(int index) {
        // currentTab is set first because updateLoadMoreState and the style lines below read it.
        currentTab = index;

        // 更新 Tab 文本颜色
        binding.tvTabDynamic.setTextColor(tabTextColor(index == 0));
        // Only the dynamic tab's label has its text size set here.
        binding.tvTabDynamic.setTextSize(14f);
        binding.tvTabDynamic.getPaint().setFakeBoldText(currentTab == 0);
        binding.ivTabDynamicIndicator.setVisibility(currentTab == 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvTabFrequency.setTextColor(tabTextColor(currentTab == 1));
        binding.tvTabFrequency.getPaint().setFakeBoldText(currentTab == 1);
        binding.ivTabFrequencyIndicator.setVisibility(currentTab == 1 ? View.VISIBLE : View.INVISIBLE);
        binding.tvTabVideo.setTextColor(tabTextColor(currentTab == 2));
        binding.tvTabVideo.getPaint().setFakeBoldText(currentTab == 2);
        binding.ivTabVideoIndicator.setVisibility(currentTab == 2 ? View.VISIBLE : View.INVISIBLE);
        binding.tvTabLiked.setTextColor(tabTextColor(currentTab == 3));
        binding.tvTabLiked.getPaint().setFakeBoldText(currentTab == 3);
        binding.ivTabLikedIndicator.setVisibility(currentTab == 3 ? View.VISIBLE : View.INVISIBLE);
        updateLoadMoreState();

        // 显示/隐藏编辑按钮和对应列表
        if (index == 0) {
            // 动态：隐藏编辑按钮，显示动态列表
            binding.llFrequencyHeader.setVisibility(View.GONE);
            binding.rvDynamic.setVisibility(View.VISIBLE);
            binding.rvFrequency.setVisibility(View.GONE);
            binding.rvVideo.setVisibility(View.GONE);
            binding.rvLiked.setVisibility(View.GONE);
            // Each tab fetches only while its loaded flag is false; otherwise only the empty label
            // is refreshed.
            if (!dynamicLoaded) {
                loadDynamicPosts();
            } else {
                updateEmptyViews();
            }
        } else if (index == 1) {
            // 编辑频率：显示编辑按钮，显示频率列表
            binding.llFrequencyHeader.setVisibility(View.VISIBLE);
            binding.rvDynamic.setVisibility(View.GONE);
            binding.rvFrequency.setVisibility(View.VISIBLE);
            binding.rvVideo.setVisibility(View.GONE);
            binding.rvLiked.setVisibility(View.GONE);
            if (!frequencyLoaded) {
                loadFrequencies();
            } else {
                updateEmptyViews();
            }
        } else if (index == 2) {
            // 我的视频
            binding.llFrequencyHeader.setVisibility(View.GONE);
            binding.rvDynamic.setVisibility(View.GONE);
            binding.rvFrequency.setVisibility(View.GONE);
            binding.rvVideo.setVisibility(View.VISIBLE);
            binding.rvLiked.setVisibility(View.GONE);
            if (!videoLoaded) {
                loadLikedPosts();
            } else {
                updateEmptyViews();
            }
        } else {
            // 我的点赞
            binding.llFrequencyHeader.setVisibility(View.GONE);
            binding.rvDynamic.setVisibility(View.GONE);
            binding.rvFrequency.setVisibility(View.GONE);
            binding.rvVideo.setVisibility(View.GONE);
            binding.rvLiked.setVisibility(View.VISIBLE);
            if (!likedLoaded) {
                // The liked tab has no load helper, so isLoading is set inline before
                // loadShareTopic.
                isLoading = true;
                sharePresenter.loadShareTopic(likedPage);
            } else {
                updateEmptyViews();
            }
        }
    }

    public final void updateLevelBadge() {
        // With recharge disabled, both level images are hidden and the text style is left
        // unchanged.
        if (!Utils.isRechargeEnabledFromPrefs()) {
            binding.ivTxk.setVisibility(View.GONE);
            binding.ivDjTb.setVisibility(View.GONE);
            return;
        }

        // The cached user is loaded if none is held yet.
        if (userBean == null) userBean = PreferencesUtils.getObject(UserBean.class);
        // 优先使用 levelInfo API 返回的 LevelBean，缺失时回退 userBean.level。
        int level = (userLevel != null) ? userLevel.getLevel() : (userBean != null ? userBean.getLevel() : 0);

        // Without a user, hideLevelEffect defaults to 1.
        int hideLevelEffect = userBean != null ? userBean.getHideLevelEffect() : 1;

        // VIP 档位（0/1/2），其他值视为无 VIP
        Integer vipTier = null;
        if (userBean != null) {
            int tier = userBean.getVipTier();
            // Only tiers 0 to 2 count as VIP; any other value stays null.
            if (tier >= 0 && tier <= 2) vipTier = tier;
        }

        // A resource id of 0 means no frame image, so the frame is hidden.
        int levelIconRes = Utils.getLevelIconRes(hideLevelEffect, level, vipTier, true);

        if (levelIconRes != 0) {
            binding.ivTxk.setVisibility(View.VISIBLE);
            binding.ivTxk.setImageResource(levelIconRes);
        } else {
            binding.ivTxk.setVisibility(View.GONE);
        }

        // 等级角标：使用 levelInfo API 返回的 LevelBean
        if ((userLevel != null) && Utils.isLevelVisible(hideLevelEffect, level, true)) {
            binding.ivDjTb.setVisibility(View.VISIBLE);
            binding.ivDjTb.setImageResource(Utils.getMineIconRes(level));
            Utils.applyLevelTextStyle(binding.tvNickName, level);
        } else {
            binding.ivDjTb.setVisibility(View.GONE);
            // 非展示时使用普通样式
            Utils.applyLevelTextStyle(binding.tvNickName, 0);
        }
    }

    public final void openChat(DynamicPostBean item, String giftSvga) {
        // The chat info is built with type 1 from the post author's IM id, nickname and avatar.
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        chatInfo.setId(item.getUser().getIm_user_id());
        chatInfo.setChatName(item.getUser().getNickname());
        chatInfo.setAvatar(item.getUser().getAvatar());
        // Two stored flags are written before the chat screen starts: isXzsMsg true and isPlpMsg
        // false.
        PreferencesUtils.putBoolean("isXzsMsg", true);
        PreferencesUtils.putBoolean("isPlpMsg", false);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        // The gift animation extra is added only when non-empty, so the null or empty values from
        // the other paths add nothing.
        if (!TextUtils.isEmpty(giftSvga)) {
            intent.putExtra("extra_gift_svga", giftSvga);
        }
        startActivity(intent);
    }

    /**
     * The IM answer to blocking a post's author from the post menu: a toast on success, a log line
     * on failure.
     */
    public static final class BlockListenerMine implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
        public final MineFragment fragment;

        public BlockListenerMine(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<V2TIMFriendOperationResult> results) {
            // The toast is shown only while the fragment is attached, since getString needs its
            // context.
            if (fragment.isAdded()) {
                ToastUtils.show2(fragment.getString(R.string.label_in_blacklist), 1);
            }
        }

        @Override
        public void onError(int code, String desc) {
            YhLog.logInfo("addToBlackList err code = " + code + ", desc = " + desc);
        }
    }
}
