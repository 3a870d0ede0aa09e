/*
 * Runs the bottle chat screen. init reads the chat info from the intent, wires the header, input
 * and message-list callbacks, registers a receiver for gift animations, asks UserPresenter for the
 * peer's profile and builds the chat panel. Every presenter reply comes back through
 * requestSuccess, which dispatches on its function name to fill in the profile, open the gift
 * grid, follow up a sent gift or store the refreshed own profile. The isInit and
 * mSkipReloadOnNextResume flags decide in onResume whether the panel is rebuilt after the screen
 * was stopped. The static methods are the entries the app's listener classes call into this
 * screen.
 */
package com.jalrerio.yuanho.ui.message;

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

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityChatBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.tx.chat.ChatMessageActionHelper;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chat of a bottle: a one-to-one chat with a stranger met through a drift bottle. It shows
 * the same chat panel as ChatActivity, with gifts and paid voice and video calls.
 */
public class PlpChatActivity extends BaseActivity implements IBaseView {
    /**
     * Intent extra naming a gift animation to play once the screen opens.
     */
    public static final String EXTRA_GIFT_SVGA = "extra_gift_svga";
    /** The open bottle chat; null while none is open. */
    public static PlpChatActivity mActivity;

    public ActivityChatBinding binding;
    public ChatInfoBean mChatInfo;
    public UserPresenter userPresenter;
    public UserBean friendUserBean;
    public ArrayList<GiftBean> giftBeans;
    public GiftBean selectGift;
    public IUIKitCallBack mCallback;
    /**
     * True while the chat panel is set up for the current start; onStop clears it so the next
     * onResume rebuilds the panel.
     */
    public boolean isInit;
    /**
     * When set, the next onResume skips one rebuild and counts the panel as still set up.
     */
    public boolean mSkipReloadOnNextResume;
    /**
     * Call type chosen in startPaidCall, read back when the peer's options arrive and again when
     * one of them is picked.
     */
    public String pendingCallType;
    /**
     * The dialog currently shown; each new dialog overwrites it, and the gift, recharge and verify
     * handlers dismiss through it.
     */
    public Dialog dialog;
    private BroadcastReceiver giftReceiver;

    @Override
    public void initView() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 10));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before the chat info check, so even a screen that finishes at once stays published
        // until its onDestroy clears it.
        mActivity = this;
        PreferencesUtils.putBoolean("isPlpMsg", true);
        mChatInfo = (ChatInfoBean) getIntent().getSerializableExtra("ChatInfo");
        // Without chat info there is nothing to show; onDestroy checks mChatInfo so a panel that
        // was never set up is not released.
        if (mChatInfo == null) {
            finish();
            return;
        }
        userPresenter = new UserPresenter(this);
        binding.ivBack.setOnClickListener(new PlpChatClickListener(this, 0));
        binding.ivRight.setImageResource(R.mipmap.icon_more_tb);
        binding.ivRight.setOnClickListener(new PlpChatClickListener(this, 1));
        binding.tvFollow.setVisibility(View.GONE);
        // The header shows the chat id until a name is known; requestSuccess fills in the peer's
        // nickname when the intent gave none.
        binding.tvName.setText(TextUtils.isEmpty(mChatInfo.getChatName()) ? mChatInfo.getId() : mChatInfo.getChatName());
        if (!TextUtils.isEmpty(mChatInfo.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.civHead, mChatInfo.getAvatar());
        }
        binding.rlHead.setOnClickListener(v -> toUserProfile());
        binding.ivBadgeVerifiable.setOnClickListener(v ->
                VerifyCardCallHelper.loadPeerConfig(friendUserBean.getId(), new VerifySheetCallback()));
        binding.includeMatchFloat.closeButton.setOnClickListener(v -> binding.includeMatchFloat.root.setVisibility(View.GONE));
        binding.chatLayout.getInputLayout().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 2));

        giftReceiver = new GiftReceiver();
        // Registered as not exported, so broadcasts from other apps do not reach it; onDestroy
        // unregisters it.
        registerReceiver(giftReceiver, new IntentFilter("gift_dh"), Context.RECEIVER_NOT_EXPORTED);
        String svga = getIntent().getStringExtra(EXTRA_GIFT_SVGA);
        if (!TextUtils.isEmpty(svga)) {
            // Posted to the root view so it runs later on the main thread, once the view hierarchy
            // is in place.
            binding.getRoot().post(new ChatTextRunnable(this, svga, 1));
        }

        JSONObject params = new JSONObject();
        try {
            // The chat id must parse as an int user id. If it does not, the exception skips the
            // profile request, and the profile-based header update, the more button and paid calls
            // stay inactive.
            params.put("user_id", Integer.parseInt(mChatInfo.getId()));
            userPresenter.getFriendUserInfo(params);
        } catch (JSONException | NumberFormatException e) {
            // a chat id that is not a user id has no profile to load
        }
        // Marked as set up before the panel is built, so the first onResume does not build it a
        // second time.
        isInit = true;
        binding.chatLayout.initLayout();
        binding.chatLayout.setChatInfo(mChatInfo);
        binding.chatLayout.getMessageLayout().setOnItemClickListener(new MessageActions());
        // Clears the unread count of this peer's one-to-one conversation up to the current time.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_" + mChatInfo.getId(),
                System.currentTimeMillis(), 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: after init isInit is true, so the first resume rebuilds nothing. After a stop it
        // is false and the panel is rebuilt. If markSkipReloadOnNextResume was called, that one
        // resume only clears the flag and treats the panel as set up.
        if (mSkipReloadOnNextResume) {
            mSkipReloadOnNextResume = false;
            isInit = true;
        } else if (mChatInfo != null && !isInit) {
            binding.chatLayout.initLayout();
            binding.chatLayout.setChatInfo(mChatInfo);
        }
        // The chat manager is flagged active only between resume and pause; the null check covers
        // a panel that has no manager.
        if (binding.chatLayout.getChatManager() != null) {
            binding.chatLayout.getChatManager().isActive = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        AudioPlayer.instance.stopPlay();
        if (binding.chatLayout.getChatManager() != null) {
            binding.chatLayout.getChatManager().isActive = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null && mChatInfo != null) {
            binding.chatLayout.release();
        }
        if (giftReceiver != null) {
            unregisterReceiver(giftReceiver);
        }
        // Clears the static reference only if no newer bottle chat has replaced it in the
        // meantime.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo pick is handled, and only when the input layout has registered a
        // callback through setCallback.
        if (requestCode == InputLayout.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null && mCallback != null) {
            // For a multi-select result the first picked item is used; otherwise the single uri
            // from getData.
            Uri uri = data.getClipData() != null && data.getClipData().getItemCount() > 0
                    ? data.getClipData().getItemAt(0).getUri() : data.getData();
            mCallback.onSuccess(uri);
        }
    }

    public void setCallback(IUIKitCallBack callback) {
        mCallback = callback;
    }

    public void markSkipReloadOnNextResume() {
        mSkipReloadOnNextResume = true;
    }

    public ChatLayout getChatLayout() {
        return binding == null ? null : binding.chatLayout;
    }

    /**
     * -1 when the own VIP badge is not to be shown, otherwise the valid VIP tier of the stored own
     * profile.
     */
    public int getMyVipTier() {
        UserBean me = PreferencesUtils.getObject(UserBean.class);
        return Utils.shouldShowVipBadgeFor(me, true) ? Utils.getValidVipTier(me) : -1;
    }

    /**
     * The peer's tier under the same -1 rule, taken from the loaded peer profile.
     */
    public int getFriendVipTier() {
        return Utils.shouldShowVipBadge(friendUserBean) ? Utils.getValidVipTier(friendUserBean) : -1;
    }

    /**
     * 0 when there is no stored own profile or its level should not be shown, otherwise its level.
     */
    public int getMyLevelAndShouldShowLevelEffect() {
        UserBean me = PreferencesUtils.getObject(UserBean.class);
        return me != null && Utils.shouldShowLevelFor(me, true) ? me.getLevel() : 0;
    }

    public int getFriendLevelShouldShowLevelEffect() {
        return friendUserBean != null && Utils.shouldShowLevelOf(friendUserBean) ? friendUserBean.getLevel() : 0;
    }

    private void toUserProfile() {
        // Ignored until the peer profile is loaded with a positive id.
        if (friendUserBean != null && friendUserBean.getId() > 0) {
            UserProfileActivity.start(this, friendUserBean.getId(), true);
        }
    }

    /** The gift dialog; the gift list is asked for first when not loaded yet. */
    public void showGift() {
        // A first tap only requests the gift list. The getGifts branch of requestSuccess calls
        // back here to open the grid, and stops there if the list comes back empty.
        if (giftBeans == null || giftBeans.isEmpty()) {
            userPresenter.getGifts();
            return;
        }
        dialog = DialogUtils.showGiftGridDialog(this, giftBeans, new PlpGiftListener(this, 0));
    }

    private void sendGift(String position) {
        dialog.dismiss();
        // position is the grid index as text and is parsed to pick the gift.
        selectGift = giftBeans.get(Integer.parseInt(position));
        UserBean me = PreferencesUtils.getObject(UserBean.class);
        // With no stored profile or a balance below the gift's price, a recharge tip opens
        // instead, and its button leads to ShellActivity.
        if (me == null || me.getTotalBalance() < selectGift.getPrice()) {
            dialog = DialogUtils.showPlpCzTipDialog(this, v -> {
                dialog.dismiss();
                IntentUtils.startActivity(this, ShellActivity.class);
            });
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", selectGift.getId());
            // If the chat id is not numeric, the gift is not sent and nothing is shown.
            params.put("to_user_id", Integer.parseInt(mChatInfo.getId()));
        } catch (JSONException | NumberFormatException e) {
            return;
        }
        userPresenter.sendGifts(params);
    }

    /** Paid calls: the peer's options of the type are offered, the chosen one starts the call. */
    private void startPaidCall(String callType) {
        if (friendUserBean == null || friendUserBean.getId() <= 0) {
            return;
        }
        // Kept in a field because the peer's options arrive later in CallOptionsCallback.
        pendingCallType = callType;
        VerifyCardCallHelper.loadPeerConfig(friendUserBean.getId(), new CallOptionsCallback());
    }

    private void startCall(String callType, VerifyCallGiftOption option) {
        VerifyCardCallHelper.startCall(this, mChatInfo.getId(), mChatInfo.getChatName(), mChatInfo.getAvatar(), callType, option);
    }

    private void updateMatchFloatBottomMargin() {
        View root = binding.includeMatchFloat.root;
        View input = binding.chatLayout.getInputLayout();
        // A zero height means the input has not been laid out, so its position means nothing yet.
        if (input == null || input.getHeight() <= 0) {
            return;
        }
        int[] inputLocation = new int[2];
        int[] rootLocation = new int[2];
        input.getLocationInWindow(inputLocation);
        binding.getRoot().getLocationInWindow(rootLocation);
        // The card's bottom margin is the distance from the input's top to the root's bottom plus
        // an 8dp gap, and never below 0. Example: a 2000px root with the input top 1800px below
        // the root top gives 200px plus the gap.
        int margin = Math.max(0, binding.getRoot().getHeight() - (inputLocation[1] - rootLocation[1])
                + getResources().getDimensionPixelSize(R.dimen.dp_8));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Writing the params requests a new layout, so they are written only when the margin
        // changed; this lets the method run on every layout without requesting one each time.
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            root.setLayoutParams(params);
        }
    }

    @Override
    public void requestSuccess(Object data) {
        // Every presenter reply arrives here. The branch is chosen by the reply's function name,
        // and data that is not a UserResult is ignored.
        if (!(data instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) data;
        if ("getFriendUserInfo".equals(result.getFunctionName()) && result.getData() != null) {
            friendUserBean = result.getData();
            // The verify badge is shown only for a peer the helper reports as callable.
            binding.ivBadgeVerifiable.setVisibility(VerifyCardCallHelper.isCallable(friendUserBean) ? View.VISIBLE : View.GONE);
            // A name from the intent is kept and the nickname fills in only when none was given,
            // while a non-empty avatar always replaces the intent's one.
            if (TextUtils.isEmpty(mChatInfo.getChatName())) {
                mChatInfo.setChatName(friendUserBean.getNickname());
                binding.tvName.setText(friendUserBean.getNickname());
            }
            if (!TextUtils.isEmpty(friendUserBean.getAvatar())) {
                mChatInfo.setAvatar(friendUserBean.getAvatar());
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.civHead, friendUserBean.getAvatar());
            }
            // The input and the message list are redrawn now that the peer profile is known.
            binding.chatLayout.getInputLayout().refresh();
            if (binding.chatLayout.getMessageLayout().getAdapter() != null) {
                binding.chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
            }
        } else if ("getGifts".equals(result.getFunctionName())) {
            giftBeans = result.getGiftBeans();
            if (giftBeans != null && !giftBeans.isEmpty()) {
                showGift();
            }
        } else if ("sendGifts".equals(result.getFunctionName())) {
            // After a sent gift the own profile is fetched again; the getUserInfo branch stores
            // it, so the next balance check in sendGift reads the new balance.
            userPresenter.getUserInfo();
            if (selectGift != null) {
                playGiftAnimation(selectGift.getSvga());
            }
            // A follow-up refresh task runs 100ms later on the main thread.
            binding.getRoot().postDelayed(new DeferredTaskRunnable(new PlpChatRefreshTask(this), 4), 100);
        } else if ("getUserInfo".equals(result.getFunctionName()) && result.getData() != null && result.getData().getId() > 0) {
            PreferencesUtils.putObject(result.getData());
        }
    }

    @Override
    public void requestFail(int code, String msg) {
        // Code 10007 gets the same recharge tip dialog as a low balance in sendGift; any other
        // failure shows its message in a toast.
        if (code == 10007) {
            dialog = DialogUtils.showPlpCzTipDialog(this, v -> {
                dialog.dismiss();
                IntentUtils.startActivity(this, ShellActivity.class);
            });
            return;
        }
        ToastUtils.show2(msg, 1);
    }

    private void playGiftAnimation(String giftUrl) {
        // An empty url plays nothing.
        if (!TextUtils.isEmpty(giftUrl)) {
            GiftAnimationHelper.playGiftAnimation(this, binding.ivGiftDh, giftUrl, null);
        }
    }

    // Static entries of the app's listener classes into this screen.

    public static void onNavBarHeightChanged(PlpChatActivity activity, Integer height) {
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    public static void onBackClick(PlpChatActivity activity, View view) {
        activity.finish();
    }

    /** The chat's details (remark, pin, blacklist, report, delete). */
    public static void onMoreClick(PlpChatActivity activity, View view) {
        // Does nothing until the peer profile is loaded, since the details screen is handed that
        // profile.
        if (activity.friendUserBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendUserBean", activity.friendUserBean);
        IntentUtils.startActivityWithBundle(activity, ChatDetailActivity.class, bundle);
    }

    public static void onSendClick(PlpChatActivity activity, View view) {
        activity.binding.chatLayout.getInputLayout().sendText();
    }

    public static void onVoiceInputClick(PlpChatActivity activity, View view) {
        InputLayout input = activity.binding.chatLayout.getInputLayout();
        // Turns voice input on when its hold button is not visible, and off when it is.
        input.switchVoiceInput(input.voiceHoldButton.getVisibility() != View.VISIBLE);
    }

    public static void onEmojiClick(PlpChatActivity activity, View view) {
        // Always switches voice input off.
        activity.binding.chatLayout.getInputLayout().switchVoiceInput(false);
    }

    public static void onAddPanelClick(PlpChatActivity activity, View view) {
        activity.binding.chatLayout.getInputLayout().toggleMorePanel();
    }

    public static void onAlbumClick(PlpChatActivity activity, View view) {
        activity.binding.chatLayout.getInputLayout().pickPicture(false);
    }

    public static void onCameraClick(PlpChatActivity activity, View view) {
        activity.binding.chatLayout.getInputLayout().takePicture();
    }

    public static void onVideoCallClick(PlpChatActivity activity, View view) {
        activity.startPaidCall("video_call");
    }

    public static void onVoiceCallClick(PlpChatActivity activity, View view) {
        activity.startPaidCall("voice_call");
    }

    public static void onGiftClick(PlpChatActivity activity, View view) {
        activity.showGift();
    }

    public static void onVerifyCardAcceptClick(PlpChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        // Starts a verify call only when the peer has a verify price option.
        if (data.priceVerifyOption != null) {
            activity.startCall("verify", data.priceVerifyOption);
        }
    }

    public static void onVerifyCardRejectClick(PlpChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    public static void onVerifyCardDetailClick(PlpChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData data, View view) {
        // Without a verify price option the peer offers no verify gift, so a toast says so instead
        // of opening the dialog.
        if (data.priceVerifyOption == null) {
            ToastUtils.show2(activity.getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        activity.dialog = DialogUtils.showVerifyCardDialog(activity, data.priceVerifyOption,
                new GiftOptionClickListener(new PlpChatVerifyGiftHandler(activity), data.priceVerifyOption, 2));
    }

    public static void onVerifyGiftOptionChosen(PlpChatActivity activity, VerifyCallGiftOption option) {
        activity.startCall("verify", option);
    }

    public static void onCallGiftOptionChosen(PlpChatActivity activity, VerifyCallGiftOption option) {
        // Uses the call type remembered by startPaidCall.
        activity.startCall(activity.pendingCallType, option);
    }

    public static void onGiftSelected(PlpChatActivity activity, String value) {
        activity.sendGift(value);
    }

    public static void onVerifyOptionClick(PlpChatActivity activity, VerifyCallGiftOption option, View view) {
        activity.startCall("verify", option);
    }

    public static void onLayoutChanged(PlpChatActivity activity) {
        activity.updateMatchFloatBottomMargin();
    }

    public static void refreshMatchFloatMargin(PlpChatActivity activity) {
        activity.updateMatchFloatBottomMargin();
    }

    public static void onGiftDhReceived(PlpChatActivity activity, String giftUrl) {
        activity.playGiftAnimation(giftUrl);
    }

    /** A played gift's animation, broadcast by the chat's message list. */
    public final class GiftReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Posted to the root view so the work runs on the main thread; the url comes from the
            // broadcast's giftUrl extra.
            binding.getRoot().post(new ChatTextRunnable(PlpChatActivity.this, intent.getStringExtra("giftUrl"), 1));
        }
    }

    /** Long press shows the message actions; a tap on the peer's avatar opens the profile. */
    public final class MessageActions implements MessageLayout.OnItemLongClickListener {
        @Override
        public void onMessageLongClick(View view, int position, MessageInfoBean messageInfo) {
            ChatMessageActionHelper.showMessageActionPopup(PlpChatActivity.this, binding.chatLayout, view, messageInfo);
        }

        @Override
        public void onUserIconClick(View view, int position, MessageInfoBean messageInfo) {
            // Only the peer's avatar opens a profile; taps on the user's own avatar are ignored.
            if (messageInfo != null && !messageInfo.isSelf()) {
                toUserProfile();
            }
        }

        @Override
        public void onReplyQuoteClick(View view, int position, MessageInfoBean messageInfo) {
            ChatMessageActionHelper.scrollToReplyOrigin(binding.chatLayout, messageInfo);
        }
    }

    /** The verifiable peer's sheet, once the peer's cards are loaded: the verify card, a paid video or voice call. */
    public final class VerifySheetCallback implements VerifyCardCallHelper.PeerConfigCallback {
        @Override
        public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
            // No dialog is opened on a finishing screen, since the peer's cards can arrive after
            // the user has left.
            if (!isFinishing()) {
                dialog = DialogUtils.showVerifyInteractSheet(PlpChatActivity.this,
                        new PlpChatVerifyCardClickListener(PlpChatActivity.this, data, 2),
                        new PlpChatClickListener(PlpChatActivity.this, 8), new PlpChatClickListener(PlpChatActivity.this, 9));
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (!isFinishing()) {
                ToastUtils.show2(errorMsg, 1);
            }
        }
    }

    /** The peer's paid-call options of pendingCallType, offered once loaded. */
    public final class CallOptionsCallback implements VerifyCardCallHelper.PeerConfigCallback {
        @Override
        public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
            if (isFinishing()) {
                return;
            }
            // Any pending type other than voice_call is treated as video and gets the video
            // options.
            boolean voice = "voice_call".equals(pendingCallType);
            dialog = DialogUtils.showVerifyCallGiftDialog(PlpChatActivity.this, voice,
                    voice ? data.voiceGiftOptions : data.videoGiftOptions, new PlpGiftListener(PlpChatActivity.this, 1));
        }

        @Override
        public void onError(String errorMsg) {
            if (!isFinishing()) {
                ToastUtils.show2(errorMsg, 1);
            }
        }
    }
}
