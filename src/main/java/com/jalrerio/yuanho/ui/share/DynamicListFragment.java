/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, and picks the
 * request from feedType; the main feed also gets banners and server-defined filter chips. The
 * adapter's action handlers store a pending position or post in fields and then send a presenter
 * request. requestSuccess and requestFail receive every presenter result, dispatch on the result's
 * function name, apply the change to the item at the stored position and reset that position to
 * -1. For the main feed, init sends only a share-config request; the first refresh starts from the
 * getFeedColumns result or from the first failure. Gift and chat-unlock flows share giftBeans:
 * when it is empty they request the account, and they open the matching dialog once a getGifts
 * result arrives.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.FragmentDynamicListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.ShareModel;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.AdapterClickListener;
import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.ai.AiChatDispatchListener;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.FeedColumnBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.mine.GiftWallActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both presenters are built with this fragment as their view, so their results come back through
 * requestSuccess and requestFail.
 */
public class DynamicListFragment extends BaseFragment implements IBaseView {

    /**
     * Set to null in onDestroyView, so asynchronous callbacks must check it (or isViewReady)
     * before touching views.
     */
    public FragmentDynamicListBinding binding;

    public SharePresenter sharePresenter;
    public UserPresenter userPresenter;
    public DynamicFeedAdapter adapter;
    public Dialog dialog;

    /**
     * Replaced wholesale when page is 1 and appended with de-duplication otherwise; when it is
     * empty, the tip message is shown.
     */
    public ArrayList<DynamicPostBean> dynamicPosts = new ArrayList<>();
    public ArrayList<BannerBean> banners = new ArrayList<>();

    /** 列表类型，3 为话题动态（传入 topicId） */
    public int feedType = 1;
    /**
     * Read only when feedType is 3; a value of 0 or less ends refresh and load-more without
     * sending any request.
     */
    public int topicId = 0;
    /** 话题排序，仅话题动态 */
    public String topicSort = "new";
    /**
     * Sent as the page parameter; requestSuccess replaces the list when it is 1 and appends for
     * any other value.
     */
    public int page = 1;

    /**
     * Set by the gift click and read when the sendPostGifts result arrives, which raises that
     * item's gift count; reset to -1 afterwards.
     */
    public int pendingGiftPosition = -1; // 记录正在送礼的 item 位置
    /**
     * Null until a getGifts result arrives; a null or empty list makes the gift and unlock clicks
     * request the account instead of opening a dialog.
     */
    public ArrayList<GiftBean> giftBeans;

    // 记录发送请求时对应的 item 位置，请求成功后再更新该 item
    public int pendingLikePosition = -1;   // 正在点赞/取消点赞的 item 位置
    /**
     * Shared by the follow request, the chat-unlock click and sendGift, so a later one overwrites
     * a pending earlier one.
     */
    public int pendingActionPosition = -1; // 正在处理关注/私聊等动作的 item 位置
    /**
     * showGiftDialog does nothing while this post or its user is null; it is cleared after a
     * sendPostGifts result.
     */
    public DynamicPostBean pendingGiftPost; // 正在送礼的动态

    public final java.util.concurrent.atomic.AtomicReference<String> lastFilter =
            new java.util.concurrent.atomic.AtomicReference<>("");

    // 聊天解锁弹窗所需的临时状态
    public boolean chatUnlockPending = false;
    /**
     * Post whose chat is being unlocked; showChatUnlockDialog returns without a dialog while it is
     * null, and sendGift clears it.
     */
    public DynamicPostBean chatUnlockPost;

    // 筛选栏状态
    public String feedFilter = "";
    /**
     * Index into feedColumns; updateFilterChips compares it with each chip's child index to style
     * the selected chip.
     */
    public int selectedColumnIndex = 0;
    public ArrayList<FeedColumnBean> feedColumns = new ArrayList<>();
    /**
     * Becomes true on the first getFeedColumns result or on the first main-feed failure, so later
     * failures take the normal toast path.
     */
    public boolean columnsRequested = false;
    /**
     * Animation passed to startChat after a chatUnlock result, then cleared.
     */
    public String pendingGiftSvga;
    /**
     * Preferred over the URL resolved from selectedGift when the sendPostGifts result plays its
     * animation; cleared after use.
     */
    public String giftEffectUrl;
    public String pendingGiftName;
    /**
     * Fallback source for the gift effect URL when giftEffectUrl is empty.
     */
    public GiftBean selectedGift;

    /**
     * Registered in a field initializer because AndroidX needs result launchers to exist before
     * the fragment is created; DynamicListCallback receives the detail screen's result.
     */
    public final ActivityResultLauncher<Intent> detailLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new DynamicListCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDynamicListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Missing arguments leave the defaults of main feed type 1, topic 0 and sort "new".
        if (getArguments() != null) {
            feedType = getArguments().getInt("feed_type", 1);
            topicId = getArguments().getInt("topic_id", 0);
            topicSort = getArguments().getString("topic_sort", "new");
        }
        sharePresenter = new SharePresenter(this);
        userPresenter = new UserPresenter(this);

        if (binding != null) {
            // The main feed needs feed type 1 and the recharge flag from the store; every other
            // feed hides the header, chips and banner block.
            boolean isMainFeed = isMainFeed();
            binding.llRecommendHeader.setVisibility(isMainFeed ? View.VISIBLE : View.GONE);
            if (!isMainFeed) {
                binding.hsvFilterChips.setVisibility(View.GONE);
                binding.llBannerBlock.setVisibility(View.GONE);
            } else if (isMainFeed()) {
                ShareModel shareModel = new ShareModel();
                // The banner response can arrive after the view is destroyed, so both branches
                // check isAdded and binding; an error passes null, which hides the banner block.
                shareModel.getFeedBanners(new RequestCallBack<ShareResult>() {
                    @Override
                    public void onSuccess(ShareResult result) {
                        if (!isAdded() || binding == null) return;
                        updateBanners(result.getBannerBeans());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isAdded() || binding == null) return;
                        updateBanners(null);
                    }
                });
            }
        }

        // RecyclerView 设置
        binding.shareList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the activity as context and the current user id, and keeps its follow
        // button hidden.
        adapter = new DynamicFeedAdapter(requireActivity());
        adapter.setCurrentUserId(userId);
        adapter.hideFollowButton = true;


        // The handler names do not match what they do: like plays audio, location toggles the
        // like, private chat toggles follow, comment opens the frequency preview, share opens
        // chat, and avatar opens the more menu.
        adapter.actionListener = new DynamicFeedAdapter.ActionListener() {
            @Override
            public void onLikeClick(DynamicPostBean post) {
                // Posts without an audio URL ignore the tap.
                if (post.getAudio() == null || TextUtils.isEmpty(post.getAudio().getUrl())) {
                    return;
                }
                int postId = post.getId();
                // A second tap on the post that is playing stops playback and clears playingId; a
                // tap on another post moves playingId to it and starts its URL, and the listener
                // gets the post id.
                if (adapter.playingId == postId && AudioPlayer.instance.isPlaying()) {
                    AudioPlayer.instance.stop();
                    adapter.setPlayingId(-1);
                    return;
                }
                adapter.setPlayingId(postId);
                AudioPlayer.instance.play(post.getAudio().getUrl(),
                        new AiChatDispatchListener(postId, 1, DynamicListFragment.this));
            }

            @Override
            public void onPrivateChatClick(int position, DynamicPostBean post) {
                if (post.getUser() == null) return;
                // Remembers the position so that the momentFollow result flips the follow state of
                // this item; follow is sent as the opposite of the current state.
                pendingActionPosition = position;
                JSONObject params = new JSONObject();
                try {
                    params.put("user_id", post.getUser().getId());
                    // 如果当前未关注，则携带 follow=true 表示关注
                    params.put("follow", !post.isIs_followed());
                } catch (JSONException e) {
                    // A failed JSON put reports the exception and sends nothing.
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                sharePresenter.submitShareRecord(params);
            }

            @Override
            public void onPostClick(DynamicPostBean post) {
                openPostDetail(post);
            }

            @Override
            public void onFollowClick(DynamicPostBean post) {
                if (post.getUser() == null) {
                    return;
                }
                // Opens the author's profile with false as its third argument.
                UserProfileActivity.start(requireActivity(), post.getUser().getId(), false);
            }

            @Override
            public void onPostLongClick(DynamicPostBean post) {
                // The verify-card call needs an author with a positive id.
                if (post.getUser() == null || post.getUser().getId() <= 0) {
                    return;
                }
                // The peer-config callback gets the fragment and the author, and continues from
                // there.
                VerifyCardCallHelper.loadPeerConfig(post.getUser().getId(), new DynamicListPeerConfigCallback(DynamicListFragment.this, post.getUser()));
            }

            @Override
            public void onAvatarClick(DynamicPostBean post) {
                // Opens the more dialog with three menu listeners for the same post, using modes
                // 1, 0 and 2; the dialog is kept in the shared dialog field.
                dialog = DialogUtils.showDynamicMoreDialog(requireActivity(), new PostMenuClickListener(DynamicListFragment.this, post, 1), new PostMenuClickListener(DynamicListFragment.this, post, 0), new PostMenuClickListener(DynamicListFragment.this, post, 2));
            }

            @Override
            public void onLocationClick(int position, DynamicPostBean post) {
                // Sends the opposite of the current like state; the item is left unchanged until
                // the momentLike result uses this stored position.
                pendingLikePosition = position;
                JSONObject params = new JSONObject();
                try {
                    params.put("id", post.getId());
                    params.put("like", !post.isIs_liked());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                sharePresenter.updateShareRecord(params);
            }

            @Override
            public void onTopicClick(int topicId, String topicName) {
                if (topicId <= 0 || TextUtils.isEmpty(topicName)) {
                    return;
                }
                // A leading '#' is dropped from the name, so "#travel" is passed on as "travel".
                String shortName = topicName.startsWith("#") ? topicName.substring(1) : topicName;
                Bundle args = new Bundle();
                args.putInt("topic_id", topicId);
                args.putString("topic_name", shortName);
                IntentUtils.startActivityWithBundle(requireActivity(), TopicDynamicActivity.class, args);
            }

            @Override
            public void onCommentClick(DynamicPostBean post) {
                if (post.getFrequency() == null) {
                    return;
                }
                // Posts without frequency data ignore the tap.
                FrequencyPreviewDialog.show(requireActivity(),
                        post.getFrequency(),
                        post.getCreated_at());
            }

            @Override
            public void onGiftClick(int position, DynamicPostBean post) {
                // Gifting only works while recharge is enabled in preferences.
                if (!Utils.isRechargeEnabledFromPrefs()) {
                    return;
                }
                if (post.getUser() != null) {
                    int uid = post.getUser().getId();
                    UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
                    // Tapping gift on your own post opens your gift wall instead of the gift
                    // panel.
                    if (currentUser != null && currentUser.getId() == uid) {
                        Bundle args = new Bundle();
                        args.putInt("EXTRA_USER_ID", post.getUser().getId());
                        IntentUtils.startActivityWithBundle(requireActivity(), GiftWallActivity.class, args);
                        return;
                    }
                }
                // Stores the target so that the dialog can open now from cached gifts, or later
                // from the getGifts result.
                pendingGiftPosition = position;
                pendingGiftPost = post;
                if (giftBeans != null && !giftBeans.isEmpty()) {
                    showGiftDialog();
                } else {
                    userPresenter.fetchAccount();
                }
            }
            @Override
            public void onMoreClick(DynamicPostBean post) {
                openPostDetail(post);
            }

            @Override
            public void onShareClick(int position, DynamicPostBean post) {
                // Chat needs recharge enabled and an author with an IM user id.
                if (!Utils.isRechargeEnabledFromPrefs()) {
                    return;
                }
                if (post.getUser() == null || TextUtils.isEmpty(post.getUser().getIm_user_id())) {
                    return;
                }
                // Merchant accounts open chat directly, with no unlock step.
                if (post.getUser().isMerchantAccount()) {
                    startChat(post, null);
                    return;
                }
                // A locked chat is flagged as pending so that a later getGifts result opens the
                // unlock dialog rather than the gift panel.
                if (!post.isIs_chat_unlocked()) {
                    // 标记待解锁，礼物列表就绪后弹出解锁弹窗
                    chatUnlockPending = true;
                    chatUnlockPost = post;
                    pendingActionPosition = position;

                    if (giftBeans != null && !giftBeans.isEmpty()) {
                        showChatUnlockDialog();
                    } else {
                        userPresenter.fetchAccount();
                    }
                } else {
                    startChat(post, null);
                }
            }
        };

        binding.shareList.setAdapter(adapter);

        // Mode 2 of DynamicListClickListener handles the scroll-to-top tap; the button's
        // visibility is set once now and then tracked by the scroll listener.
        binding.llScrollTop.setOnClickListener(new DynamicListClickListener(this, 2));
        binding.scrollView.setOnScrollChangeListener(new DynamicListCallback(this));
        updateScrollTopButton();

        // 下拉刷新
        binding.refreshLayout.setEnableLoadMore(true);
        // Load-more also fires when the list does not fill the screen, so a short first page can
        // still request page 2.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        binding.refreshLayout.setOnRefreshListener(new DynamicListCallback(this));
        binding.refreshLayout.setOnLoadMoreListener(new DynamicListCallback(this));

        // The main feed waits for the column response to set the filter before it refreshes; other
        // feeds refresh at once.
        if (isMainFeed()) {
            sharePresenter.loadShareConfig();
        } else {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * 异步回调里先判空，避免视图销毁后访问 {@code binding}。
     */
    public boolean isViewReady() {
        // Requires the fragment to be attached, the view to be alive and a context, which together
        // keep async results from touching a destroyed view.
        return isAdded() && binding != null && getContext() != null;
    }

    public boolean isMainFeed() {
        // Reads the recharge flag from the store on every call, so the answer can change while the
        // fragment lives.
        return feedType == 1 && Utils.isRechargeEnabledFromStore();
    }

    /**
     * 加载动态数据；参数为 true 时会同步拉一次 Banner。
     */
    public void loadFeed(boolean loadBannersForRefresh) {
        // Topic feeds send the topic id, page and sort directly instead of a JSON body.
        if (feedType == 3) {
            if (topicId <= 0) {
                // Without a valid topic the spinners must still be stopped, or the refresh header
                // keeps spinning.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                updateEmptyView();
                return;
            }
            sharePresenter.sendShareComment(topicId, page, topicSort);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // Only the main feed sends a filter, and only when a column key is selected.
            if (isMainFeed() && !TextUtils.isEmpty(feedFilter)) {
                params.put("filter", feedFilter);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        // Type 2 and type 4 each use their own presenter call; any other type, 1 included, uses
        // the main list call.
        if (feedType == 2) {
            sharePresenter.saveShareDraft(params);
        } else if (feedType == 4) {
            sharePresenter.loadShareTemplates(params);
        } else {
            sharePresenter.uploadShareData(params);
            // 按需顺带刷新 Banner
            if (loadBannersForRefresh && isMainFeed()) {
                ShareModel shareModel = new ShareModel();
                shareModel.getFeedBanners(new RequestCallBack<ShareResult>() {
                    @Override
                    public void onSuccess(ShareResult result) {
                        if (!isAdded() || binding == null) return;
                        updateBanners(result.getBannerBeans());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isAdded() || binding == null) return;
                        updateBanners(null);
                    }
                });
            }
        }
    }

    public void notifyDynamicFragment(boolean showHeader) {
        // Tries the parent fragment first, then the first DynamicFragment in the activity's
        // fragment manager; when neither exists, nothing happens.
        Fragment parent = getParentFragment();
        if (parent instanceof DynamicFragment) {
            ((DynamicFragment) parent).setHeaderVisible(showHeader);
            return;
        }
        // 否则遍历 Activity 的 fragment 列表查找
        if (getActivity() != null) {
            for (Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
                if (f instanceof DynamicFragment) {
                    ((DynamicFragment) f).setHeaderVisible(showHeader);
                    break;
                }
            }
        }
    }

    @Override
    public void requestSuccess(Object object) {
        // Results that arrive after the view is gone are dropped entirely.
        if (!isViewReady()) {
            return;
        }
        if (object instanceof ShareResult) {
            ShareResult shareResult = (ShareResult) object;
            if ("getFeedColumns".equals(shareResult.getFunctionName())) {
                ArrayList<FeedColumnBean> fetched = shareResult.getFeedColumnList();
                // Marked before the view check, so a later failure never repeats the first-failure
                // fallback.
                columnsRequested = true;
                if (!isViewReady() || !isMainFeed()) {
                    return;
                }
                // 过滤掉 seller 栏目，并把是否存在告知父 Fragment
                boolean sellerEnabled = false;
                feedColumns = new ArrayList<>();
                if (fetched != null) {
                    for (FeedColumnBean c : fetched) {
                        if (c != null && "seller".equals(c.getColumnKey())) {
                            sellerEnabled = true;
                        } else {
                            feedColumns.add(c);
                        }
                    }
                }
                notifyDynamicFragment(sellerEnabled);

                // Without columns the chips are hidden and the filter is cleared, so the refresh
                // loads the unfiltered feed.
                if (feedColumns.isEmpty()) {
                    binding.hsvFilterChips.setVisibility(View.GONE);
                    feedFilter = "";
                    binding.refreshLayout.autoRefresh();
                    return;
                }

                // Sorts by sort value in descending order, with a null column counting as 0; sorts
                // 5, 1 and 3 come out as 5, 3, 1.
                Collections.sort(feedColumns, new Comparator<FeedColumnBean>() {
                    @Override
                    public int compare(FeedColumnBean o1, FeedColumnBean o2) {
                        int s1 = o1 != null ? o1.getSort() : 0;
                        int s2 = o2 != null ? o2.getSort() : 0;
                        return Integer.compare(s2, s1);
                    }
                });

                // After sorting, the "hot" column is selected by default when present, otherwise
                // the first column.
                selectedColumnIndex = 0;
                for (int i = 0; i < feedColumns.size(); i++) {
                    FeedColumnBean c = feedColumns.get(i);
                    if (c != null && "hot".equals(c.getColumnKey())) {
                        selectedColumnIndex = i;
                        break;
                    }
                }

                FeedColumnBean selected = feedColumns.get(selectedColumnIndex);
                feedFilter = selected != null && !TextUtils.isEmpty(selected.getColumnKey())
                        ? selected.getColumnKey()
                        : "";

                binding.hsvFilterChips.setVisibility(View.VISIBLE);
                // Old chips are removed so that a repeated column response does not duplicate
                // them.
                binding.llFilterChips.removeAllViews();

                Context ctx = getContext();
                if (ctx == null) {
                    return;
                }

                for (int idx = 0; idx < feedColumns.size(); idx++) {
                    FeedColumnBean column = feedColumns.get(idx);
                    if (column == null) {
                        continue;
                    }
                    TextView chip = new TextView(ctx);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only chips after the first get a start margin, giving gaps between chips but
                    // none before the first.
                    if (idx > 0) {
                        lp.setMarginStart(ctx.getResources().getDimensionPixelSize(R.dimen.dp_8));
                    }
                    int hPadding = ctx.getResources().getDimensionPixelSize(R.dimen.dp_12);
                    int vPadding = ctx.getResources().getDimensionPixelSize(R.dimen.dp_3);
                    chip.setLayoutParams(lp);
                    chip.setMinWidth(ctx.getResources().getDimensionPixelSize(R.dimen.dp_48));
                    chip.setGravity(Gravity.CENTER);
                    chip.setPadding(hPadding, vPadding, hPadding, vPadding);
                    chip.setText(column.getColumnName());
                    chip.setTextSize(14f);
                    // The tag holds the column key, and the click listener gets the column index
                    // and mode 11.
                    chip.setTag(column.getColumnKey());
                    chip.setOnClickListener(new AdapterClickListener(idx, 11, this));
                    binding.llFilterChips.addView(chip);
                }

                // Styles the chips first, then refreshes with the chosen filter.
                updateFilterChips();
                binding.refreshLayout.autoRefresh();
                return;
            }
            // A main-list response whose echoed filter differs from the current one is discarded
            // before the spinners stop; if the user moved from "hot" to "new", a late "hot"
            // response returns here and the refresh for "new" finishes it.
            if ("getMomentList".equals(shareResult.getFunctionName())) {
                // 主列表响应的筛选参数与当前筛选不一致时丢弃
                String echo = shareResult.getRequestFilter();
                if (isMainFeed()) {
                    if (echo == null) {
                        echo = "";
                    }
                    String want = feedFilter != null ? feedFilter : "";
                    if (!TextUtils.equals(echo, want)) {
                        return;
                    }
                }
            }
        }
        // Reached by every other result, so both spinners are stopped whichever request finished.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (object instanceof ShareResult) {
            ShareResult shareResult = (ShareResult) object;
            String functionName = shareResult.getFunctionName();
            if ("getMomentList".equals(functionName)
                    || "getFollowMomentList".equals(functionName)
                    || "getMerchantMomentList".equals(functionName)
                    || "getTopicFeed".equals(functionName)) {
                ArrayList<DynamicPostBean> newList = shareResult.getDynamicList();
                // Page 1 replaces the list, and a null list counts as empty.
                if (page == 1) {
                    dynamicPosts = newList != null ? newList : new ArrayList<>();
                } else {
                    // 分页请求需要先把 newList 去重追加到现有列表，并以此刷新 Adapter
                    if (newList != null && !newList.isEmpty()) {
                        if (!newList.isEmpty()) {
                            // Later pages skip posts whose positive id is already listed, while
                            // posts with id 0 or less are always appended; with ids {10, 11}
                            // present, [11, 12, 0] appends 12 and 0.
                            HashSet<Integer> existingIds = new HashSet<>();
                            for (DynamicPostBean item : dynamicPosts) {
                                if (item != null && item.getId() > 0) {
                                    existingIds.add(item.getId());
                                }
                            }
                            for (DynamicPostBean item : newList) {
                                if (item == null) continue;
                                int postId = item.getId();
                                if (postId > 0 && !existingIds.add(postId)) continue;
                                dynamicPosts.add(item);
                            }
                        }
                    }
                }
                // The full list is handed to the adapter again after each page.
                adapter.setItems(dynamicPosts);
                // With no more data, load-more is turned off and the footer shows its no-more-data
                // state.
                boolean hasMore = shareResult.isFeedHasMore();
                binding.refreshLayout.setEnableLoadMore(hasMore);
                if (!hasMore) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Mode 2 of PostActionRunnable runs after the list has laid out the new items.
                binding.shareList.post(new PostActionRunnable(this, 2));
            } else if ("momentFollow".equals(functionName) && pendingActionPosition >= 0) {
                // Passes the author id and the negation of the follow flag read from the stored
                // item to the adapter.
                DynamicPostBean item = adapter.getItemAt(pendingActionPosition);
                if (item != null && item.getUser() != null) {
                    boolean newFollow = !item.isIs_followed();
                    adapter.updateFollowState(item.getUser().getId(), newFollow);
                }
                pendingActionPosition = -1;
            } else if ("momentLike".equals(functionName) && pendingLikePosition >= 0) {
                DynamicPostBean item = adapter.getItemAt(pendingLikePosition);
                if (item != null) {
                    // The count moves with the flag and cannot drop below 0; liked with 5 gives
                    // unliked with 4, and unliked with 0 gives liked with 1.
                    boolean wasLiked = item.isIs_liked();
                    item.setIs_liked(!wasLiked);
                    item.setLike_count(Math.max(0, item.getLike_count() + (wasLiked ? -1 : 1)));
                    // The like animation plays only when the post becomes liked.
                    if (!wasLiked) {
                        adapter.pendingLikeAnimPosition = pendingLikePosition;
                    }
                    adapter.notifyItemChanged(pendingLikePosition);
                }
                pendingLikePosition = -1;
            } else if ("chatUnlock".equals(functionName) && pendingActionPosition >= 0) {
                // 解锁聊天成功：标记为已解锁并弹出聊天窗口
                DynamicPostBean item = adapter.getItemAt(pendingActionPosition);
                if (item != null) {
                    item.setIs_chat_unlocked(true);
                    adapter.notifyItemChanged(pendingActionPosition);
                    startChat(item, pendingGiftSvga);
                }
                pendingGiftSvga = null;
            }
            // The empty tip is updated after every ShareResult, whether or not the list changed.
            updateEmptyView();
        } else if (object instanceof UserResult) {
            UserResult userResult = (UserResult) object;
            if ("getGifts".equals(userResult.getFunctionName())) {
                giftBeans = userResult.getGiftBeans();
                // The pending unlock flag decides which dialog the newly fetched gifts feed.
                if (chatUnlockPending) {
                    showChatUnlockDialog();
                } else {
                    showGiftDialog();
                }
            } else if ("sendPostGifts".equals(userResult.getFunctionName())) {
                // 赠送礼物成功：更新礼物数并播放礼物动画
                if (pendingGiftPosition >= 0 && adapter != null) {
                    DynamicPostBean post = adapter.getItemAt(pendingGiftPosition);
                    if (post != null) {
                        post.setGift_count(post.getGift_count() + 1);
                        adapter.notifyItemChanged(pendingGiftPosition);
                    }
                }
                pendingGiftPosition = -1;
                pendingGiftPost = null;
                // A non-empty giftEffectUrl wins; otherwise the URL is resolved from selectedGift,
                // and an empty result plays no animation.
                String effectUrl = !TextUtils.isEmpty(giftEffectUrl)
                        ? giftEffectUrl
                        : GiftAnimationHelper.resolveEffectUrl(selectedGift);
                giftEffectUrl = null;
                if (!TextUtils.isEmpty(effectUrl) && binding != null && getActivity() != null) {
                    final String fxUrl = effectUrl;
                    // Posted to the root view so that the animation starts after the current
                    // frame.
                    binding.getRoot().post(new GiftAnimationRunnable(0, fxUrl, this));
                }
            }
        }
    }

    @Override
    public void requestFail(int errorCode, String errorMsg) {
        if (!isViewReady()) {
            return;
        }
        // 根 Tab 首次失败：隐藏筛选栏，直接拉主列表
        if (isMainFeed() && !columnsRequested) {
            columnsRequested = true;
            notifyDynamicFragment(false);
            binding.hsvFilterChips.setVisibility(View.GONE);
            binding.refreshLayout.autoRefresh();
            return;
        }
        // Later failures stop both spinners, show the error text when there is any, and update the
        // empty tip.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show2(errorMsg, 1);
        }
        updateEmptyView();
    }

    public void updateEmptyView() {
        // A null or empty list shows the tip message.
        if (dynamicPosts == null || dynamicPosts.isEmpty()) {
            binding.tvTipMsg.setVisibility(View.VISIBLE);
        } else {
            binding.tvTipMsg.setVisibility(View.GONE);
        }
    }

    public void updateBanners(ArrayList<BannerBean> data) {
        if (binding == null) {
            return;
        }
        // Null banner data is treated as empty, which hides the whole banner block.
        if (data == null) {
            data = new ArrayList<>();
        }
        banners = data;
        if (banners.isEmpty()) {
            binding.llBannerBlock.setVisibility(View.GONE);
            return;
        } else {
            binding.llBannerBlock.setVisibility(View.VISIBLE);
        }

        final Fragment fragment = this;
        // The lifecycle observer is added only on the first adapter, so refreshing the banners
        // does not register it again.
        final boolean firstBannerSetup = binding.banner.getAdapter() == null;
        binding.banner.setAdapter(new BannerImageAdapter<BannerBean>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Images load only while the activity is alive and the banner has an image URL.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && data != null
                        && !TextUtils.isEmpty(data.getImg())) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(fragment.getActivity(),
                            holder.imageView, data.getImg());
                }
            }
        }).setOnBannerListener(new DynamicListCallback(this));
        binding.banner.setIndicator(binding.bannerIndicator, false);
        // Each banner page stays 4000 ms, which is 4 seconds.
        binding.banner.setLoopTime(4000L);
        if (firstBannerSetup) {
            binding.banner.addBannerLifecycleObserver(getViewLifecycleOwner());
        }
        binding.banner.isAutoLoop(true);
        // The indicator appears only when there is more than one banner to page through.
        binding.bannerIndicator.setVisibility(banners.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for both target_type and source_type in the gift request.
     */
    private static final int GIFT_SOURCE_TYPE = 1;

    public void updateFilterChips() {
        if (!isViewReady()) {
            return;
        }
        // Before any chips are built there is nothing to style.
        if (binding.llFilterChips.getChildCount() == 0) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        for (int i = 0; i < binding.llFilterChips.getChildCount(); i++) {
            View child = binding.llFilterChips.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView chip = (TextView) child;
            // The child at selectedColumnIndex gets the selected background and white text; every
            // other child gets the normal style.
            boolean selected = i == selectedColumnIndex;
            chip.setBackgroundResource(selected ? R.drawable.bg_dynamic_filter_chip_selected
                    : R.drawable.bg_dynamic_filter_chip_normal);
            chip.setTextColor(ctx.getColor(selected ? R.color.white : R.color.theme_text_secondary));
        }
    }

    /**
     * Builds the chat info from the author's IM id, nickname and avatar, then checks the friend
     * relation before choosing the chat screen.
     */
    public void startChat(DynamicPostBean post, String animationUrl) {
        if (post.getUser() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        chatInfo.setId(post.getUser().getIm_user_id());
        chatInfo.setChatName(post.getUser().getNickname());
        chatInfo.setAvatar(post.getUser().getAvatar());
        boolean isMerchantUser = post.getUser().isMerchantAccount();
        List<String> userIds = new ArrayList<>();
        userIds.add(chatInfo.getId());
        // Only a result type of 3 on the first entry counts as a friend; an empty result counts as
        // not a friend.
        V2TIMManager.getFriendshipManager().checkFriend(userIds, 2,
                new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                        boolean isFriend = false;
                        if (v2TIMFriendCheckResults != null && !v2TIMFriendCheckResults.isEmpty()) {
                            V2TIMFriendCheckResult result = v2TIMFriendCheckResults.get(0);
                            if (3 == result.getResultType()) {
                                isFriend = true;
                            }
                        }
                        openChat(chatInfo, isFriend, animationUrl, isMerchantUser);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed check falls back to the non-friend path instead of blocking the
                        // chat.
                        openChat(chatInfo, false, animationUrl, isMerchantUser);
                    }
                });
    }

    public void openChat(ChatInfoBean chatInfo, boolean isFriend, String animationUrl, boolean isMerchantUser) {
        if (getActivity() == null) {
            return;
        }
        Intent intent;
        // Merchants go to ChatActivity with isXzsMsg set, friends go to ChatActivity with both
        // flags cleared, and everyone else goes to PlpChatActivity with isPlpMsg set.
        if (isMerchantUser) {
            PreferencesUtils.putBoolean("isXzsMsg", true);
            PreferencesUtils.putBoolean("isPlpMsg", false);
            intent = new Intent(getActivity(), ChatActivity.class);
        } else if (isFriend) {
            // 双方互为好友，走普通聊天
            PreferencesUtils.putBoolean("isXzsMsg", false);
            PreferencesUtils.putBoolean("isPlpMsg", false);
            intent = new Intent(getActivity(), ChatActivity.class);
        } else {
            PreferencesUtils.putBoolean("isXzsMsg", false);
            PreferencesUtils.putBoolean("isPlpMsg", true);
            intent = new Intent(getActivity(), PlpChatActivity.class);
        }
        intent.putExtra("ChatInfo", chatInfo);
        // The gift animation extra is added only when a URL is given.
        if (!TextUtils.isEmpty(animationUrl)) {
            intent.putExtra("extra_gift_svga", animationUrl);
        }
        startActivity(intent);
    }

    public void showChatUnlockDialog() {
        // The pending flag is cleared on every path, so a later getGifts result opens the gift
        // panel instead of this dialog.
        if (chatUnlockPost == null || giftBeans == null || giftBeans.isEmpty()) {
            chatUnlockPending = false;
            return;
        }

        dialog = DialogUtils.showChatUnlockGiftDialog(requireActivity(),
                giftBeans,
                new DynamicListChatUnlockGiftListener(this));
        chatUnlockPending = false;
    }

    public void sendGift(int position, DynamicPostBean post, int giftId, String message,
                          boolean useFreeChance) {
        // Stores the position so that the chatUnlock result marks the right item, and clears the
        // unlock post once the gift is chosen.
        pendingActionPosition = position;
        chatUnlockPost = null;

        JSONObject params = new JSONObject();
        try {
            params.put("target_type", GIFT_SOURCE_TYPE);
            params.put("target_id", post.getUser().getId());
            params.put("source_type", GIFT_SOURCE_TYPE);
            params.put("source_id", post.getId());
            params.put("gift_id", giftId);
            params.put("message", message);
            // use_vip_free is sent only when the free chance is used, and is omitted otherwise.
            if (useFreeChance) {
                params.put("use_vip_free", 1);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        sharePresenter.fetchShareHistory(params);
    }

    public void showGiftDialog() {
        // Without a target post, its author or the gift list, no panel opens.
        if (pendingGiftPost == null || pendingGiftPost.getUser() == null || giftBeans == null) {
            return;
        }
        dialog = DialogUtils.showGiftPanelDialog(requireActivity(),
                giftBeans,
                new DynamicListCallback(this),
                new DynamicListClickListener(this, 0));
    }

    /** 打开帖子详情 */
    public void openPostDetail(DynamicPostBean post) {
        // Posts without a positive id cannot open detail; the detail result comes back through
        // detailLauncher.
        if (post == null || post.getId() <= 0) return;
        Intent intent = new Intent(requireActivity(), DynamicPostDetailActivity.class);
        intent.putExtra("post_id", post.getId());
        detailLauncher.launch(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the fragment pauses and clears playingId, so no item stays marked as
        // playing.
        AudioPlayer player = AudioPlayer.instance;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (adapter != null) {
            adapter.setPlayingId(-1);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that callbacks which check binding stop touching the destroyed
        // view.
        binding = null;
        super.onDestroyView();
    }

    /**
     * 已在顶部（scrollY<=0 且无法继续上滑）时隐藏回到顶部按钮。
     */
    public void updateScrollTopButton() {
        if (binding == null) {
            return;
        }
        // The button hides only when scrollY is 0 or less and the view cannot scroll up any
        // further.
        boolean atTop = binding.scrollView.getScrollY() <= 0
                && !binding.scrollView.canScrollVertically(-1);
        binding.llScrollTop.setVisibility(atTop ? View.GONE : View.VISIBLE);
    }
}
