/*
 * Handles the two outcomes of the feed's chat-unlock dialog. Either the user picks a gift, which
 * the cached balance must cover, or the user sends a free message. Both paths close the fragment's
 * dialog and call sendGift with the pending post and position. A gift passes its id and false, and
 * a free message passes 0 and true.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * Choice made in the chat-unlock dialog of the feed: a gift (balance permitting) or a free
 * message unlocks the chat with the author of chatUnlockPost.
 */
class DynamicListChatUnlockGiftListener implements DialogUtils.ChatUnlockGiftListener {
    public final DynamicListFragment fragment;

    public DynamicListChatUnlockGiftListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftSelected(GiftBean gift, String message) {
        UserBean currentUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
        // A missing cached user counts as having too little balance. For example, a balance of 50
        // against a gift priced 100 opens the recharge tip instead of sending.
        if (currentUser == null
                || currentUser.getTotalBalance() < gift.getPrice()) {
            fragment.dialog = DialogUtils.showPlpCzTipDialog(fragment.requireActivity(),
                    new ChatUnlockClickListener(this, 0));
            return;
        }
        // The unlock dialog closes only once the gift is affordable, so a short balance leaves it
        // open behind the recharge tip.
        if (fragment.dialog != null) fragment.dialog.dismiss();
        fragment.pendingGiftSvga = gift.getEffectUrl();
        fragment.sendGift(fragment.pendingActionPosition, fragment.chatUnlockPost,
                gift.getId(), message, false);
    }

    @Override
    public void onMessageSent(String message) {
        if (fragment.dialog != null) fragment.dialog.dismiss();
        // Clears any effect URL left from an earlier gift, since this unlock sends no gift.
        fragment.pendingGiftSvga = "";
        fragment.sendGift(fragment.pendingActionPosition, fragment.chatUnlockPost,
                0, message, true);
    }
}
