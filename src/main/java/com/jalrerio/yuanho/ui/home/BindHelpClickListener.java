/*
 * Handles clicks on the bind-help screen, with one listener instance per view, each created with
 * its own action code. Codes 0 to 2 close the screen, toggle the FAQ panel, or switch to custom
 * device pairing. Any other code opens a chat with the online customer-service account read from
 * the stored ConfigBean.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

public final class BindHelpClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int action;
    public final BindHelpActivity activity;

    public BindHelpClickListener(BindHelpActivity bindHelpActivity, int action) {
        this.action = action;
        this.activity = bindHelpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The flag is flipped first so that refreshFaqState draws the new state.
                activity.faqExpanded = !activity.faqExpanded;
                activity.refreshFaqState();
                return;
            case 2:
                activity.startActivity(new Intent(activity, CustomDevicePairActivity.class));
                // Finishing after the launch removes this screen, so going back from pairing does
                // not return here.
                activity.finish();
                return;
            default:
                ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
                // A missing config or a non-positive account id (for example 0) shows an
                // unavailable toast instead of opening a chat.
                if (configBean == null || configBean.getOnlineCsUserId() <= 0) {
                    ToastUtils.show2(activity.getString(R.string.label_bind_help_cs_unavailable), 1);
                    return;
                }
                // Open the chat with the configured online customer service account
                ChatInfoBean chatInfoBean = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
                chatInfoBean.setId(String.valueOf(configBean.getOnlineCsUserId()));
                chatInfoBean.setChatName(activity.getString(R.string.msg_sj_kf));
                // Both preference flags are written before ChatActivity starts, and the chat info
                // travels in the "ChatInfo" extra.
                PreferencesUtils.putBoolean("isXzsMsg", true);
                PreferencesUtils.putBoolean("isPlpMsg", false);
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("ChatInfo", chatInfoBean);
                activity.startActivity(intent);
                return;
        }
    }
}
