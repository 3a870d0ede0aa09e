/*
 * Maps one click to a list screen action by a fixed code: 0 closes the screen, 1 and 4 swap which
 * of two gender views is shown, 2 and 3 pick sex 1 or 2, and any other code hides the swipe guide.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.View;

public final class AiListHwClickListener implements View.OnClickListener {
    public final int action;
    public final AiListHwActivity activity;

    public AiListHwClickListener(AiListHwActivity aiListHwActivity, int action) {
        this.action = action;
        this.activity = aiListHwActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1:
                // 8 is View.GONE and 0 is View.VISIBLE; case 4 reverses this swap.
                activity.binding.ivSelectSex.setVisibility(8);
                activity.binding.llGenderChina.setVisibility(0);
                return;
            case 2: {
                activity.selectSex(1);
                return;
            }
            case 3: {
                activity.selectSex(2);
                return;
            }
            case 4:
                activity.binding.ivSelectSex.setVisibility(0);
                activity.binding.llGenderChina.setVisibility(8);
                return;
            default: {
                activity.hideSwipeGuide();
                return;
            }
        }
    }
}
