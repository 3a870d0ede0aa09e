package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The steps of the main screen's unread count, chosen by step: 0 friend requests, 1 the IM total,
 * 2 the conversations and 3 the friends, which leave the bottle chats: one-to-one chats with users
 * who are neither friends, merchants nor the online service.
 */
public final class MainUnreadCallback implements V2TIMValueCallback {
    public final MainActivity activity;
    public final int step;
    public final MainActivity.UnBottleCountCallback callback;
    public List<V2TIMConversation> conversations;

    public MainUnreadCallback(MainActivity activity, int step, MainActivity.UnBottleCountCallback callback) {
        this.activity = activity;
        this.step = step;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        switch (step) {
            case 0: {
                V2TIMFriendApplicationResult applications = (V2TIMFriendApplicationResult) result;
                PreferencesUtils.putInt(applications != null ? (int) applications.getUnreadCount() : 0, "friendUnReadCount");
                V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new MainUnreadCallback(activity, 1, null));
                break;
            }
            case 1: {
                int total = result != null ? ((Long) result).intValue() : 0;
                boolean showBottle = Utils.shouldShowBottle(PreferencesUtils.getObject(ConfigBean.class));
                activity.loadUnBottleCount(new UnBottleCountUpdater(activity, total,
                        PreferencesUtils.getInt("friendUnReadCount", 0), PreferencesUtils.getInt("unInteractMsgCount", 0),
                        showBottle, MainActivity.unreadVisits()));
                break;
            }
            case 2: {
                MainUnreadCallback next = new MainUnreadCallback(activity, 3, callback);
                next.conversations = ((V2TIMConversationResult) result).getConversationList();
                V2TIMManager.getFriendshipManager().getFriendList(next);
                break;
            }
            default: {
                Set<String> known = new HashSet<>();
                for (Object info : (List<?>) result) {
                    known.add(((V2TIMFriendInfo) info).getUserID());
                }
                ArrayList merchants = PreferencesUtils.getList("merchantsBeans", MerchantsBean.class);
                if (merchants != null) {
                    for (Object merchant : merchants) {
                        String id = ((MerchantsBean) merchant).getMerchant_user_id();
                        if (!TextUtils.isEmpty(id)) {
                            known.add(id);
                        }
                    }
                }
                ConfigBean config = PreferencesUtils.getObject(ConfigBean.class);
                if (config != null) {
                    known.add(String.valueOf(config.getOnlineCsUserId()));
                }
                int count = 0;
                for (V2TIMConversation conversation : conversations) {
                    if (conversation.getType() == V2TIMConversation.V2TIM_C2C && !known.contains(conversation.getUserID())) {
                        count += conversation.getUnreadCount();
                    }
                }
                callback.onCountUpdated(count);
                break;
            }
        }
    }

    @Override
    public void onError(int code, String desc) {
        // A failed step leaves the badges as they are, except that friend requests fall back to
        // the stored count.
        if (step == 0) {
            V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new MainUnreadCallback(activity, 1, null));
        }
    }
}
