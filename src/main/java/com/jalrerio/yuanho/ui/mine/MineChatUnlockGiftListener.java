/*
 * Turns the two choices in the chat-unlock gift dialog into a request through
 * MineFragment.sendGiftToPost. The post and card position come from fields that the liked tab's
 * share action stored on the fragment. A paid gift is first checked against the cached balance,
 * while a plain message is sent as a VIP free use with gift id 0.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

class MineChatUnlockGiftListener implements DialogUtils.ChatUnlockGiftListener {

    public final MineFragment fragment;

    public MineChatUnlockGiftListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGiftSelected(GiftBean gift, String message) {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        // The balance comes from the cached user. If there is no cached user or the balance is
        // below the price, the recharge tip replaces currentDialog and no request is sent.
        if (user == null || user.getTotalBalance() < gift.getPrice()) {
            // 余额不足时提示充值
            fragment.currentDialog = DialogUtils.showPlpCzTipDialog(fragment.requireActivity(), new MineClickListener(this, 1));
            return;
        }
        if (fragment.currentDialog != null) fragment.currentDialog.dismiss();
        fragment.pendingGiftSvga = gift.getSvga();
        MineFragment.sendGiftToPost(fragment, fragment.pendingFollowPosition, fragment.pendingChatPost, gift.getId(), message, false);
    }

    @Override
    public final void onMessageSent(String message) {
        if (fragment.currentDialog != null) fragment.currentDialog.dismiss();
        // An empty string marks the message-only path, so openChat adds no gift animation extra
        // when the unlock succeeds.
        fragment.pendingGiftSvga = "";
        MineFragment.sendGiftToPost(fragment, fragment.pendingFollowPosition, fragment.pendingChatPost, 0, message, true);
    }

}
