/*
 * Answers the message list's paging questions for the controller. isListEnd compares the sequence
 * number of the message at a position with the conversation's last message from the IM SDK.
 * loadMore picks an anchor IM message from the adapter and passes it with the requested type to
 * controller.loadMessages. Items that carry no IM message are skipped when an anchor is chosen.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.tencent.imsdk.v2.V2TIMMessage;

class AiMessageLoadMoreHandler implements MessageLayout.OnLoadMoreHandler {

    public final AiMessageLayoutController controller;

    public AiMessageLoadMoreHandler(AiMessageLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isListEnd(int position) {
        // 判断界面的最下方是否在聊天界面的最底部
        if (this.controller.adapter != null && this.controller.lastMessage != null) {
            // Returns false only when that item's IM message has a lower seq than lastMessage,
            // e.g. seq 40 against last seq 45 means newer messages exist; a missing item, message,
            // adapter or lastMessage, or a position out of range, counts as the end.
            if (this.controller.adapter.getMessageItem(position) != null && position >= 0 && position < this.controller.adapter.getItemCount()) {
                V2TIMMessage uiLastMessage = this.controller.adapter.getMessageItem(position).getTimMessage();
                if (uiLastMessage != null && uiLastMessage.getSeq() < this.controller.lastMessage.getSeq()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void loadMore(int type) {
        if (this.controller.adapter != null) {
            // Types other than 0 and 1 do nothing, and nothing happens before the adapter exists.
            if (type == 0) {
                V2TIMMessage lastMessage = null;
                // The scan starts at index 1, so item 0 is never the anchor; if no item has an IM
                // message, the anchor stays null and the load callback treats it like the initial
                // load.
                for (int i = 1; i < this.controller.adapter.getItemCount(); i++) {
                    MessageInfoBean messageInfoBean = this.controller.adapter.getMessageItem(i);
                    if (messageInfoBean != null && messageInfoBean.getTimMessage() != null) {
                        lastMessage = messageInfoBean.getTimMessage();
                        break;
                    }
                }
                this.controller.loadMessages(lastMessage, type);
            } else if (type == 1) {
                V2TIMMessage lastMessage = null;
                // Scans back from the last item to find the newest item that has an IM message.
                for (int i = this.controller.adapter.getItemCount() - 1; i >= 0; i--) {
                    MessageInfoBean messageInfoBean = this.controller.adapter.getMessageItem(i);
                    if (messageInfoBean != null && messageInfoBean.getTimMessage() != null) {
                        lastMessage = messageInfoBean.getTimMessage();
                        break;
                    }
                }
                this.controller.loadMessages(lastMessage, type);
            }
        }
    }
}
