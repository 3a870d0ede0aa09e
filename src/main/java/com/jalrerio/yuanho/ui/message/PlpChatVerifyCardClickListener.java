/*
 * Forwards a click to one of three static PlpChatActivity verify card handlers, passing the
 * activity, the card data captured at construction and the clicked view.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * Carries one verify card's data to the chosen handler: 0 accepts, 1 rejects, and any other action
 * opens the details.
 */
public final class PlpChatVerifyCardClickListener implements View.OnClickListener {
    public final int action;
    public final PlpChatActivity activity;
    /**
     * Captured once per listener, so each card's buttons act on that card's data, not on a shared
     * field.
     */
    public final VerifyCardCallHelper.PeerVerifyCardData cardData;

    @Override
    public final void onClick(View view) {
        // Action 2 or any larger or negative value falls to default and opens the details.
        switch (this.action) {
            case 0:
                PlpChatActivity.onVerifyCardAcceptClick(this.activity, this.cardData, view);
                return;
            case 1:
                PlpChatActivity.onVerifyCardRejectClick(this.activity, this.cardData, view);
                return;
            default:
                PlpChatActivity.onVerifyCardDetailClick(this.activity, this.cardData, view);
                return;
        }
    }

    public PlpChatVerifyCardClickListener(PlpChatActivity plpChatActivity, VerifyCardCallHelper.PeerVerifyCardData peerVerifyCardData, int action) {
        this.action = action;
        this.activity = plpChatActivity;
        this.cardData = peerVerifyCardData;
    }
}
