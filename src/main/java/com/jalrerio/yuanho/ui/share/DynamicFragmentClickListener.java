/*
 * Maps the four header taps of the posts tab to tab selections on DynamicFragment or to the
 * publish screen. Each listener instance is bound to one fixed action when it is built.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

/**
 * Header taps of the posts tab: 0 recommended feed, 1 followed feed, 2 merchant feed, any other
 * action opens the publish screen.
 */
public final class DynamicFragmentClickListener implements View.OnClickListener {
    public final DynamicFragment fragment;
    public final int action;

    public DynamicFragmentClickListener(DynamicFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action codes and tab indexes differ: action 0 selects tab 1, action 1 selects tab 2 and
        // action 2 selects tab 4, each with true as the second argument. Every other action, for
        // example 3, starts PublishDynamicActivity from the fragment's activity.
        switch (action) {
            case 0:
                fragment.selectTab(1, true);
                break;
            case 1:
                fragment.selectTab(2, true);
                break;
            case 2:
                fragment.selectTab(4, true);
                break;
            default:
                IntentUtils.startActivity(fragment.requireActivity(), PublishDynamicActivity.class);
                break;
        }
    }
}
