package com.jalrerio.yuanho.ui.mine;

import android.view.View;

/**
 * A tap on one gift slot of VerifyCardConfigActivity: opens the gift picker for that slot, to set
 * a gift on an empty slot or replace the one it holds.
 */
public final class GiftSlotClickListener implements View.OnClickListener {
    public final VerifyCardConfigActivity activity;
    public final boolean hasGift;
    public final int type;
    public final int index;

    public GiftSlotClickListener(VerifyCardConfigActivity activity, boolean hasGift, int type, int index) {
        this.activity = activity;
        this.hasGift = hasGift;
        this.type = type;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.selectSlot(type, index);
    }
}
