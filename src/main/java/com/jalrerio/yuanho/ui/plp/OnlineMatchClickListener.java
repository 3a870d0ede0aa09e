/*
 * Routes taps on OnlineMatchActivity by kind. Some kinds return matchState to 0, the waiting
 * state, and redraw through updateUiForState; others start matching, go to chat, open
 * ShellActivity, show the tip dialog or leave the page. A tap is dropped when
 * Utils.isRecentDuplicate(1000, "clickView") flags it, except for kinds 0, 4, 6, 7 and 8, which
 * act on every tap.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;

import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;

// 在线匹配页面的点击监听，kind 区分不同按钮
public final class OnlineMatchClickListener implements View.OnClickListener {
    public final int kind;
    public final OnlineMatchActivity activity;

    public OnlineMatchClickListener(OnlineMatchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 6:
                // 回到等待态
                activity.matchState = 0;
                activity.updateUiForState();
                break;
            // Kind 1 resets to the waiting state like kinds 0 and 6, but only after passing the
            // 1000 ms throttle.
            case 1:
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.matchState = 0;
                    activity.updateUiForState();
                }
                break;
            case 2:
            case 5:
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.goToChatOrReset();
                }
                break;
            case 3:
            case 10:
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.startMatching();
                }
                break;
            case 4:
                // Kind 4 closes the activity's dialog before opening ShellActivity.
                activity.dialog.dismiss();
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            case 7:
                // 仅在等待态允许退出
                if (activity.matchState == 0) {
                    activity.finish();
                }
                break;
            case 8:
                DialogUtils.showZxppTipDialog(activity);
                break;
            case 9:
                // Kinds 3 and 10 start matching in any state, but kind 9 also needs matchState 0,
                // so a tap in any other state is ignored.
                if (!Utils.isRecentDuplicate(1000, "clickView") && activity.matchState == 0) {
                    activity.startMatching();
                }
                break;

            default:
                // Any kind not listed reloads the tags through the presenter and then returns to
                // the waiting state.
                if (!Utils.isRecentDuplicate(1000, "clickView")) {
                    activity.presenter.fetchTags();
                    activity.matchState = 0;
                    activity.updateUiForState();
                }
                break;
        }
    }
}
