/*
 * Returns choices from DialogUtils dialogs to a PlpChatActivity. A picked VerifyCallGiftOption
 * goes to the verify-gift handler for kind 0 or the call-gift handler otherwise, while a picked
 * string always goes to onGiftSelected whatever the kind.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.DialogUtils;

public final class PlpGiftListener implements DialogUtils.VerifyCallGiftListener,
        DialogUtils.DialogValueListener {
    public final int kind;
    public final PlpChatActivity activity;

    public PlpGiftListener(PlpChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(VerifyCallGiftOption option) {
        switch (kind) {
            case 0:
                PlpChatActivity.onVerifyGiftOptionChosen(activity, option);
                return;
            default:
                PlpChatActivity.onCallGiftOptionChosen(activity, option);
        }
    }

    @Override
    public void onValueSelected(String value) {
        PlpChatActivity.onGiftSelected(activity, value);
    }
}
