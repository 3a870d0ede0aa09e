/*
 * Decides whether a new-message banner may appear over the current Activity. It refuses a null or
 * finishing Activity and the listed chat, call and matching screens. On MainActivity it allows the
 * banner only when currentTabIndex is not 3.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;

import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiChatHwActivity;
import com.jalrerio.yuanho.ui.ai.AiVoiceCallActivity;
import com.jalrerio.yuanho.ui.home.HdRemoteActivity;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.HdActivity;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.message.VerifyCardHdActivity;
import com.jalrerio.yuanho.ui.plp.OnlineMatchActivity;
import com.jalrerio.yuanho.ui.plp.PlpMsgActivity;
import com.jalrerio.yuanho.ui.plp.PlpYyActivity;

import java.util.HashSet;

/**
 * 消息提醒辅助类，处理页面过滤逻辑
 */
public final class MessageReminderHelper {

    // 这些页面不显示消息提醒
    public static final HashSet activityNames = new HashSet();

    static {
        // Entries are exact class names compared with getClass().getName(), so subclasses of these
        // Activities are not excluded.
        activityNames.add(ChatActivity.class.getName());
        activityNames.add(PlpChatActivity.class.getName());
        activityNames.add(PlpMsgActivity.class.getName());
        activityNames.add(HdActivity.class.getName());
        activityNames.add(InviteHdActivity.class.getName());
        activityNames.add(VerifyCardHdActivity.class.getName());
        activityNames.add(HdRemoteActivity.class.getName());
        activityNames.add(AiChatActivity.class.getName());
        activityNames.add(AiChatHwActivity.class.getName());
        activityNames.add(AiVoiceCallActivity.class.getName());
        activityNames.add(OnlineMatchActivity.class.getName());
        activityNames.add(PlpYyActivity.class.getName());
    }

    public static boolean shouldShowReminder(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        String activityName = activity.getClass().getName();
        if (activityNames.contains(activityName)) {
            return false;
        }

        if (activity instanceof MainActivity) {
            // The tab index is read at call time, so switching tabs changes the answer for later
            // messages.
            return !(((MainActivity) activity).currentTabIndex == 3);
        }
        return true;
    }
}
