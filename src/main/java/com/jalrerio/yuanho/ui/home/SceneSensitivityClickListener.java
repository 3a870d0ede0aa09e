/*
 * Serves the three sensitivity options in SceneMotionActivity's hint dialog with one listener
 * class. Each instance holds all three row layouts, so selectSensitivity can update them together.
 * Action 0 or 1 selects that level, and any other value selects level 2. Every branch then
 * dismisses activity.hintDialog, which must already be set.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;
import android.widget.LinearLayout;

public final class SceneSensitivityClickListener implements View.OnClickListener {
    public final SceneMotionActivity activity;
    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final int action;

    public SceneSensitivityClickListener(SceneMotionActivity sceneMotionActivity, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, final int action) {
        this.action = action;
        this.activity = sceneMotionActivity;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.thirdLayout = linearLayout3;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                activity.selectSensitivity(0, firstLayout, secondLayout, thirdLayout);
                activity.hintDialog.dismiss();
                return;
            case 1:
                activity.selectSensitivity(1, firstLayout, secondLayout, thirdLayout);
                activity.hintDialog.dismiss();
                return;
            // Any action other than 0 or 1, for example 7, selects level 2.
            default:
                activity.selectSensitivity(2, firstLayout, secondLayout, thirdLayout);
                activity.hintDialog.dismiss();
        }
    }
}
