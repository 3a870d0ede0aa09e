/*
 * Keeps the adapter's selection map in step with a message's checkbox: each change stores the new
 * state under the message id. The map is shared through holder.adapter, so all rows write into one
 * place.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.widget.CompoundButton;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.HashMap;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageContentHolder holder;
    public final MessageInfoBean bean;

    public CheckedChangeListener(MessageContentHolder messageContentHolder, MessageInfoBean messageInfoBean) {
        this.holder = messageContentHolder;
        this.bean = messageInfoBean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageListAdapter adapter = holder.adapter;
        String id = bean.getId();
        HashMap selectedMap = adapter.selectedMap;
        // While the adapter has no selection map, changes are dropped. A repeated id overwrites
        // its earlier value.
        if (selectedMap == null) {
            return;
        }
        selectedMap.put(id, isChecked);
    }
}
