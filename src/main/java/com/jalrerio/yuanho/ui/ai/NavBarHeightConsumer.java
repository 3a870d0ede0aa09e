/*
 * Receives a navigation bar height and sizes a bottom padding view on one of four screens, chosen
 * by type: 0 is AiChatActivity, 1 is AiChatHwActivity, 2 is AiListHwActivity, and any other value
 * is AiVoiceCallActivity. Only types 1 and 2 log the value.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.base.BaseActivity;

import java.util.function.Consumer;

public final class NavBarHeightConsumer implements Consumer {
    public final int type;
    public final BaseActivity activity;

    public NavBarHeightConsumer(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The activity is cast according to type, so a type that does not match the activity
        // throws ClassCastException, and the value must be an Integer. The height is changed in
        // place on the existing layout params and applies on the next layout pass.
        switch (this.type) {
            case 1: {
                AiChatHwActivity currentActivity = (AiChatHwActivity) activity;
                Integer navBarHeight = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navBarHeight, "px");
                currentActivity.binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight;
                return;
            }
            case 2: {
                AiListHwActivity currentActivity = (AiListHwActivity) activity;
                Integer navBarHeight = (Integer) o;
                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", navBarHeight, "px");
                currentActivity.binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight;
                return;
            }
            // Although it is written before case 0, this branch is reached only for values other
            // than 0, 1 and 2, because Java matches case labels by value.
            default: {
                AiVoiceCallActivity currentActivity = (AiVoiceCallActivity) activity;
                Integer navBarHeight = (Integer) o;
                currentActivity.binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight;
                return;
            }
            case 0: {
                AiChatActivity currentActivity = (AiChatActivity) activity;
                Integer navBarHeight = (Integer) o;
                currentActivity.binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight;
                return;
            }
        }
    }
}
