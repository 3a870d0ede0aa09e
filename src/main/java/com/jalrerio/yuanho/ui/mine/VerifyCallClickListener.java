/*
 * Starts a verification call to a post author when clicked. It passes the author's id as a string,
 * the nickname, the avatar, the call type "verify" and the chosen gift option to
 * VerifyCardCallHelper.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

public final class VerifyCallClickListener implements View.OnClickListener {
    public final VerifyCallGiftOption giftOption;
    public final MinePeerConfigCallback callback;
    public final DynamicPostBean.DynamicUser user;

    public VerifyCallClickListener(MinePeerConfigCallback callback, DynamicPostBean.DynamicUser dynamicUser, VerifyCallGiftOption verifyCallGiftOption) {
        this.callback = callback;
        this.user = dynamicUser;
        this.giftOption = verifyCallGiftOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DynamicPostBean.DynamicUser dynamicUser = this.user;
        // requireActivity throws IllegalStateException if the callback's fragment is no longer
        // attached when the click arrives.
        VerifyCardCallHelper.startCall(this.callback.fragment.requireActivity(), String.valueOf(dynamicUser.getId()), dynamicUser.getNickname(), dynamicUser.getAvatar(), "verify", this.giftOption);
    }
}
