/*
 * Forwards a toggle change on the ChatDetailActivity screen, with the button and its new checked
 * state, to a static handler: kind 0 handles the pin switch and any other kind the blacklist
 * switch.
 */
package com.jalrerio.yuanho.ui.message;

import android.widget.CompoundButton;

public final class ChatDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ChatDetailActivity activity;

    public ChatDetailCheckListener(ChatDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                ChatDetailActivity.onPinCheckedChanged(activity, buttonView, isChecked);
                return;
            default:
                ChatDetailActivity.onBlacklistCheckedChanged(activity, buttonView, isChecked);
        }
    }
}
