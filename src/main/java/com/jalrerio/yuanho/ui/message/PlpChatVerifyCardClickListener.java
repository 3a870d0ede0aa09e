package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * Carries one verify card's data to the chosen handler: 0 accepts, 1 rejects, and any other id
 * opens the details.
 */
public final class PlpChatVerifyCardClickListener implements View.OnClickListener {
    public final int id;
    public final PlpChatActivity activity;
    public final VerifyCardCallHelper.PeerVerifyCardData cardData;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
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

    /**
     * The card data is fixed at creation, so each card needs its own listener.
     */
    public PlpChatVerifyCardClickListener(PlpChatActivity plpChatActivity, VerifyCardCallHelper.PeerVerifyCardData peerVerifyCardData, int id) {
        this.id = id;
        this.activity = plpChatActivity;
        this.cardData = peerVerifyCardData;
    }
}
