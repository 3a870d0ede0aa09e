/*
 * Enables the Mine screen's pull-to-refresh only while its app bar is fully expanded.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.databinding.FragmentMineBinding;
import com.google.android.material.appbar.AppBarLayout;

public final class MineAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MineFragment fragment;

    public MineAppBarOffsetListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener, com.google.android.material.appbar.AppBarLayout.BaseOnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        FragmentMineBinding fragmentMineBinding = this.fragment.binding;
        if (fragmentMineBinding != null) {
            // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
            // an offset of -40 disables refresh and 0 re-enables it. A null binding skips the
            // update.
            fragmentMineBinding.refreshLayout.setEnableRefresh(verticalOffset >= 0);
        }
    }
}
