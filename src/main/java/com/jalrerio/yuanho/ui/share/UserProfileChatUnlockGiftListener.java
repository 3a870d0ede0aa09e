package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * Choice made in the profile's chat-unlock dialog: a gift (balance permitting) or a free message
 * unlocks the chat; the chatUnlock reply then opens it.
 */
class UserProfileChatUnlockGiftListener implements DialogUtils.ChatUnlockGiftListener {
    public final UserProfileActivity activity;

    public UserProfileChatUnlockGiftListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSelected(GiftBean gift, String message) {
        UserBean user = PreferencesUtils.getObject(UserBean.class);
        // A missing stored user is treated as having too little balance.
        if (user == null || user.getTotalBalance() < gift.getPrice()) {
            activity.dialog = DialogUtils.showPlpCzTipDialog(activity, new ChatUnlockClickListener(this, 2));
            return;
        }
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // The chat opened after the unlock plays this gift's effect.
        activity.pendingChatText = gift.getEffectUrl();
        activity.selectedGift = gift;
        UserProfileActivity.sendGift(activity, activity.pendingChatPost, gift.getId(), message, false);
    }

    @Override
    public void onMessageSent(String message) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        activity.pendingChatText = "";
        UserProfileActivity.sendGift(activity, activity.pendingChatPost, 0, message, true);
    }
}
