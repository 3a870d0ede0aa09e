/*
 * Shows the messages held inside one merged message. init reads the message and title left in
 * MessageMergerListHolder and binds an adapter to this screen's list. It then asks the IM SDK to
 * download the merged messages; the success callback converts them into the app's message beans
 * and refreshes the list. Without a merger element the screen toasts a failure and closes before
 * any download starts.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityMessageMergerListBinding;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.MessageMergerListHolder;
import com.jalrerio.yuanho.ui.adapter.MessageMergerListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages inside a merged (forwarded as one) message, handed over in
 * MessageMergerListHolder, under the record's title.
 */
public class MessageMergerListActivity extends BaseActivity {
    public ActivityMessageMergerListBinding binding;
    public final ArrayList<MessageInfoBean> messages = new ArrayList<>();
    public MessageMergerListAdapter adapter;

    @Override
    public void initView() {
        binding = ActivityMessageMergerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 8));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new MessageNavClickListener(this, 4));
        String title = MessageMergerListHolder.mergerTitle;
        // An empty or null title falls back to the generic merged-message label.
        binding.tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.label_chat_merge_msg) : title);
        adapter = new MessageMergerListAdapter(this, messages);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        V2TIMMessage message = MessageMergerListHolder.message;
        V2TIMMergerElem mergerElem = message == null ? null : message.getMergerElem();
        // A missing holder message and a message with no merger element end the same way; the
        // return keeps the download from being set up on a finishing screen.
        if (mergerElem == null) {
            ToastUtils.show2(getString(R.string.label_chat_merger_load_fail), 0);
            finish();
            return;
        }
        mergerElem.downloadMergerMessage(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // Clearing before adding makes a second successful callback replace the list
                // rather than append to it.
                messages.clear();
                messages.addAll(MessageInfoUtil.convertTIMMessages(list));
                adapter.replaceAll(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the screen stays open with an empty list and only shows a toast.
                ToastUtils.show2(getString(R.string.label_chat_merger_load_fail), 0);
            }
        });
    }

    /**
     * Sets the bottom padding view's height to the navigation bar height passed in.
     */
    public static void onNavBarHeightChanged(MessageMergerListActivity activity, Integer height) {
        activity.binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    public static void onBackClick(MessageMergerListActivity activity, View view) {
        activity.finish();
    }
}
