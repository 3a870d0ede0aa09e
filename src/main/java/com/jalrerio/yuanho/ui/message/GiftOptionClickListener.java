/*
 * Binds a click to a static handler along with one Serializable value captured at construction, so
 * each list or dialog item can carry its own option. Kind picks both the handler and the types
 * that target and extra must have: kinds 0, 2, 3 and 5 pass a VerifyCallGiftOption, kind 1 a
 * MerchantsBean, and kind 4 a String array, which is Serializable because Java arrays are.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;

import java.io.Serializable;

public final class GiftOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Serializable extra;

    public GiftOptionClickListener(Object target, Serializable extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Both casts happen on click, so a wrong pairing fails then rather than in the
        // constructor.
        switch (kind) {
            case 0:
                ChatVerifyGiftHandler.onVerifyGiftOptionClick((ChatVerifyGiftHandler) target, (VerifyCallGiftOption) extra, view);
                return;
            case 1:
                MerchantConversationListener.onMerchantClick((MerchantConversationListener) target, (MerchantsBean) extra, view);
                return;
            case 2:
                PlpChatVerifyGiftHandler.onVerifyGiftClick((PlpChatVerifyGiftHandler) target, (VerifyCallGiftOption) extra, view);
                return;
            case 3:
                ChatActivity.onVerifyOptionClick((ChatActivity) target, (VerifyCallGiftOption) extra, view);
                return;
            case 4:
                HdActivity.onOptionItemClick((HdActivity) target, (String[]) extra, view);
                return;
            default:
                PlpChatActivity.onVerifyOptionClick((PlpChatActivity) target, (VerifyCallGiftOption) extra, view);
        }
    }
}
