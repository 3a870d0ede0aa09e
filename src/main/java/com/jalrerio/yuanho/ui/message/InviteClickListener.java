/*
 * Maps clicks on an InviteHdActivity's controls to cancel (kind 0), refuse (kind 1) or accept (any
 * other kind), passing the view to the activity's static handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final InviteHdActivity activity;

    public InviteClickListener(InviteHdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A value outside 0 and 1, for example 5, also accepts the invite.
        switch (kind) {
            case 0:
                InviteHdActivity.onCancelClick(activity, view);
                return;
            case 1:
                InviteHdActivity.onRefuseClick(activity, view);
                return;
            default:
                InviteHdActivity.onAcceptClick(activity, view);
        }
    }
}
