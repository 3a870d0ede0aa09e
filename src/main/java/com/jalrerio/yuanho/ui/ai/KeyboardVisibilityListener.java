/*
 * Watches layout changes on the chat content view and hides the chat input panel at the moment the
 * soft keyboard closes.
 */
package com.jalrerio.yuanho.ui.ai;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AiChatActivity activity;

    public KeyboardVisibilityListener(AiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        AiChatActivity currentActivity = AiChatActivity.currentActivity;
        Rect rect = new Rect();
        activity.contentView.getWindowVisibleDisplayFrame(rect);
        int rootH = activity.contentView.getRootView().getHeight();
        // The keyboard height is the root height minus the bottom of the visible frame, and more
        // than a fifth of the root counts as open. With a 2000 px root, 600 hidden is open and 100
        // is closed.
        int keyboardH = rootH - rect.bottom;
        // 仅在"键盘从展开变回收起"的这一拍收起面板
        if (activity.inputPanelVisible && activity.lastKeyboardHeight > rootH / 5 && keyboardH < rootH / 5) {
            activity.hideChatInputPanel(false);
        }
        activity.lastKeyboardHeight = keyboardH;
    }
}
