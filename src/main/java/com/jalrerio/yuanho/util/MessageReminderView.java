/*
 * Reminder banner that holds a conversation and an activity and can remove itself with a slide-up
 * animation. Its public fields are filled in from outside; ReminderGestureListener reads activity
 * and conversation on a tap and calls dismiss after a fast upward fling or after opening a chat.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.ui.bean.ConversationBean;

public class MessageReminderView extends RelativeLayout {
    public static final int defaultState = 0;
    public Activity activity;
    public ImageView avatarView;
    public View container;
    public ConversationBean conversation;
    /**
     * Set by dismiss and never cleared, so a fling and a tap on the same banner start only one
     * animation.
     */
    public boolean dismissed;
    public TextView messageView;
    public TextView titleView;

    public MessageReminderView(Context context) {
        super(context);
    }

    public final void dismiss() {
        if (this.dismissed) {
            return;
        }
        this.dismissed = true;
        // Relative-to-self Y goes from 0 to -1.0 of the view's own height, so a 120 px banner
        // moves 120 px up, accelerating over 300 ms.
        Animation slideUp = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        slideUp.setDuration(300);
        slideUp.setInterpolator(new AccelerateInterpolator());
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                View view = MessageReminderView.this;
                // Removal waits for the slide to end; the null check skips a view that is already
                // detached.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(slideUp);
    }

}
