package com.jalrerio.yuanho.tx.chat.interfaces;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;

import java.util.ArrayList;

/**
 * The messages of one conversation and the adapter that shows them.
 */
public interface IChatProvider {
    ArrayList getDataSource();

    void setAdapter(MessageListAdapter adapter);
}
