/*
 * Turns touch gestures on a reminder banner into actions. A fast upward fling dismisses the
 * banner. A tap first looks for a stored merchant whose user id matches the conversation id and
 * opens a merchant chat. Otherwise it asks the IM friendship manager about the user asynchronously
 * and opens either ChatActivity or PlpChatActivity from the callback. Before each launch it writes
 * the isXzsMsg and isPlpMsg preference flags.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

class ReminderGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The banner supplies the activity used to start chats and the conversation to open, and it
     * receives the dismiss calls.
     */
    public final MessageReminderView reminder;

    public ReminderGestureListener(MessageReminderView messageReminderView) {
        this.reminder = messageReminderView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming every down event lets a touch handler that returns this value keep receiving
        // the rest of the gesture, so flings and taps can be reported.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // Both conditions are needed: the finger must end higher than it started, and the speed
        // must exceed 1000 px/s. For example, y 300 to 100 with velocityY -1500 dismisses, while a
        // slow or downward swipe falls through to the default, which returns false.
        if (moveEvent.getY() < downEvent.getY() && Math.abs(velocityY) > 1000.0f) {
            reminder.dismiss();
            return true;
        }
        return super.onFling(downEvent, moveEvent, velocityX, velocityY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        final Context context = reminder.activity;
        ConversationBean bean = reminder.conversation;
        // With no conversation the tap is still consumed, but nothing opens and the banner stays.
        if (!(bean == null)) {
            boolean openedMerchantChat = false;
            List<MerchantsBean> list = PreferencesUtils.getList("merchantsBeans", MerchantsBean.class);
            if (!list.isEmpty()) {
                int size = list.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    // Entries with an empty merchant user id are skipped; the first match wins,
                    // and its stored name and image become the chat title and avatar.
                    if (!TextUtils.isEmpty((list.get(i)).getMerchant_user_id()) && list.get(i).getMerchant_user_id().equals(bean.getId())) {
                        ChatInfoBean chatInfoBean = ViewAndLogHelpers.newChatInfo(1);
                        chatInfoBean.setId(bean.getId());
                        chatInfoBean.setChatName(list.get(i).getName());
                        chatInfoBean.setAvatar(list.get(i).getImg());
                        PreferencesUtils.putBoolean("isXzsMsg", true);
                        PreferencesUtils.putBoolean("isPlpMsg", false);
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("ChatInfo", chatInfoBean);
                        context.startActivity(intent);
                        openedMerchantChat = true;
                        break;
                    }
                    i++;
                }
            }
            if (!openedMerchantChat) {
                ArrayList<String> userIds = new ArrayList();
                userIds.add(bean.getId());
                // The lookup runs asynchronously, so the banner is dismissed only in onSuccess and
                // not on this path.
                V2TIMManager.getFriendshipManager().checkFriend(userIds, 2, new V2TIMValueCallback() {
                    @Override
                    public final void onError(int code, String desc) {
                    }

                    @Override
                    public final void onSuccess(Object result) {
                        List checkResults = (List) result;
                        // Activity and conversation are read from the banner again at callback
                        // time, so this uses whatever the fields hold when the lookup returns.
                        Context currentContext = reminder.activity;
                        ConversationBean conversation = reminder.conversation;
                        // Only the first check result is inspected, since a single user id was
                        // sent. Result type 3 leads to ChatActivity with both flags false; any
                        // other type leads to PlpChatActivity with isPlpMsg set.
                        if (((V2TIMFriendCheckResult) checkResults.get(0)).getResultType() == 3) {
                            ChatInfoBean chatInfoBean = ViewAndLogHelpers.newChatInfo(1);
                            chatInfoBean.setId(conversation.getId());
                            chatInfoBean.setChatName(conversation.getTitle());
                            PreferencesUtils.putBoolean("isXzsMsg", false);
                            PreferencesUtils.putBoolean("isPlpMsg", false);
                            Intent intent = new Intent(currentContext, ChatActivity.class);
                            intent.putExtra("ChatInfo", chatInfoBean);
                            currentContext.startActivity(intent);
                        } else {
                            ChatInfoBean chatInfoBean = ViewAndLogHelpers.newChatInfo(1);
                            chatInfoBean.setId(conversation.getId());
                            chatInfoBean.setChatName(conversation.getTitle());
                            PreferencesUtils.putBoolean("isXzsMsg", false);
                            PreferencesUtils.putBoolean("isPlpMsg", true);
                            Intent intent = new Intent(currentContext, PlpChatActivity.class);
                            intent.putExtra("ChatInfo", chatInfoBean);
                            currentContext.startActivity(intent);
                        }
                        reminder.dismiss();
                    }
                });
            } else {
                // Reached only after a merchant chat was started, so the banner is dismissed right
                // away.
                reminder.dismiss();
            }
        }
        return true;
    }
}
