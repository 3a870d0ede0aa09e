/*
 * Static helpers behind a chat message's action popup. showMessageActionPopup builds a
 * PopupWindow, shows the copy and revoke entries only when allowed, and wires every entry to a
 * listener sharing one CleanupTask. It then places the popup above or below the bubble and clamps
 * it to the screen. canRevoke gates revoking, and scrollToReplyOrigin finds a replied-to message
 * in the adapter. forwardMessages passes messages to ForwardSelectActivity through the static
 * ForwardMessageHolder.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.CleanupTask;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public final class ChatMessageActionHelper {
    /**
     * Holds the last popup shown, so the next call can dismiss it before building a new one.
     */
    public static PopupWindow popupWindow;

    public static int dpToPx(Activity activity, int dp) {
        // Adds 0.5 before truncating, which rounds to nearest. For example, 8dp at density 2.75 is
        // 22.0, plus 0.5 gives 22.5, which truncates to 22.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean canRevoke(MessageInfoBean messageInfoBean) {
        if (messageInfoBean == null || !messageInfoBean.isSelf() || messageInfoBean.getTimMessage() == null) {
            return false;
        }
        if (messageInfoBean.getMsgType() == MessageInfoBean.MSG_TYPE_TIPS) {
            return false;
        }
        // Message time is scaled from seconds to milliseconds, and the elapsed time must not
        // exceed 120000 ms. A message sent 119 s ago passes, and one sent 121 s ago fails. A
        // future timestamp gives a negative value and passes.
        long remainTimeInMs = System.currentTimeMillis() - messageInfoBean.getMsgTime() * 1000L;
        return remainTimeInMs <= 120000L;
    }

    public static void scrollToReplyOrigin(ChatLayout chatLayout, MessageInfoBean selectedBean) {
        if (chatLayout == null || selectedBean == null) return;
        String replyMessageId = selectedBean.getReplyMessageId();
        if (replyMessageId == null || replyMessageId.isEmpty()) return;
        MessageListAdapter adapter = chatLayout.getMessageLayout() != null
                ? ((MessageListAdapter) chatLayout.getMessageLayout().getAdapter())
                : null;
        if (adapter == null) return;

        // Stays -1 unless a row with the reply id is found. The first match wins.
        int targetPosition = -1;
        if (!TextUtils.isEmpty(replyMessageId) && adapter.dataSource != null && !adapter.dataSource.isEmpty()) {
            for (int i = 0; i < adapter.dataSource.size(); ++i) {
                MessageInfoBean item = adapter.dataSource.get(i);
                if (item != null && replyMessageId.equals(item.getId())) {
                    // 适配器位置比 dataSource 下标偏移 +1
                    targetPosition = i + 1;
                    break;
                }
            }
        }
        // The original is not in the adapter's dataSource, so a toast is shown and nothing
        // scrolls.
        if (targetPosition < 0) {
            ToastUtils.show2(chatLayout.getContext().getString(R.string.label_chat_origin_msg_not_found), Toast.LENGTH_SHORT);
            return;
        }

        // Sends update code 7 with the shifted position. For example, a match at dataSource index
        // 3 is sent as position 4.
        adapter.onDataUpdate(7, targetPosition);
    }

    /**
     * 弹出消息操作面板
     */
    public static void showMessageActionPopup(final Activity activity, final ChatLayout chatLayout, final View anchorView, final MessageInfoBean selectedBean) {
        if (activity == null || activity.isFinishing() || selectedBean == null) return;
        if (selectedBean.getMsgType() == MessageInfoBean.MSG_TYPE_TIPS) return;
        // Dismiss failures are ignored so the new popup can still open.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception ignored) {
            }
        }
        popupWindow = null;
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_chat_message_actions, null, false);
        final View llActionCopy     = contentView.findViewById(R.id.llActionCopy);
        final View llActionForward = contentView.findViewById(R.id.llActionForward);
        final View llActionMultiSelect = contentView.findViewById(R.id.llActionMultiSelect);
        final View llActionQuote    = contentView.findViewById(R.id.llActionQuote);
        final View llActionReply    = contentView.findViewById(R.id.llActionReply);
        final View llActionDelete   = contentView.findViewById(R.id.llActionDelete);
        final View llActionRevoke   = contentView.findViewById(R.id.llActionRevoke);
        final View arrowUp = contentView.findViewById(R.id.iv_arrow_up);
        final View arrowDown = contentView.findViewById(R.id.iv_arrow_down);
        // Copy uses String.valueOf of the extra, so it is offered only for text messages with a
        // non-null extra.
        boolean showCopy = selectedBean.getMsgType() == MessageInfoBean.MSG_TYPE_TEXT
                && selectedBean.getExtra() != null;
        llActionCopy.setVisibility(showCopy ? View.VISIBLE : View.GONE);
        llActionRevoke.setVisibility(canRevoke(selectedBean) ? View.VISIBLE : View.GONE);
        // A focusable window with a transparent background and outside touch enabled closes when
        // tapped outside.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(12f);
        // Every entry's listener shares this task and runs it before its own action.
        final CleanupTask dismissPopup = new CleanupTask(1);
        llActionCopy.setOnClickListener(new MessageActionClickListener(dismissPopup, activity, selectedBean, 0));
        llActionQuote.setOnClickListener(new ChatActionClickListener(dismissPopup, chatLayout, selectedBean, 0));
        llActionReply.setOnClickListener(new ChatActionClickListener(dismissPopup, chatLayout, selectedBean, 1));
        llActionForward.setOnClickListener(new MessageActionClickListener(dismissPopup, activity, selectedBean, 1));
        llActionMultiSelect.setOnClickListener(new ChatActionClickListener(dismissPopup, chatLayout, selectedBean, 2));
        llActionDelete.setOnClickListener(new RevokeDeleteClickListener(dismissPopup, activity, chatLayout, selectedBean, 1));
        llActionRevoke.setOnClickListener(new RevokeDeleteClickListener(dismissPopup, activity, chatLayout, selectedBean, 0));
        final View anchor = anchorView != null ? anchorView : chatLayout;
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int bubbleLeft = location[0];
        // Size is floored at 1 so an anchor that is not yet laid out still gives a center and a
        // bottom.
        int bubbleCenterX = bubbleLeft + Math.max(anchor.getWidth(), 1) / 2;
        int bubbleTop  = location[1];
        int bubbleBottom = location[1] + Math.max(anchor.getHeight(), 1);
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        // True when the bubble ends below 55% of screen height. On a 2000 px screen, that means
        // past 1100 px.
        boolean isTallBubble = bubbleBottom > screenH * 0.55f;
        int spaceAbove = bubbleTop - popupHeight - dpToPx(activity, 4);
        // 默认显示在气泡上方
        boolean showAbove = true;
        // A bubble above that line goes below only if at least 48dp would remain above the popup.
        // For example, density 2, bubbleTop 600 and popupHeight 300 give spaceAbove 292, which is
        // at least 96, so showAbove becomes false.
        if (!isTallBubble && spaceAbove >= dpToPx(activity, 48)) {
            showAbove = false;
        }
        // Placement above is also dropped when the popup's top would fall within 24dp of the
        // screen top.
        if (showAbove && bubbleTop - popupHeight < dpToPx(activity, 24)) {
            showAbove = false;
        }
        if (showAbove) {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        }
        // Measured again because switching the arrows can change the content size used for
        // positioning.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth  = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        int idealX = bubbleCenterX - popupWidth / 2;
        // Centers the popup on the bubble and keeps an 8dp margin on each side. For example,
        // density 2, screenW 1080, popupWidth 600 and idealX 700 give min(700, 464) = 464.
        int popupX = Math.max(dpToPx(activity, 8), Math.min(idealX, screenW - popupWidth - dpToPx(activity, 8)));
        int topY;
        if (showAbove) {
            topY = bubbleTop - popupHeight - dpToPx(activity, 4);
        } else {
            topY = bubbleBottom + dpToPx(activity, 4);
        }
        // Clamped between 24dp from the top and 8dp above the bottom edge.
        int popupY = Math.max(dpToPx(activity, 24),
                Math.min(topY, screenH - popupHeight - dpToPx(activity, 8)));
        View decorView = activity.getWindow() != null ? activity.getWindow().getDecorView() : anchor;
        try {
            // If placing at coordinates throws, the popup drops down from the anchor instead. A
            // second failure is ignored.
            popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, popupX, popupY);
        } catch (Exception e) {
            try {
                popupWindow.showAsDropDown(anchor, 0, 0);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Two or more messages in batch mode open a choice dialog. It gets the one-by-one and merge
     * labels, followed by listeners that store forward modes 1 and 2. Otherwise forward mode 1 is
     * stored and the forward screen opens at once.
     */
    public static void forwardMessages(final Activity activity, final ArrayList selectedMessages, boolean forceBatchMode) {
        // An empty list does nothing. The list itself must not be null.
        if (activity == null || selectedMessages.isEmpty()) {
            return;
        }
        if (forceBatchMode && selectedMessages.size() > 1) {
            // The listeners are built before the dialog exists, so they read it from this array
            // slot when clicked.
            final Dialog[] dialogHolder = new Dialog[1];
            dialogHolder[0] = DialogUtils.showSelectDialog(
                    activity,
                    activity.getString(R.string.label_chat_forward_one_by_one),
                    activity.getString(R.string.label_chat_forward_merge),
                    new ForwardChoiceListener(dialogHolder, selectedMessages, activity, 1),
                    new ForwardChoiceListener(dialogHolder, selectedMessages, activity, 0));
            return;
        }

        // The list is copied, so later changes to the caller's list do not alter the stored one.
        ForwardMessageHolder.messages   = new ArrayList<>(selectedMessages);
        ForwardMessageHolder.forwardMode = 1;
        activity.startActivity(new Intent(activity, ForwardSelectActivity.class));
    }
}
