/*
 * Handles three clicks on the dynamic list fragment, chosen by type. Type 0 opens ShellActivity.
 * Type 1 closes the fragment's dialog, then opens ShellActivity. Any other value scrolls the list
 * to the top and posts a PostActionRunnable of type 2, which updates the scroll-to-top button.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.View;

import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.IntentUtils;

public final class DynamicListClickListener implements View.OnClickListener {
    public final int type;

    public final DynamicListFragment fragment;

    public DynamicListClickListener(DynamicListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Uses getActivity, which returns null when the fragment is detached; case 1 uses
                // requireActivity instead.
                IntentUtils.startActivity(fragment.getActivity(), ShellActivity.class);
                break;
            case 1:
                fragment.dialog.dismiss();
                IntentUtils.startActivity(fragment.requireActivity(), ShellActivity.class);
                break;
            default:
                fragment.binding.recyclerView.scrollToPosition(0);
                // Posting runs the button update on a later pass of the message loop, after the
                // scroll request has been queued.
                fragment.binding.recyclerView.post(new PostActionRunnable(fragment, 2));
                break;
        }
    }
}
