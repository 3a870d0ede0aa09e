/*
 * Marks one option as chosen. It writes its own index into a shared one-element holder and
 * repaints every view in the list: the chosen view gets selectedDrawable and the others get the
 * normal background.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.R;

import java.util.ArrayList;

public final class OptionSelectListener implements android.view.View.OnClickListener {
    public final int[] selectedIndex;
    public final int index;
    public final java.util.ArrayList views;
    public final int selectedDrawable;
    public OptionSelectListener(int index, int selectedDrawable, ArrayList views, int[] selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.index = index;
        this.views = views;
        this.selectedDrawable = selectedDrawable;
    }

    @Override
    public final void onClick(android.view.View view) {
        int[] indexRef = this.selectedIndex;
        indexRef[0] = this.index;
        // Example: with three views and index 1, view 1 gets the selected drawable and views 0 and
        // 2 get the normal background.
        for (int i = 0; i < this.views.size(); i++) {
            ((android.view.View) this.views.get(i)).setBackgroundResource(i == indexRef[0] ? this.selectedDrawable : R.drawable.bg_verify_call_gift_normal);
        }
    }
}
