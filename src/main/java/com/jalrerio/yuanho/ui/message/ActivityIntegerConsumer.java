/*
 * Receives an inset height as a boxed Integer and forwards it to the static handler of the one
 * activity class that type selects, casting both the activity and the value. Callers create it
 * with themselves and their own type number and hand it to
 * BaseActivity.getNavBarHeightByInsetsListener, as SystemMessageActivity does with 11, so accept
 * runs each time a height is delivered to this consumer.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.base.BaseActivity;

import java.util.function.Consumer;

/**
 * Forwards an inset height to the activity named by type. The activity passed in must be of the
 * class that type casts to, or accept throws ClassCastException.
 */
public final class ActivityIntegerConsumer implements Consumer {
    /**
     * Picks the switch case in accept; it is fixed at construction, so one instance always reaches
     * the same handler.
     */
    public final int type;
    /**
     * Held as BaseActivity and cast only inside accept, so a type and activity mismatch surfaces
     * on the first height, not at construction.
     */
    public final BaseActivity activity;

    /**
     * Consumer is used raw, so accept takes Object and the Integer cast below carries the type
     * check.
     */
    @Override
    public final void accept(Object navBarHeight) {
        // The argument is only cast to Integer here, never unboxed, so a non-Integer value throws
        // ClassCastException while null reaches the handler unchanged.
        switch (this.type) {
            case 0:
                AddFriendActivity.onNavBarHeightChanged((AddFriendActivity) this.activity, (Integer) navBarHeight);
                return;
            case 1:
                ChatActivity.onNavBarHeightChanged((ChatActivity) this.activity, (Integer) navBarHeight);
                return;
            case 2:
                ChatDetailActivity.applyNavBarHeight((ChatDetailActivity) this.activity, (Integer) navBarHeight);
                return;
            case 3:
                ChatSearchActivity.applyNavBarHeight((ChatSearchActivity) this.activity, (Integer) navBarHeight);
                return;
            case 4:
                ForwardSelectActivity.applyNavBarHeight((ForwardSelectActivity) this.activity, (Integer) navBarHeight);
                return;
            case 5:
                FriendRequestActivity.applyNavBarHeight((FriendRequestActivity) this.activity, (Integer) navBarHeight);
                return;
            case 6:
                HdActivity.onNavBarHeightChanged((HdActivity) this.activity, (Integer) navBarHeight);
                return;
            case 7:
                InteractMessageActivity.setBodyHeight((InteractMessageActivity) this.activity, (Integer) navBarHeight);
                return;
            case 8:
                MessageMergerListActivity.onNavBarHeightChanged((MessageMergerListActivity) this.activity, (Integer) navBarHeight);
                return;
            case 9:
                MessageReplyListActivity.onNavBarHeightChanged((MessageReplyListActivity) this.activity, (Integer) navBarHeight);
                return;
            case 10:
                PlpChatActivity.onNavBarHeightChanged((PlpChatActivity) this.activity, (Integer) navBarHeight);
                return;
            case 11:
                SystemMessageActivity.onNavBarHeightChanged((SystemMessageActivity) this.activity, (Integer) navBarHeight);
                return;
            // Every type other than 0 to 11 goes to VerifyCardHdActivity.
            default:
                VerifyCardHdActivity.onNavBarHeightChanged((VerifyCardHdActivity) this.activity, (Integer) navBarHeight);
                return;
        }
    }

    /**
     * The caller pairs type with the activity's class; for example, SystemMessageActivity passes
     * itself with 11.
     */
    public ActivityIntegerConsumer(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }
}
