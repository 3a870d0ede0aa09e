package com.jalrerio.yuanho.base;

import android.content.Intent;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.FloatViewManager;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * The default tap on an activity's floating chat button: opens the chat with online customer
 * service when the stored config names one. A screen may set its own listener instead.
 */
public final class ChatFloatClickListener implements FloatViewManager.OnFloatClickListener {
    public final BaseActivity activity;

    public ChatFloatClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloatClick() {
        ConfigBean config = (ConfigBean) PreferencesUtils.getObject(ConfigBean.class);
        if (config == null || config.getOnlineCsUserId() <= 0) {
            return;
        }
        ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.a_2.f(1);
        chatInfo.setId(String.valueOf(config.getOnlineCsUserId()));
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        activity.startActivity(intent);
    }
}
