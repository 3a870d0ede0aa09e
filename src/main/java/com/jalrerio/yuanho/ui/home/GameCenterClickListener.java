/*
 * Click handler for the game center screen. Both action values close the activity with finish(),
 * so the value passed does not change the outcome.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

public final class GameCenterClickListener implements View.OnClickListener {

    public final int action;
    public final GameCenterActivity activity;

    public GameCenterClickListener(GameCenterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: activity.finish(); break;
            default: activity.finish(); break;
        }
    }
}
