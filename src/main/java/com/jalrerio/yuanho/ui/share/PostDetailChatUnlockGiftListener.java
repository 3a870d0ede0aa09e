/*
 * Handles the two outcomes of the chat-unlock gift dialog on the post detail screen. Choosing a
 * gift first checks the stored user's balance against the gift price; sending only a message skips
 * that check. Both paths dismiss the open comment dialog, set pendingChatMessage and pass the post
 * to DynamicPostDetailActivity.sendGift.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

    class PostDetailChatUnlockGiftListener implements DialogUtils.ChatUnlockGiftListener {
        public final DynamicPostDetailActivity activity;

        @Override // com.jalrerio.yuanho.util.DialogUtils.ChatUnlockGiftListener
        public void onGiftSelected(GiftBean gift, String message) {
            UserBean user = (UserBean) PreferencesUtils.getObject(UserBean.class);
            // A missing stored user counts the same as too little balance; e.g. balance 50 against
            // price 100 opens the showPlpCzTipDialog dialog, which replaces commentDialog, and
            // nothing is sent.
            if (user == null || user.getTotalBalance() < gift.getPrice()) {
                activity.commentDialog = DialogUtils.showPlpCzTipDialog(activity, new ChatUnlockClickListener(this, 1));
                return;
            }
            if (activity.commentDialog != null) {
                activity.commentDialog.dismiss();
            }
            activity.pendingChatMessage = gift.getEffectUrl();
            DynamicPostDetailActivity.sendGift(activity, activity.postBean, gift.getId(), message, false);
        }

        @Override // com.jalrerio.yuanho.util.DialogUtils.ChatUnlockGiftListener
        public void onMessageSent(String message) {
            if (activity.commentDialog != null) {
                activity.commentDialog.dismiss();
            }
            activity.pendingChatMessage = "";
            // Unlike the gift path, this passes gift id 0 and true, with pendingChatMessage
            // emptied just above.
            DynamicPostDetailActivity.sendGift(activity, activity.postBean, 0, message, true);
        }

        public PostDetailChatUnlockGiftListener(DynamicPostDetailActivity dynamicPostDetailActivity) {
            activity = dynamicPostDetailActivity;
        }
    }
