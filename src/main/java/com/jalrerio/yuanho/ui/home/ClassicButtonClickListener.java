/*
 * Forwards a click to the fragment's selectGroup using the group index fixed at construction, so
 * each instance always selects the same group.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

public final class ClassicButtonClickListener implements View.OnClickListener {

    public final int groupIndex;

    public final ClassicFragment classicFragment;

    public ClassicButtonClickListener(ClassicFragment classicFragment, final int groupIndex) {
        this.classicFragment = classicFragment;
        this.groupIndex = groupIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.classicFragment.selectGroup(this.groupIndex);
    }
}
