package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.MerchantsBean;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

/**
 * A merchant row of the conversation list: a tap opens the chat with the merchant, remove deletes
 * the conversation with it.
 */
public final class MerchantConversationListener implements ConversationItem.CalendarListener {
    public final ConversationFragment fragment;

    public MerchantConversationListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public static void onMerchantClick(MerchantConversationListener target, MerchantsBean bean, View view) {
        target.setValue(bean);
    }

    @Override
    public void setValue(MerchantsBean bean) {
        fragment.openChat(bean.getMerchant_user_id(), bean.getName(), bean.getImg());
    }

    @Override
    public void deleteConversation(MerchantsBean bean) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("c2c_" + bean.getMerchant_user_id());
        V2TIMManager.getConversationManager().deleteConversationList(ids, false, null);
    }
}
