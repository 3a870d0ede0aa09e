/*
 * Lists a message together with its replies, read from MessageReplyListHolder once when the screen
 * initialises, under a fixed title with a back button; nothing reloads the list afterwards.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityMessageReplyListBinding;
import com.jalrerio.yuanho.tx.chat.MessageReplyListHolder;
import com.jalrerio.yuanho.ui.adapter.MessageReplyListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.ArrayList;

/**
 * A message and the replies to it, handed over in MessageReplyListHolder (the message first).
 */
public class MessageReplyListActivity extends BaseActivity {
    public ActivityMessageReplyListBinding binding;
    public final ArrayList<MessageInfoBean> messages = new ArrayList<>();
    public MessageReplyListAdapter adapter;

    @Override
    public void initView() {
        binding = ActivityMessageReplyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 9));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new MessageNavClickListener(this, 5));
        binding.tvTitle.setText(R.string.label_chat_reply_list);
        // The holder's entries are added to this screen's own list, so later changes to the holder
        // list do not reach the adapter; with no holder list the screen shows an empty list.
        if (MessageReplyListHolder.replyMessages != null) {
            messages.addAll(MessageReplyListHolder.replyMessages);
        }
        adapter = new MessageReplyListAdapter(this, messages);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the bottom padding view's height to the navigation bar height passed in.
     */
    public static void onNavBarHeightChanged(MessageReplyListActivity activity, Integer height) {
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    public static void onBackClick(MessageReplyListActivity activity, View view) {
        activity.finish();
    }
}
