/*
 * Runs a one-to-one chat screen. init reads the ChatInfo bundle entry, clears the conversation's
 * unread count, fills the header from the chat info, and asks the presenters for the peer's
 * profile, affinity and match score. requestSuccess then sorts each result by its function name
 * and updates the header, follow button, badges, affinity bar and match float. Gifts go from
 * showGift through a gift grid dialog to onGiftPicked, which either sends the gift or offers a
 * recharge; a successful send plays the gift's SVGA animation, and so does a "gift_dh" broadcast.
 * The preference flag "isXzsMsg" and the configured online customer-service id switch the screen
 * into a reduced mode without follow, profile and affinity, and the static methods at the end
 * forward listener calls to the instance members.
 */
package com.jalrerio.yuanho.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityChatBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.ChatMessageActionHelper;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.OnlineStatusHelper;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SoftHideKeyBoardUtil;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.UserLevelHelper;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.jalrerio.yuanho.util.YhLog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zyq.easypermission.EasyPermission;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements IBaseView {
    /**
     * Bundle key for an SVGA gift URL. When it is present, init posts its playback to the root
     * view, so the animation starts after init has finished setting up the screen.
     */
    public static final String EXTRA_GIFT_SVGA = "extra_gift_svga";
    ActivityChatBinding binding;
    private LocalReceiver localReceiver;
    /**
     * Set at the start of init and cleared in onDestroy, so other code can reach the chat screen
     * that is currently open.
     */
    public static ChatActivity mActivity;
    /**
     * Most recently shown dialog. Click handlers dismiss it through this field, so each new dialog
     * replaces the one stored before.
     */
    Dialog dialog;
    private UserPresenter userPresenter;
    private SharePresenter sharePresenter;
    /**
     * Own profile read from preferences. init, the level getter and the VIP getter reread it, and
     * the match float uses it for the self avatar.
     */
    private UserBean userBean;
    /**
     * Gift last picked in the grid. It is kept after the send request so the sendGifts result can
     * report its id and price and play its SVGA.
     */
    private GiftBean selectGift;
    /**
     * Peer profile from the getFriendUserInfo result. It stays null until that result arrives, so
     * follow, profile and verify paths return early or fall back until then.
     */
    private UserBean friendUserBean;
    /**
     * Gift list from the getGifts result. While it is null or empty, showGift requests it instead
     * of opening the grid.
     */
    private ArrayList<GiftBean> giftBeans;
    /** The gift button was tapped before the gift list had loaded. */
    private boolean showGiftWhenLoaded;

    /**
     * Gift URL queued while an animation is showing. Only the latest one is kept, and an empty
     * string means nothing is waiting.
     */
    private String newUrl;
    ChatInfoBean mChatInfo;

    /**
     * True once the chat layout has been set up for the current visible period. onStop clears it,
     * so the next onResume builds the layout again.
     */
    private boolean isInit;
    /**
     * One-shot flag. When it is set, the next onResume skips the layout rebuild.
     */
    private boolean mSkipReloadOnNextResume;
    /**
     * Last affinity value from getAffinity. It is shown in the header and passed to the affinity
     * dialog, and it stays 0 until loaded.
     */
    private int affinity;
    /**
     * Follow state that the follow button displays.
     */
    private boolean isFollowed;
    /**
     * State sent by the last follow request. It is copied to isFollowed only when that request
     * succeeds.
     */
    private boolean requestedFollow;
    /**
     * Receives the picked photo URI when the photo request returns; setCallback sets it.
     */
    private IUIKitCallBack mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result code 3 carries a picked member, whose name card and id are
        // appended to the input as a mention.
        if (requestCode == 1 && resultCode == 3){
            String userId = data.getStringExtra("user_id_select");
            String userName = data.getStringExtra("user_namecard_select");
            binding.chatLayout.getInputLayout().appendMention(userName, userId);
        } else if (requestCode == InputLayout.REQUEST_CODE_PHOTO){
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = null;
                // For a multi-item result, the first clip item is used; otherwise the single data
                // URI is used. If neither is present, the callback still gets onSuccess, but with
                // a null URI.
                if(null != data.getClipData() && data.getClipData().getItemCount() > 0) {
                    uri = data.getClipData().getItemAt(0).getUri();
                } else {
                    if(null != data.getData()) {
                        uri = data.getData();
                    }
                }
                if (null != mCallback) {
                    mCallback.onSuccess(uri);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout listener is removed only while the input's observer is alive. Calling methods
        // on a dead ViewTreeObserver throws, so this check keeps teardown from failing.
        if (matchFloatLayoutListener != null && binding.chatLayout.getInputLayout() != null) {
            ViewTreeObserver vto = binding.chatLayout.getInputLayout().getViewTreeObserver();
            if (vto.isAlive()) {
                vto.removeOnGlobalLayoutListener(matchFloatLayoutListener);
            }
            matchFloatLayoutListener = null;
        }
        binding.chatLayout.release();
        // init() may finish before the receiver is registered
        if (localReceiver != null) {
            unregisterReceiver(localReceiver);
        }
        // Undoes the secure flag that initView adds in the isXzsMsg mode.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        matchFloatDismissed = false;
        mActivity = null;
    }

    public void setCallback(IUIKitCallBack callback){
        mCallback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops only when record-audio permission is held and an AudioPlayer instance
        // exists.
        if (EasyPermission.build().hasPermission(new String[] { Manifest.permission.RECORD_AUDIO})) {
            AudioPlayer player = AudioPlayer.instance;
            if (player != null) {
                player.stopPlay();
            }
        }
        // The chat manager's isActive flag follows visibility: it is false here and set back to
        // true in onResume.
        binding.chatLayout.getChatManager().isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChatInfo != null) {
            // Each resume with chat info logs a chat_enter event, and the peer id is added to the
            // event data.
            HashMap<String, String> data = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("chat_type", "c2c");
            data.put("peer_id", mChatInfo.getId());
            UmengAnalytics.trackEvent(this, "chat_enter", data);
        }
        // The flag is cleared here so only one resume is skipped. isInit is set so the layout
        // counts as already built for this visible period.
        if (mSkipReloadOnNextResume) {
            mSkipReloadOnNextResume = false;
            isInit = true;
        } else if ((mChatInfo != null) && !isInit) {
            binding.chatLayout.initLayout();
            binding.chatLayout.setChatInfo(mChatInfo);
        }
        binding.chatLayout.getChatManager().isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the layout for a rebuild on the next onResume, unless markSkipReloadOnNextResume
        // is called first.
        isInit = false;
    }

    public void markSkipReloadOnNextResume() {
        mSkipReloadOnNextResume = true;
    }

    public ChatLayout getChatLayout(){
        if (binding != null) {
            return binding.chatLayout;
        }
        return null;
    }

    /**
     * Returns the peer's level when Utils allows showing it, otherwise 0. It also returns 0 while
     * the peer profile has not loaded.
     */
    public int getFriendLevelShouldShowLevelEffect() {
        if (friendUserBean != null && Utils.shouldShowLevelOf(friendUserBean)) {
            return friendUserBean.getLevel();
        } else {
            return 0;
        }
    }

    public UserBean getFriendUserBean() {
        return friendUserBean;
    }

    /**
     * Returns the peer's valid VIP tier when the badge should show, otherwise -1.
     */
    public int getFriendVipTier() {
        if (Utils.shouldShowVipBadge(friendUserBean)) {
            return Utils.getValidVipTier(friendUserBean);
        }
        return -1;
    }

    /**
     * Rereads the own profile from preferences on every call, so it picks up a profile saved after
     * getUserInfo. Returns 0 when there is no profile or the level is hidden.
     */
    public int getMyLevelAndShouldShowLevelEffect() {
        userBean = PreferencesUtils.getObject(UserBean.class);
        if (userBean != null && Utils.shouldShowLevelFor(userBean, true)) {
            return userBean.getLevel();
        }
        return 0;
    }

    /**
     * Like the level getter, this rereads preferences each time; it returns -1 when the own VIP
     * badge should not show.
     */
    public int getMyVipTier() {
        userBean = PreferencesUtils.getObject(UserBean.class);
        if (Utils.shouldShowVipBadgeFor(userBean, true)) {
            return Utils.getValidVipTier(userBean);
        }
        return -1;
    }

    /**
     * Uses binding and its views from the first line on, so initView must have inflated the
     * binding before this runs.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assist(this);
        ThemeManager.applyTheme(this);
        PreferencesUtils.putBoolean("isPlpMsg", false);
        // The instance is published before the extras are checked, so it is set even when the
        // screen finishes right away.
        mActivity = this;
        // The match float listener is registered before the bundle check, and onDestroy removes it
        // in either case.
        setupMatchFloat();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        userPresenter = new UserPresenter(this);
        sharePresenter = new SharePresenter(this);

        mChatInfo = (ChatInfoBean) bundle.getSerializable("ChatInfo");

        // Only gift_dh broadcasts reach LocalReceiver, and RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("gift_dh");
        localReceiver = new LocalReceiver();
        registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        String immediateSvga = bundle.getString(EXTRA_GIFT_SVGA);
        if (!TextUtils.isEmpty(immediateSvga)) {
            binding.getRoot().post(() -> playGiftAnimation(immediateSvga));
        }
        binding.ivBack.setOnClickListener(v -> finish());

        if (mChatInfo != null) {
            // The conversation id is the peer id with a c2c_ prefix; for example, peer 1024 gives
            // c2c_1024.
            rendMsg("c2c_" + mChatInfo.getId());
            userBean = PreferencesUtils.getObject(UserBean.class);
            binding.rlTip.setVisibility(View.GONE);
            ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
            // When the peer id equals the configured online customer-service id, the header shows
            // fixed service icons and texts and no profile requests are made. Integer.parseInt
            // throws if the id is not numeric.
            if (configBean != null && configBean.getOnlineCsUserId() == Integer.parseInt(mChatInfo.getId())){
                binding.civHead.setImageResource(R.mipmap.ic_msg_zxkf_tb);
                binding.tvName.setText(getString(R.string.msg_sj_kf));
                binding.tvSJ.setText(getString(R.string.label_axkf_gf));
                binding.ivSex.setVisibility(View.GONE);
                binding.rlTip.setVisibility(View.GONE);
                binding.tvTip.setText(getString(R.string.label_chat_zxkf_tip));
                binding.tvDcJb.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(mChatInfo.getChatName())) {
                    binding.tvName.setText(mChatInfo.getChatName());
                }
                if (!TextUtils.isEmpty(mChatInfo.getAvatar())) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.civHead, mChatInfo.getAvatar());
                }
                // One JSON object is reused. user_id goes to getFriendUserInfo, then, outside the
                // isXzsMsg mode, to_user_id is added for getAffinity and the match score is
                // requested by id.
                JSONObject params = new JSONObject();
                try {
                    params.put("user_id", Integer.parseInt(mChatInfo.getId()));
                    userPresenter.getFriendUserInfo(params);
                    if (!PreferencesUtils.getBoolean("isXzsMsg")) {
                        params.put("to_user_id", Integer.parseInt(mChatInfo.getId()));
                        userPresenter.getAffinity(params);
                        userPresenter.getMatchScore(Integer.parseInt(mChatInfo.getId()));
                    }
                } catch (JSONException e) {
                    // On a JSON error, init returns before the chat layout, header buttons and
                    // message listeners are set up.
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
            }
            // isInit is set before the first onResume, so that resume does not build the layout a
            // second time.
            isInit = true;
            binding.chatLayout.initLayout();
            binding.chatLayout.setChatInfo(mChatInfo);
            // The isXzsMsg mode shows tvSJ, hides the more button and follow, and queries the
            // online status. The normal mode shows more and follow instead.
            if (PreferencesUtils.getBoolean("isXzsMsg")) {
                binding.tvSJ.setVisibility(View.VISIBLE);
                binding.ivSex.setVisibility(View.GONE);
                binding.ivRight.setVisibility(View.INVISIBLE);
                binding.tvFollow.setVisibility(View.GONE);
                getUserStatus();
            } else {
                binding.ivRight.setVisibility(View.VISIBLE);
                binding.tvFollow.setVisibility(View.VISIBLE);
                binding.ivSex.setVisibility(View.GONE);
                binding.tvSJ.setVisibility(View.GONE);
            }
            binding.ivRight.setImageResource(R.mipmap.icon_more_tb);
            binding.ivRight.setOnClickListener(v -> gotoFriendProfile());
            binding.tvFollow.setOnClickListener(v -> toggleFollow());
            binding.tvHgd.setOnClickListener(v -> showAffinity());

            // Service and isXzsMsg chats get no profile click on the header or the name.
            if (isServiceOrAssistantChat()) {
                binding.rlHead.setOnClickListener(null);
                binding.tvName.setOnClickListener(null);
                binding.rlHead.setClickable(false);
                binding.tvName.setClickable(false);
            } else {
                binding.rlHead.setOnClickListener(v -> toUserProfileActivity());
                binding.tvName.setOnClickListener(v -> toUserProfileActivity());
            }
            // A long press opens the message actions. Tapping the peer's avatar opens their
            // profile, but not for own messages, service chats, or before the peer profile has
            // loaded. Tapping a reply quote scrolls to the quoted message.
            binding.chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
                @Override
                public void onMessageLongClick(View view, int position, MessageInfoBean messageBean) {
                    ChatMessageActionHelper.showMessageActionPopup(ChatActivity.this, binding.chatLayout, view, messageBean);
                }

                @Override
                public void onUserIconClick(View view, int position, MessageInfoBean messageBean) {
                    if (messageBean == null || messageBean.isSelf()) {
                        return;
                    }
                    if (isServiceOrAssistantChat()) {
                        return;
                    }
                    if (friendUserBean != null && friendUserBean.getId() > 0) {
                        UserProfileActivity.start(ChatActivity.this, friendUserBean.getId(), true);
                    }
                }

                @Override
                public void onReplyQuoteClick(View view, int position, MessageInfoBean messageBean) {
                    ChatMessageActionHelper.scrollToReplyOrigin(binding.chatLayout, messageBean);
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        // In the isXzsMsg mode, the secure window flag is added before content is set, which
        // blocks screenshots and screen capture of this chat.
        if (PreferencesUtils.getBoolean("isXzsMsg")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The bottom padding view takes the navigation bar height, in px, as the insets listener
        // reports it.
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                navigationBarHeight -> {
                    int navigationBarHeightInt = navigationBarHeight;// 获取到高度（单位为px）
                    androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：",
                            navigationBarHeight, "px");
                    binding.mainNavigationBarPadding.getLayoutParams().height = navigationBarHeightInt;
                });
    }

    private void getUserStatus(){
        if (mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId())){
            // When Utils.isLevelSixOrAbove is false, the status view is hidden and no query is
            // sent.
            if (!Utils.isLevelSixOrAbove()) {
                binding.tvStatus.setVisibility(View.GONE);
                return;
            }
            ArrayList<String> userList = new ArrayList<>();
            userList.add(mChatInfo.getId());
            OnlineStatusHelper.queryOnlineStatus(userList, this::applyOnlineStatus);
        }
    }

    /**
     * Callback of the status query, which returns if the screen is finishing. If the map has no
     * entry for the peer id, the status is hidden; true shows online in one color and false shows
     * offline in another.
     */
    private void applyOnlineStatus(HashMap onlineStatuses) {
        if (isFinishing() || binding == null) return;
        Boolean isOnline = onlineStatuses != null
                ? (Boolean) onlineStatuses.get(mChatInfo.getId()) : null;
        if (isOnline == null) {
            binding.tvStatus.setVisibility(View.GONE);
            return;
        }
        binding.tvStatus.setVisibility(View.VISIBLE);
        if (isOnline) {
            binding.tvStatus.setText(getString(R.string.label_online));
            binding.tvStatus.setTextColor(getColor(R.color.color_2ad));
        } else {
            binding.tvStatus.setText(getString(R.string.label_offline));
            binding.tvStatus.setTextColor(getColor(R.color.text_ff99));
        }
    }

    @Override
    public void requestFail(int code, String msg) {
        // Code 10007 shows the recharge tip dialog, whose button closes it and opens
        // ShellActivity. Any other failure shows its message as a toast.
        if (code == 10007) {
            dialog = DialogUtils.showPlpCzTipDialog(this, v -> {
                dialog.dismiss();
                IntentUtils.startActivity(this, ShellActivity.class);
            });
            return;
        }
        ToastUtils.show(msg, 1);
    }

    @Override
    public void requestSuccess(Object data) {
        if (data instanceof ShareResult) {
            if ("momentFollow".equals(((ShareResult) data).getFunctionName())){
                // The follow state is set locally when the request succeeds. toggleFollow stored
                // the requested state, so the state matches what was requested.
                isFollowed = requestedFollow;
                if (friendUserBean != null) {
                    friendUserBean.setFollowed(isFollowed);
                }
                updateFollowUi();
            }
        } else if (data instanceof UserResult) {
            UserResult result = (UserResult) data;
            //更新对方信息
            if (result.getFunctionName().equals("getFriendUserInfo")) {
                if (result.getData() != null) {
                    // The peer's level is cached. The header name comes from the profile only when
                    // the chat info had no name, and that name is stored back into the chat info
                    // so later calls and the verify call use it.
                    friendUserBean = result.getData();
                    UserLevelHelper.cacheLevel(friendUserBean);
                    if (!PreferencesUtils.getBoolean("isXzsMsg")) {
                        if (TextUtils.isEmpty(mChatInfo.getChatName())) {
                            binding.tvName.setText(friendUserBean.getNickname());
                            mChatInfo.setChatName(friendUserBean.getNickname());
                        } else {
                            binding.tvName.setText(mChatInfo.getChatName());
                        }
                    }
                    binding.tvName.setTextColor(getColor(R.color.theme_text_primary));
                    @DrawableRes int levelIcon = Utils.getLevelIconOf(friendUserBean);
                    if (levelIcon != 0) {
                        binding.ivTxk.setVisibility(View.VISIBLE);
                        binding.ivTxk.setImageResource(levelIcon);
                    } else {
                        binding.ivTxk.setVisibility(View.GONE);
                    }
                    binding.tvName.setCompoundDrawables(null, null, null, null);
                    // The loaded avatar replaces the one in the chat info, so calls and the match
                    // float fall back to the newer one.
                    if (!TextUtils.isEmpty(friendUserBean.getAvatar())){
                        mChatInfo.setAvatar(friendUserBean.getAvatar());
                        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.civHead, friendUserBean.getAvatar());
                    }
                    bindChatSexIcon();
                    isFollowed = friendUserBean.isFollowed();
                    updateFollowUi();
                    bindChatBadges();
                    // The input layout and message list are redrawn once the peer profile has
                    // changed.
                    if (binding.chatLayout.getInputLayout() != null){
                        binding.chatLayout.getInputLayout().refresh();
                    }
                    if (binding.chatLayout.getMessageLayout().getAdapter() != null){
                        binding.chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (result.getFunctionName().equals("getAffinity")) {
                if (!PreferencesUtils.getBoolean("isXzsMsg")) {
                    affinity = result.getAffinity();
                    binding.llHgd.setVisibility(View.VISIBLE);
                    // The label is followed by the number; for example, affinity 35 shows the
                    // label_hgd text followed by 35.
                    binding.tvHgd.setText(getString(R.string.label_hgd) + affinity);
                }
            } else if (result.getFunctionName().equals("getMatchScore")) {
                showMatchFloat(result.getMatchScore());
            } else if (result.getFunctionName().equals("getUserInfo")) {
                // The own profile is saved only when it has a positive id. This request follows a
                // gift send, so the stored balance that onGiftPicked checks gets updated.
                if (result.getData() != null && result.getData().getId() > 0) {
                    PreferencesUtils.putObject(result.getData());
                }
            } else if (result.getFunctionName().equals("getGifts")) {
                giftBeans = result.getGiftBeans();
                // The grid opens only if a tap was waiting and the list is not empty. An empty
                // list leaves the flag set until a later load.
                if (showGiftWhenLoaded && giftBeans != null && !giftBeans.isEmpty() && !isFinishing()) {
                    showGiftWhenLoaded = false;
                    showGift();
                }
            } else if (result.getFunctionName().equals("sendGifts")) {
                // The event always carries success=true. Gift id and shell cost are added only
                // when a gift is selected.
                HashMap<String, String> data2 = new HashMap<>();
                if (selectGift != null) {
                    data2.put("gift_id", String.valueOf(selectGift.getId()));
                    data2.put("shell_cost", String.valueOf(selectGift.getPrice()));
                }
                data2.put("success", "true");
                UmengAnalytics.trackEvent(this, "chat_gift_send", data2);
                if (selectGift != null) {
                    int shellCost = selectGift.getPrice();
                    PayAnalyticsHelper.reportConsume(this, "gift_send", String.valueOf(selectGift.getId()), shellCost);
                }

                // After a send, the own profile is reloaded, the gift animation plays and the list
                // scrolls to the end.
                userPresenter.getUserInfo();
                if (null != selectGift) {
                    playGiftAnimation(selectGift.getSvga());
                }
                scrollToEnd();
            }
        }
    }

    /**
     * Waits 100 ms on a Timer thread, then scrolls on the UI thread. The timer cancels itself
     * after its one run, so its thread ends.
     */
    public void scrollToEnd() {
        Timer timer = new Timer();
            //设置线程的延迟时间
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.chatLayout.getMessageLayout().scrollToEnd();
                        }
                    });
                    timer.cancel();
                }
            }, 100);
    }

    /**
     * Plays the giftUrl extra of each gift_dh broadcast through the same queue as sent gifts.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "gift_dh")) {
                String giftUrl = intent.getStringExtra("giftUrl");
                playGiftAnimation(giftUrl);
            }
        }
    }

    /**
     * Shows the affinity dialog with the current value; its button closes the dialog and opens the
     * gift grid.
     */
    public void showAffinity(){
        dialog = DialogUtils.showHgdTipDialog(this, affinity, v -> {
            dialog.dismiss();
            showGift();
        });
    }

    public void showGift(){
        // With no gift list yet, this call requests it, and the dialog opens when it arrives.
        if(null == giftBeans || giftBeans.isEmpty()){
            showGiftWhenLoaded = true;
            userPresenter.getGifts();
        } else {
            // The picked position comes back to onGiftPicked as a string.
            dialog = DialogUtils.showGiftGridDialog(this, giftBeans, this::onGiftPicked);
        }
    }

    /**
     * The position string is an index into giftBeans; for example, "2" picks the third gift. A
     * send is requested only when the own balance from preferences covers the price. For example,
     * a balance of 100 and a price of 120 log chat_gift_insufficient and show the recharge dialog
     * instead.
     */
    private void onGiftPicked(String position) {
        dialog.dismiss();
        selectGift = giftBeans.get(Integer.parseInt(position));
        UserBean myBean = PreferencesUtils.getObject(UserBean.class);
        if (selectGift != null && myBean.getTotalBalance() >= selectGift.getPrice()) {
            JSONObject params = new JSONObject();
            try {
                params.put("gift_id", selectGift.getId());
                params.put("to_user_id", Integer.parseInt(mChatInfo.getId()));
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            userPresenter.sendGifts(params);
            return;
        }
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("gift_id", String.valueOf(selectGift.getId()));
        UmengAnalytics.trackEvent(this, "chat_gift_insufficient", eventData);
        dialog = DialogUtils.showPlpCzTipDialog(this, v -> {
            dialog.dismiss();
            IntentUtils.startActivity(this, ShellActivity.class);
        });
    }

    /**
     * The sex icon shows only for an ordinary peer with a loaded profile whose sex is 1 or 2, each
     * value with its own icon. In all other cases it is hidden.
     */
    private void bindChatSexIcon() {
        if (binding == null) {
            return;
        }
        if (PreferencesUtils.getBoolean("isXzsMsg")){
            binding.ivSex.setVisibility(View.GONE);
            return;
        }
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        if (configBean != null && mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId())
                && configBean.getOnlineCsUserId() == Integer.parseInt(mChatInfo.getId())){
            binding.ivSex.setVisibility(View.GONE);
            return;
        }
        if (friendUserBean == null) {
            binding.ivSex.setVisibility(View.GONE);
            return;
        }
        if (friendUserBean.getSex() == 1) {
            binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nan_2);
            binding.ivSex.setVisibility(View.VISIBLE);
        } else if (friendUserBean.getSex() == 2) {
            binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nv_2);
            binding.ivSex.setVisibility(View.VISIBLE);
        } else {
            binding.ivSex.setVisibility(View.GONE);
        }
    }

    /**
     * The real-person badge needs the verified flag outside the isXzsMsg mode. The verifiable
     * badge also needs verification enabled, and only then does it get a click that opens the
     * verify sheet.
     */
    private void bindChatBadges() {
        if (binding == null) {
            return;
        }
        boolean showRealNameBadge = !PreferencesUtils.getBoolean("isXzsMsg")
                && friendUserBean != null && friendUserBean.isRealNameVerified();
        boolean showVerifiableBadge = showRealNameBadge && friendUserBean.isVerificationEnabled();
        binding.ivBadgeRealPerson.setVisibility(showRealNameBadge ? View.VISIBLE : View.GONE);
        binding.ivBadgeVerifiable.setVisibility(showVerifiableBadge ? View.VISIBLE : View.GONE);
        if (showVerifiableBadge) {
            binding.ivBadgeVerifiable.setOnClickListener(v -> showVerifyInteractSheet());
        } else {
            binding.ivBadgeVerifiable.setOnClickListener(null);
        }
    }

    private void onVerifiableBadgeClick() {
        if (friendUserBean == null || friendUserBean.getId() <= 0) {
            return;
        }
        VerifyCardCallHelper.loadPeerConfig(friendUserBean.getId(), new VerifyCardCallHelper.PeerConfigCallback() {
            @Override
            public void onSuccess(@NonNull VerifyCardCallHelper.PeerVerifyCardData data) {
                if (isFinishing()) {
                    return;
                }
                VerifyCallGiftOption giftOption = data.priceVerifyOption;
                if (giftOption == null) {
                    ToastUtils.show(getString(R.string.label_verify_peer_gift_empty), 1);
                    return;
                }
                dialog = DialogUtils.showVerifyCardDialog(ChatActivity.this, giftOption,
                        v -> VerifyCardCallHelper.startCall(ChatActivity.this, mChatInfo.getId(),
                                mChatInfo.getChatName(), mChatInfo.getAvatar(), "verify", giftOption));
            }

            @Override
            public void onError(String errorMessage) {
                if (!isFinishing()) {
                    ToastUtils.show(errorMessage, 1);
                }
            }
        });
    }

    /**
     * Plays one SVGA at a time. While the view is visible, a new URL is only queued in newUrl and
     * replaces any earlier queued one. When an animation finishes or fails to load, the view hides
     * and the queued URL plays. For example, if gifts B and C arrive while A plays, C replaces B
     * and plays after A.
     */
    private void playGiftAnimation(String giftUrl) {
        if (binding.ivGiftDh.getVisibility() == View.VISIBLE) {
            newUrl = giftUrl;
            return;
        }
        // The queue is emptied before playing, so this URL is not played again when it finishes.
        newUrl = "";
        binding.ivGiftDh.setVisibility(View.VISIBLE);
        binding.ivGiftDh.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The drawable is reset to transparent and the view hidden, so the next call sees
                // the view as free.
                binding.ivGiftDh.stopAnimation();
                binding.ivGiftDh.setImageResource(R.color.transparent);
                binding.ivGiftDh.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newUrl)) {
                    playGiftAnimation(newUrl);
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.decodeFromURL(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    binding.ivGiftDh.setImageDrawable(drawable);
                    binding.ivGiftDh.startAnimation();
                }

                @Override
                public void onError() {
                    binding.ivGiftDh.setImageResource(R.color.transparent);
                    binding.ivGiftDh.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(newUrl)) {
                        playGiftAnimation(newUrl);
                    }
                }
            });
        } catch (MalformedURLException e) {
            binding.ivGiftDh.setImageResource(R.color.transparent);
            binding.ivGiftDh.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ChatDetailActivity with the peer profile in the bundle. It does nothing until that
     * profile has loaded.
     */
    private void gotoFriendProfile(){
        if (friendUserBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("friendUserBean", friendUserBean);
            IntentUtils.startActivityWithBundle(this, ChatDetailActivity.class, bundle);
        }
    }

    /**
     * Clears the unread count of the conversation with the current time as the cleanup timestamp.
     * Success and failure are only logged.
     */
    private void rendMsg(String conversationID){
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID, System.currentTimeMillis(), 0, new V2TIMCallback(){
            @Override
            public void onSuccess() {
                YhLog.logInfo("imsdk cleanConversationUnreadMessageCount success");
            }
            @Override
            public void onError(int code, String desc) {
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logErrorCode(code,
                        "imsdk cleanConversationUnreadMessageCount failure, code:", ", desc:", desc);
            }
        });
    }

    /**
     * Set when the user closes the match float, after which later match scores no longer show it.
     */
    private boolean matchFloatDismissed = false;
    /**
     * Kept so onDestroy can remove it from the input layout's observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener matchFloatLayoutListener;

    private void setupMatchFloat() {
        // Closing hides the float for the rest of this screen's life, and tapping its body opens
        // the peer profile.
        binding.includeMatchFloat.closeButton.setOnClickListener(v -> {
            matchFloatDismissed = true;
            binding.includeMatchFloat.root.setVisibility(View.GONE);
        });
        binding.includeMatchFloat.container.setOnClickListener(v -> toUserProfileActivity());
        bindMatchFloatToInputHeight();
    }

    /**
     * 监听输入框布局变化（键盘弹起/收起、加号面板切换），动态调整浮层 margin。
     */
    private void bindMatchFloatToInputHeight() {
        // Without an input layout no listener is kept, and onDestroy's null check then skips
        // removal.
        View inputLayout = binding.chatLayout.getInputLayout();
        if (inputLayout == null) {
            return;
        }
        matchFloatLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateMatchFloatBottomMargin();
            }
        };
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(matchFloatLayoutListener);
    }

    /**
     * The score shows as a percent; for example, 87 gives 87%. The peer avatar comes from the
     * loaded profile first and from the chat info otherwise. The margin is computed in a post, so
     * the float has been laid out first.
     */
    private void showMatchFloat(int matchScore) {
        if (matchFloatDismissed) {
            return;
        }
        binding.includeMatchFloat.root.setVisibility(View.VISIBLE);
        binding.includeMatchFloat.matchScore.setText(matchScore + "%");
        // 设置对端头像
        if (friendUserBean != null && !TextUtils.isEmpty(friendUserBean.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.includeMatchFloat.peerImage, friendUserBean.getAvatar());
        } else if (mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.includeMatchFloat.peerImage, mChatInfo.getAvatar());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.includeMatchFloat.selfImage, userBean.getAvatar());
        }
        binding.includeMatchFloat.root.post(() -> updateMatchFloatBottomMargin());
    }

    /**
     * Places the float just above the input. The margin is the root height minus the input's top
     * offset within the root, plus 8 dp. For example, a root 2000 px tall, an input top 1700 px
     * below the root top and 8 dp of 24 px give 324 px. Negative results become 0, and it returns
     * early while the input has no height.
     */
    private void updateMatchFloatBottomMargin() {
        View root = binding.includeMatchFloat.root;
        View inputLayout = binding.chatLayout.getInputLayout();
        View composeAnchor = binding.getRoot();
        if (inputLayout == null || inputLayout.getHeight() <= 0) {
            return;
        }
        int[] inputLocation = new int[2];
        int[] anchorLocation = new int[2];
        inputLayout.getLocationInWindow(inputLocation);
        composeAnchor.getLocationInWindow(anchorLocation);
        int offsetPx = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int bottomMargin = composeAnchor.getHeight() - (inputLocation[1] - anchorLocation[1]) + offsetPx;
        if (bottomMargin < 0) {
            bottomMargin = 0;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Layout params are set only on change. Setting them triggers another layout pass, which
        // calls this method again through the global layout listener, so this check stops the
        // loop.
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin;
            root.setLayoutParams(layoutParams);
        }
    }

    /**
     * Parses the peer id from the chat info, and a non-numeric id only shows the empty-gift toast.
     * It then loads the peer's verify config and shows the sheet, unless the screen is finishing
     * by then.
     */
    private void showVerifyInteractSheet() {
        int peerId;
        try {
            peerId = Integer.parseInt(mChatInfo.getId());
        } catch (NumberFormatException e) {
            ToastUtils.show(getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        VerifyCardCallHelper.loadPeerConfig(peerId, new VerifyCardCallHelper.PeerConfigCallback() {
            @Override
            public void onSuccess(@NonNull VerifyCardCallHelper.PeerVerifyCardData data) {
                if (isFinishing()) {
                    return;
                }
                showVerifyInteractSheetWithData(data);
            }

            @Override
            public void onError(String errorMessage) {
                if (!isFinishing()) {
                    ToastUtils.show(errorMessage, 1);
                }
            }
        });
    }

    /**
     * Each sheet entry gets the loaded config: gift opens the verify card dialog, and video and
     * voice open gift option dialogs that start the call.
     */
    private void showVerifyInteractSheetWithData(@NonNull VerifyCardCallHelper.PeerVerifyCardData data) {
        dialog = DialogUtils.showVerifyInteractSheet(this,
                giftView -> onVerifyGiftClick(this, data, giftView),
                videoView -> onVideoCallSheetClick(this, data, videoView),
                voiceView -> onVoiceCallSheetClick(this, data, voiceView));
    }

    /**
     * When VerifyCardCallHelper.isCallable accepts the peer, the verify sheet opens; otherwise the
     * invite screen is started.
     */
    public void hdKz() {
        if (VerifyCardCallHelper.isCallable(friendUserBean)) {
            showVerifyInteractSheet();
            return;
        }
        startLegacyHdInvite();
    }

    private void startLegacyHdInvite() {
        UmengAnalytics.trackEvent(this, "hd_invite_send", null);
        // The invite screen gets the peer id, name and avatar from the chat info, with isCall set
        // to true.
        Intent mIntent = new Intent(this, InviteHdActivity.class);
        mIntent.putExtra("friendUID", mChatInfo.getId());
        mIntent.putExtra("friendName", mChatInfo.getChatName());
        mIntent.putExtra("friendAvatar", mChatInfo.getAvatar());
        mIntent.putExtra("isCall", true);
        startActivity(mIntent);
    }

    /**
     * Service and isXzsMsg chats never open a profile, and other chats open it only once the peer
     * profile with a positive id has loaded.
     */
    private void toUserProfileActivity(){
        if (isServiceOrAssistantChat()) {
            return;
        }
        if (friendUserBean != null && friendUserBean.getId() > 0) {
            UserProfileActivity.start(this, friendUserBean.getId(), true);
        }
    }

    /**
     * Sends the opposite of the shown state. isFollowed changes only on success, so taps made
     * before a reply each send that same opposite value.
     */
    private void toggleFollow(){
        if (friendUserBean == null || friendUserBean.getId() <= 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", friendUserBean.getId());
            requestedFollow = !isFollowed;
            params.put("follow", requestedFollow);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        sharePresenter.submitShareRecord(params);
    }

    /**
     * The isXzsMsg mode always hides the button; otherwise the text and color follow isFollowed.
     */
    private void updateFollowUi() {
        if (PreferencesUtils.getBoolean("isXzsMsg")) {
            binding.tvFollow.setVisibility(View.GONE);
            return;
        }
        binding.tvFollow.setVisibility(View.VISIBLE);
        if (isFollowed) {
            binding.tvFollow.setText(R.string.label_chat_followed);
            binding.tvFollow.setTextColor(getColor(R.color.theme_text_hint));
        } else {
            binding.tvFollow.setText(R.string.label_chat_follow);
            binding.tvFollow.setTextColor(getColor(R.color.theme_chat_accent));
        }
    }

    /**
     * True in the isXzsMsg mode, or when the peer id equals the configured online customer-service
     * id.
     */
    private boolean isServiceOrAssistantChat() {
        if (PreferencesUtils.getBoolean("isXzsMsg")) {
            return true;
        }
        ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
        return configBean != null && mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId()) &&
                configBean.getOnlineCsUserId() == Integer.parseInt(mChatInfo.getId());
    }

    // Static entries of the app's listener classes (ChatClickListener, ChatCallbackListener,
    // PeerVerifyClickListener, GiftOptionClickListener, ChatTextRunnable, LayoutReadyListener,
    // DeferredTaskRunnable, ActivityIntegerConsumer) into this screen.

    public static void onNavBarHeightChanged(ChatActivity activity, Integer height) {
        // Sets the bottom padding view's height in px, as the insets listener in initView does.
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    /**
     * Does the same as the close button wired in setupMatchFloat.
     */
    public static void dismissMatchFloat(ChatActivity activity, View view) {
        activity.matchFloatDismissed = true;
        activity.binding.includeMatchFloat.root.setVisibility(View.GONE);
    }

    public static void onMatchFloatProfileClick(ChatActivity activity, View view) {
        activity.toUserProfileActivity();
    }

    public static void onBackClick(ChatActivity activity, View view) {
        activity.finish();
    }

    public static void onFriendProfileClick(ChatActivity activity, View view) {
        activity.gotoFriendProfile();
    }

    public static void toggleFollowClick(ChatActivity activity, View view) {
        activity.toggleFollow();
    }

    public static void onAffinityBadgeClick(ChatActivity activity, View view) {
        activity.showAffinity();
    }

    public static void onUserProfileClick(ChatActivity activity, View view) {
        activity.toUserProfileActivity();
    }

    public static void onAvatarClick(ChatActivity activity, View view) {
        activity.toUserProfileActivity();
    }

    public static void onVerifyBadgeClick(ChatActivity activity, View view) {
        activity.showVerifyInteractSheet();
    }

    /** The recharge dialog's button: the dialog closes and the shell page opens. */
    public static void onRechargeClick(ChatActivity activity, View view) {
        activity.dialog.dismiss();
        IntentUtils.startActivity(activity, ShellActivity.class);
    }

    /**
     * Shares the recharge behavior of onRechargeClick.
     */
    public static void onGiftShellClick(ChatActivity activity, View view) {
        onRechargeClick(activity, view);
    }

    /** The affinity dialog's button: the dialog closes and the gift dialog opens. */
    public static void onAffinityClick(ChatActivity activity, View view) {
        activity.dialog.dismiss();
        activity.showGift();
    }

    /**
     * Forwards the status map to applyOnlineStatus, which handles a null map and a finishing
     * screen.
     */
    public static void onOnlineStatusLoaded(ChatActivity activity, HashMap dataMap) {
        activity.applyOnlineStatus(dataMap);
    }

    /**
     * Starts a video_call with the peer id, name and avatar from the chat info and the chosen gift
     * option.
     */
    public static void startVideoCallWithOption(ChatActivity activity, VerifyCallGiftOption option) {
        VerifyCardCallHelper.startCall(activity, activity.mChatInfo.getId(), activity.mChatInfo.getChatName(),
                activity.mChatInfo.getAvatar(), "video_call", option);
    }

    /**
     * Starts a voice_call with the same peer data as the video call.
     */
    public static void startVoiceCallWithOption(ChatActivity activity, VerifyCallGiftOption option) {
        VerifyCardCallHelper.startCall(activity, activity.mChatInfo.getId(), activity.mChatInfo.getChatName(),
                activity.mChatInfo.getAvatar(), "voice_call", option);
    }

    /**
     * Starts a call of type verify with the peer's verify gift option.
     */
    public static void onVerifyOptionClick(ChatActivity activity, VerifyCallGiftOption option, View view) {
        VerifyCardCallHelper.startCall(activity, activity.mChatInfo.getId(), activity.mChatInfo.getChatName(),
                activity.mChatInfo.getAvatar(), "verify", option);
    }

    /**
     * Forwards the grid's position string to onGiftPicked.
     */
    public static void onGiftSelected(ChatActivity activity, String value) {
        activity.onGiftPicked(value);
    }

    /** The verify sheet's gift entry: without the peer's verify gift only a toast shows. */
    public static void onVerifyGiftClick(ChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        VerifyCallGiftOption giftOption = data.priceVerifyOption;
        if (giftOption == null) {
            ToastUtils.show(activity.getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        activity.dialog = DialogUtils.showVerifyCardDialog(activity, giftOption,
                v -> onVerifyOptionClick(activity, giftOption, v));
    }

    public static void onVideoCallSheetClick(ChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        // Video passes false and the video options, while voice below passes true and the voice
        // options; each pick starts the matching call.
        activity.dialog = DialogUtils.showVerifyCallGiftDialog(activity, false, data.videoGiftOptions,
                videoOption -> startVideoCallWithOption(activity, videoOption));
    }

    public static void onVoiceCallSheetClick(ChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        activity.dialog = DialogUtils.showVerifyCallGiftDialog(activity, true, data.voiceGiftOptions,
                voiceOption -> startVoiceCallWithOption(activity, voiceOption));
    }

    /**
     * Recomputes the float margin from the current input position.
     */
    public static void syncMatchFloatMargin(ChatActivity activity) {
        activity.updateMatchFloatBottomMargin();
    }

    /**
     * Does the same as syncMatchFloatMargin.
     */
    public static void refreshMatchFloatMargin(ChatActivity activity) {
        activity.updateMatchFloatBottomMargin();
    }

    /**
     * Sends the URL through the same play-or-queue path as broadcasts and sent gifts.
     */
    public static void onGiftDhReceived(ChatActivity activity, String giftUrl) {
        activity.playGiftAnimation(giftUrl);
    }
}
