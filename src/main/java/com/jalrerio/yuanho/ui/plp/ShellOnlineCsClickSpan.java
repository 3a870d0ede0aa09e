/*
 * Link span on the shell screen that opens a chat with the online customer-service account named
 * in the cached ConfigBean. A click does nothing when no config is stored or its service user ID
 * is zero or less. Before the chat opens, two message-source flags are written to preferences, and
 * the chat info travels to ChatActivity as the "ChatInfo" extra.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

// The online customer-service link of the shell screen
class ShellOnlineCsClickSpan extends ClickableSpan {
    public final ShellActivity shell;

    public ShellOnlineCsClickSpan(ShellActivity shellActivity) {
        this.shell = shellActivity;
    }

    @Override
    public void onClick(View widget) {
        ConfigBean config = PreferencesUtils.getObject(ConfigBean.class);
        // Guards both a missing cached config and an unset service ID.
        if (config != null && config.getOnlineCsUserId() > 0) {
            ChatInfoBean chat = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
            // The numeric service ID is turned into a string, e.g. 25 becomes "25".
            chat.setId("" + config.getOnlineCsUserId());
            chat.setChatName(shell.getString(R.string.msg_sj_kf));
            // These flags are written before the chat starts so ChatActivity can read them when it
            // opens.
            PreferencesUtils.putBoolean("isXzsMsg", true);
            PreferencesUtils.putBoolean("isPlpMsg", false);
            Intent intent = new Intent(shell, ChatActivity.class);
            intent.putExtra("ChatInfo", chat);
            shell.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Set link color to theme color
        ds.setColor(shell.getResources().getColor(R.color.theme_shell_link));
    }
}
