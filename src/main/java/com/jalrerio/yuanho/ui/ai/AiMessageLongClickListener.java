/*
 * Item listener whose two callbacks, message long click and user icon click, both do nothing, so
 * neither gesture triggers any action in this list.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.View;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

class AiMessageLongClickListener implements MessageLayout.OnItemLongClickListener {
    @Override
    public void onMessageLongClick(View view, int position, MessageInfoBean messageInfo) {
        // 空方法，不弹出菜单

    }

    @Override
    public void onUserIconClick(View view, int position, MessageInfoBean messageInfo) {
    }
}
