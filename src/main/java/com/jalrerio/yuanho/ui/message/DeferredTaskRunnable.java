/*
 * Wraps one of nine deferred actions as a Runnable so it can be handed to anything that takes one;
 * kind picks the static method, and target is cast to the class that method expects. Kinds 0 to 7
 * map to ChatScrollToEndTask, HdRtcCallback, HdInviteTimeoutTask, InviteHdTimeoutTask,
 * PlpChatRefreshTask, ChatActivity, HdActivity and HdMessageLayoutController, and any other value
 * maps to PlpChatActivity.
 */
package com.jalrerio.yuanho.ui.message;

public final class DeferredTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target that does not match its kind, such as a ChatActivity with kind 6, throws
        // ClassCastException when run, not when built.
        switch (kind) {
            case 0:
                ChatScrollToEndTask.scrollMessagesToEnd((ChatScrollToEndTask) target);
                return;
            case 1:
                HdRtcCallback.endCallOnRemoteLeave((HdRtcCallback) target);
                return;
            case 2:
                HdInviteTimeoutTask.handleInviteTimeout((HdInviteTimeoutTask) target);
                return;
            case 3:
                InviteHdTimeoutTask.runInviteTimeout((InviteHdTimeoutTask) target);
                return;
            case 4:
                PlpChatRefreshTask.refreshMessageLayout((PlpChatRefreshTask) target);
                return;
            case 5:
                ChatActivity.refreshMatchFloatMargin((ChatActivity) target);
                return;
            case 6:
                HdActivity.runDelayedCheck((HdActivity) target);
                return;
            case 7:
                HdMessageLayoutController.invokeScrollToEnd((HdMessageLayoutController) target);
                return;
            default:
                PlpChatActivity.refreshMatchFloatMargin((PlpChatActivity) target);
        }
    }
}
