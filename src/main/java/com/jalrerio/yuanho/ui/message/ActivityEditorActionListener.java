package com.jalrerio.yuanho.ui.message;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalrerio.yuanho.base.BaseActivity;

/**
 * Routes editor actions by type: 0 to AddFriendActivity search, 1 to ChatSearchActivity, anything
 * else to HdActivity. The activity must match the type's cast. The returned boolean tells the
 * TextView whether the action was consumed.
 */
public final class ActivityEditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final BaseActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return AddFriendActivity.handleSearchAction((AddFriendActivity) this.activity, textView, i, keyEvent);
            case 1:
                return ChatSearchActivity.handleEditorAction((ChatSearchActivity) this.activity, textView, i, keyEvent);
            default:
                return HdActivity.handleEditorAction((HdActivity) this.activity, textView, i, keyEvent);
        }
    }

    public ActivityEditorActionListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }
}
