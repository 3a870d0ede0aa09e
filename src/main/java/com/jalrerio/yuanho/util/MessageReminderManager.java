/*
 * Shows a banner for an incoming conversation at the top of the current Activity's window.
 * showMessageReminder checks MessageReminderHelper, dismisses any banner still attached and builds
 * a new MessageReminderView from view_message. It fills the title, last-message text and avatar,
 * slides the banner in from above and adds it to the decor view. A callback posted on the banner
 * removes it after 2 seconds; the singleton tracks only the current banner and its decor view.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ConversationBean;

/**
 * 消息提醒管理器
 */
public class MessageReminderManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built manager to
     * other threads.
     */
    public static volatile MessageReminderManager instance;

    public ViewGroup decorView;
    public MessageReminderView reminderView;

    public static MessageReminderManager getInstance() {
        if (instance == null) {
            synchronized (MessageReminderManager.class) {
                if (instance == null) {
                    instance = new MessageReminderManager();
                }
            }
        }
        return instance;
    }


    public final void showMessageReminder(final Activity activity, final ConversationBean conversation) {
        // 判断是否应该显示提示消息
        if (!MessageReminderHelper.shouldShowReminder(activity)) {
            return;
        }

        // An older banner is dismissed and forgotten before the new one is built, so a new message
        // replaces it instead of stacking.
        if (reminderView != null) {
            if (reminderView.getParent() != null) {
                reminderView.dismiss();
            }
            reminderView = null;
        }

        decorView = (ViewGroup) activity.getWindow().getDecorView();

        MessageReminderView view = new MessageReminderView(activity);
        view.dismissed = false;
        view.activity = activity;
        view.conversation = conversation;
        // The root is neither clickable nor focusable; only the container below takes touches.
        view.setClickable(false);
        view.setFocusable(false);
        LayoutInflater.from(activity).inflate(R.layout.view_message, view, true);
        view.container = view.findViewById(R.id.ll_message_bar);
        view.avatarView = view.findViewById(R.id.avatar);
        view.titleView = view.findViewById(R.id.name);
        view.messageView = view.findViewById(R.id.content);
        view.titleView.setText(conversation.getTitle());
        // The message line is set only when the last message and its extra exist; otherwise the
        // layout's own text stays.
        if (conversation.getLastMessage() != null && conversation.getLastMessage().getExtra() != null) {
            view.messageView.setText(conversation.getLastMessage().getExtra().toString());
        }
        if (!TextUtils.isEmpty(conversation.getPhotoUrl())) {
            // A static method called through the instance; without a photo URL the layout's
            // default avatar remains.
            ImageLoaderUtil.getInstance().loadCircleImage(view.getContext(), view.avatarView, conversation.getPhotoUrl());
        }

        // 从顶部滑入
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Y moves from -1.0 to 0 of the banner's own height over 300 ms, so it slides down from
        // just above its resting place.
        animation.setDuration(300L);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);

        if (view.container != null) {
            view.container.setClickable(true);
            GestureDetector detector = new GestureDetector(activity, new ReminderGestureListener(view));
            // The listener receives this banner, so its gestures act on this banner and not on a
            // later one.
            view.container.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }

        reminderView = view;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP
        );

        // Gravity.TOP with MATCH_PARENT width pins the banner to the top edge of the window, over
        // the Activity content.
        decorView.addView(reminderView, layoutParams);

        // 2秒后自动消失
        reminderView.postDelayed(() -> {
            // The parent check skips a banner already detached, and the identity check keeps an
            // older timer from clearing a newer banner: banner A at 0 s and B at 1 s means A's
            // timer at 2 s finds reminderView == B and leaves it tracked until B's own timer at 3
            // s.
            if (view.getParent() != null) {
                view.dismiss();
            }
            if (reminderView == view) {
                reminderView = null;
                decorView = null;
            }
        }, 2000L);
    }

}
