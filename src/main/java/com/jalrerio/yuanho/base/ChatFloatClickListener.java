package com.jalrerio.yuanho.base;

import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.FloatViewManager;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * The default tap on an activity's floating chat button: opens the chat with the merchant that the
 * home screen stored for the current device's product (the merchant chat entry), or else with
 * online customer service when the stored config names one. A screen may set its own listener
 * instead.
 */
public final class ChatFloatClickListener implements FloatViewManager.OnFloatClickListener {
    public final BaseActivity activity;

    public ChatFloatClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloatClick() {
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
        MerchantsBean merchant = PreferencesUtils.getObject(MerchantsBean.class);
        if (merchant != null && !TextUtils.isEmpty(merchant.getMerchant_user_id()) && Integer.parseInt(merchant.getMerchant_user_id()) > 0) {
            chatInfo.setId(merchant.getMerchant_user_id());
            chatInfo.setChatName(merchant.getName());
            chatInfo.setAvatar(merchant.getImg());
            // The message flags of a merchant's chat, set before it opens.
            PreferencesUtils.putBoolean("isXzsMsg", true);
            PreferencesUtils.putBoolean("isPlpMsg", false);
        } else {
            ConfigBean config = PreferencesUtils.getObject(ConfigBean.class);
            if (config == null || config.getOnlineCsUserId() <= 0) {
                return;
            }
            chatInfo.setId(String.valueOf(config.getOnlineCsUserId()));
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        activity.startActivity(intent);
    }
}
