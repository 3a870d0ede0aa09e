/*
 * On success it checks that the screen is alive and userBean is set, then shows the verify-card
 * dialog for priceVerifyOption and keeps it in activity.dialog. A click in that dialog starts a
 * "verify" call using the user's id, nickname and avatar. On error the message is toasted unless
 * the screen is finishing.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * Receives the shown user's verify-card config and offers its gift option; confirming starts the
 * verification call.
 */
class UserProfilePeerConfigCallback implements VerifyCardCallHelper.PeerConfigCallback {
    public final UserProfileActivity activity;

    public UserProfilePeerConfigCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
        UserBean user = activity.userBean;
        // Data that arrives after the screen starts finishing, or before the profile user is
        // loaded, is dropped without a toast.
        if (activity.isFinishing() || user == null) {
            return;
        }
        VerifyCallGiftOption gift = data.priceVerifyOption;
        if (gift == null) {
            ToastUtils.show2(activity.getString(R.string.label_verify_peer_gift_empty), 1);
            return;
        }
        // user and gift are captured at this point, so the call uses them even if
        // activity.userBean changes later.
        activity.dialog = DialogUtils.showVerifyCardDialog(activity, gift, v -> VerifyCardCallHelper.startCall(activity,
                String.valueOf(user.getId()), user.getNickname(), user.getAvatar(), "verify", gift));
    }

    @Override
    public void onError(String message) {
        if (!activity.isFinishing()) {
            ToastUtils.show2(message, 1);
        }
    }
}
