package com.jalrerio.yuanho.ui.message;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

/**
 * A merchant row of the conversation list: a tap opens the chat with the merchant, remove deletes
 * the conversation with it.
 */
public final class ConversationFragment$7 implements ConversationItem.CalendarListener {
    public final ConversationFragment fragment;

    public ConversationFragment$7(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public static void onMerchantClick(ConversationFragment$7 target, MerchantsBean bean, View view) {
        target.setValue(bean);
    }

    @Override
    public void setValue(MerchantsBean bean) {
        ChatInfoBean chatInfo = new ChatInfoBean();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(bean.getMerchant_user_id());
        chatInfo.setChatName(bean.getName());
        chatInfo.setAvatar(bean.getImg());
        PreferencesUtils.putBoolean2("isXzsMsg", false);
        PreferencesUtils.putBoolean2("isPlpMsg", false);
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra("ChatInfo", chatInfo);
        fragment.startActivity(intent);
    }

    @Override
    public void deleteConversation(MerchantsBean bean) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("c2c_" + bean.getMerchant_user_id());
        V2TIMManager.getConversationManager().deleteConversationList(ids, false, null);
    }
}
