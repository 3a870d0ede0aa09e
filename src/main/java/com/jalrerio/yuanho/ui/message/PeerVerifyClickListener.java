/*
 * Binds a click on a ChatActivity to the peer verify-card data captured at construction, so the
 * handler receives the peer data along with the view. Kind 0 runs the verify gift handler, kind 1
 * the video call sheet handler and any other kind the voice call sheet handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.util.VerifyCardCallHelper;

public final class PeerVerifyClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatActivity activity;
    public final VerifyCardCallHelper.PeerVerifyCardData peerData;

    public PeerVerifyClickListener(ChatActivity activity, VerifyCardCallHelper.PeerVerifyCardData peerData, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.peerData = peerData;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatActivity.onVerifyGiftClick(activity, peerData, view);
                return;
            case 1:
                ChatActivity.onVideoCallSheetClick(activity, peerData, view);
                return;
            default:
                ChatActivity.onVoiceCallSheetClick(activity, peerData, view);
        }
    }
}
