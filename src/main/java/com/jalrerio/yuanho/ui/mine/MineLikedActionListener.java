/*
 * Handles card actions from the liked tab's feed adapter, where most cards belong to other users.
 * Actions that change server state first write the card position, and sometimes the post, onto
 * MineFragment's pending fields, then send a request through a presenter.
 * MineFragment.requestSuccess later reads those fields to patch the card in likedAdapter. For
 * instance, onLocationClick sends the like toggle and onPrivateChatClick sends the follow toggle.
 * The gift and chat-unlock actions use the fragment's cached giftList and call fetchAccount while
 * it is empty.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrerio.yuanho.ui.adapter.DynamicFeedAdapter;
import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.share.TopicDynamicActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MineLikedActionListener implements DynamicFeedAdapter.ActionListener {

    public final MineFragment fragment;

    public MineLikedActionListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLikeClick(DynamicPostBean item) {
        // This action plays or stops the post's voice clip. togglePostAudio marks likedAdapter
        // only while currentTab is 3.
        MineFragment.togglePostAudio(fragment, item);
    }

    @Override
    public final void onCommentClick(DynamicPostBean item) {
        if (item.getFrequency() == null) return;
        FrequencyPreviewDialog.show(fragment.requireActivity(), item.getFrequency(), item.getCreated_at());
    }

    @Override
    public final void onShareClick(int position, DynamicPostBean item) {
        // Chat from this action is available only while recharge is enabled, and only for authors
        // with an IM id.
        if (Utils.isRechargeEnabledFromPrefs()) {
            if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getIm_user_id())) {
                // Merchant accounts open chat at once, with no unlock step.
                if (item.getUser().isMerchantAccount()) {
                    fragment.openChat(item, null);
                    return;
                }
                // For a locked chat, waitingGiftList makes the next getGifts answer open the
                // unlock gift dialog. pendingChatPost and pendingFollowPosition are read back by
                // MineChatUnlockGiftListener. An empty gift list triggers fetchAccount instead of
                // a dialog.
                if (!item.isIs_chat_unlocked()) {
                    fragment.waitingGiftList = true;
                    fragment.pendingChatPost = item;
                    fragment.pendingFollowPosition = position;
                    if (fragment.giftList == null || fragment.giftList.isEmpty()) {
                        fragment.userPresenter.fetchAccount();
                    } else {
                        fragment.showGiftSelectDialog();
                    }
                    return;
                }

                fragment.openChat(item, null);
            }
        }
    }

    @Override
    public final void onPostClick(DynamicPostBean item) {
        MineFragment.openPostDetail(fragment, item);
    }

    @Override
    public final void onPostLongClick(DynamicPostBean item) {
        // A long press needs an author with a positive id before the peer's verify-card config is
        // loaded.
        if (item.getUser() == null || item.getUser().getId() <= 0) {
            return;
        }
        DynamicPostBean.DynamicUser peer = item.getUser();
        VerifyCardCallHelper.loadPeerConfig(peer.getId(), new MinePeerConfigCallback(fragment, peer));
    }

    @Override
    public final void onAvatarClick(DynamicPostBean item) {
        // The more dialog gets three DynamicPostActionListener instances with action codes 4, 0
        // and 5, and it becomes currentDialog.
        fragment.currentDialog = DialogUtils.showDynamicMoreDialog(fragment.requireActivity(),
                new DynamicPostActionListener(fragment, item, 4),
                new DynamicPostActionListener(fragment, item, 0),
                new DynamicPostActionListener(fragment, item, 5));
    }

    @Override
    public final void onFollowClick(DynamicPostBean item) {
        if (item.getUser() != null) {
            // This action opens the author's profile, passing false as the last argument.
            UserProfileActivity.start(fragment.requireActivity(), item.getUser().getId(), false);
        }
    }

    @Override
    public final void onMoreClick(DynamicPostBean item) {
        MineFragment.openPostDetail(fragment, item);
    }

    @Override
    public final void onTopicClick(int topicId, String topicName) {
        if (topicId > 0 && !TextUtils.isEmpty(topicName)) {
            // A leading '#' is stripped, so "#music" becomes "music". The topic id must be
            // positive and the name non-empty.
            String name = topicName.startsWith("#") ? topicName.substring(1) : topicName;
            Bundle bundle = new Bundle();
            bundle.putInt("topic_id", topicId);
            bundle.putString("topic_name", name);
            IntentUtils.startActivityWithBundle(fragment.requireActivity(), TopicDynamicActivity.class, bundle);
        }
    }

    @Override
    public final void onPrivateChatClick(int position, DynamicPostBean item) {
        if (item.getUser() == null) return;
        // The momentFollow answer flips is_followed at this position. The request asks for the
        // opposite of the current state, so a followed author is sent follow false.
        fragment.pendingFollowPosition = position;
        JSONObject req = new JSONObject();
        try {
            req.put("user_id", item.getUser().getId());
            req.put("follow", !item.isIs_followed());
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        fragment.sharePresenter.submitShareRecord(req);
    }

    @Override
    public final void onGiftClick(int position, DynamicPostBean item) {
        if (Utils.isRechargeEnabledFromPrefs()) {
            if (item.getUser() != null) {
                int giftTargetUserId = item.getUser().getId();
                UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
                // When the author is the current user, the gift wall opens instead of the gift
                // panel.
                if (currentUser != null && currentUser.getId() == giftTargetUserId) {
                    Bundle giftWallBundle = new Bundle();
                    giftWallBundle.putInt("EXTRA_USER_ID", item.getUser().getId());
                    IntentUtils.startActivityWithBundle(fragment.requireActivity(), GiftWallActivity.class, giftWallBundle);
                    return;
                }
            }
            // The pending fields are set even when the post has no author, but
            // showGiftPickerDialog then returns without a dialog.
            fragment.pendingGiftPosition = position;
            fragment.pendingGiftPost = item;

            if (fragment.giftList == null || fragment.giftList.isEmpty()) {
                fragment.userPresenter.fetchAccount();
            } else {
                fragment.showGiftPickerDialog();
            }
        }
    }

    @Override
    public final void onLocationClick(int position, DynamicPostBean item) {
        // The momentLike answer flips is_liked at this position and moves like_count by one. The
        // request asks for the opposite of the current state.
        fragment.pendingLikePosition = position;
        JSONObject likeRequest = new JSONObject();
        try {
            likeRequest.put("id", item.getId());
            likeRequest.put("like", !item.isIs_liked());
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        fragment.sharePresenter.updateShareRecord(likeRequest);
    }
}
