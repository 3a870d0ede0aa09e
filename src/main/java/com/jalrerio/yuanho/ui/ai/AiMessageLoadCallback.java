/*
 * Handles the result of one loadMessages call. A type 2 load, or a load with no anchor message
 * that returns data, makes the returned ChatProvider the adapter's data source, links it back to
 * the adapter and re-adds the saved local AI messages. A type 2 load also updates the adapter at
 * the anchor's position. The preview is then refreshed, except for type 0 loads with an anchor. On
 * failure the error text is shown, and a load with no anchor clears the adapter's provider and
 * restores the local messages.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.chat.base.ChatProvider;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

class AiMessageLoadCallback implements IUIKitCallBack {
    public final AiMessageLayoutController controller;
    public final int type;
    public final V2TIMMessage msg;
    public final ArrayList<MessageInfoBean> localMessages;

    public AiMessageLoadCallback(AiMessageLayoutController controller, int type, V2TIMMessage msg, ArrayList<MessageInfoBean> localMessages) {
        this.controller = controller;
        this.type = type;
        this.msg = msg;
        this.localMessages = localMessages;
    }

    @Override
    public void onSuccess(Object data) {
        // Example: init's loadMessages(null, 0) takes this branch when data is non-null; a type 0
        // load with an anchor from loadMore keeps the current provider.
        if (type == 2 || (msg == null && data != null)) {
            ChatProvider provider = (ChatProvider) data;
            if (controller.adapter != null) {
                controller.adapter.setChatProvider(provider);
                if (provider != null) {
                    provider.adapter = controller.adapter;
                }
            }
            AiMessageLayoutController.addMessagesToProvider(controller, localMessages);
        }
        if (type == 2) {
            if (controller.adapter != null && msg != null) {
                controller.adapter.onDataUpdate(7, controller.adapter.findMessagePosition(msg));
            }
        }
        if (type == 0 && msg != null) {
            return;
        }
        if (controller.holder != null) {
            controller.holder.activity.refreshPreview();
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtils.show(errMsg, 1);
        if (msg == null) {
            if (controller.adapter != null) {
                controller.adapter.setChatProvider(null);
            }
            AiMessageLayoutController.addMessagesToProvider(controller, localMessages);
        }
    }
}
