/*
 * Shared keyboard action handler for three screens, chosen by action and cast from target: 0 for
 * HdFragment, 1 for HdRemoteActivity and any other value for VideoActivity. The first two run a
 * user search on the IME search key. The last plays the typed online address on the IME go key.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int action;
    public final Object target;

    public EditorActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (action) {
            case 0: {
                HdFragment target = (HdFragment) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    target.searchUser();
                    // Returning true consumes the key. Any other action id returns false, so the
                    // editor's default handling still runs.
                    return true;
                }
                return false;
            }
            case 1: {
                HdRemoteActivity target = (HdRemoteActivity) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    target.searchUser();
                    return true;
                }
                return false;
            }
            default: {
                VideoActivity target = (VideoActivity) this.target;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    target.playOnlineUrl();
                    return true;
                }
                return false;
            }
        }
    }
}
