package com.jalrerio.yuanho.ui.login;

import android.view.View;

/**
 * The buttons of the privacy dialog on the welcome screen: kind 0 agrees, any other kind
 * declines.
 */
public final class WelcomeDialogListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final int kind;

    public WelcomeDialogListener(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.agree();
        } else {
            activity.decline();
        }
    }
}
