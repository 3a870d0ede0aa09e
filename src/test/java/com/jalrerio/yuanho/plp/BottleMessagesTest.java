/*
 * Checks the bottle tab's message list. A second user on the test IM service sends a text message
 * to the signed-in user. The message list page must then show one conversation with that sender's
 * id, and tapping its row must start the bottle chat with a ChatInfoBean carrying the same id.
 */
package com.jalrerio.yuanho.plp;

import static com.jalrerio.yuanho.plp.PlpSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.PlpMsgActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job F2: bottle messages list the chats with strangers and open the bottle chat. */
@RunWith(RobolectricTestRunner.class)
public class BottleMessagesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aStrangersMessageIsListedAndOpensTheBottleChat() {
        int me = signIn(api.server(), "13900000041");
        int bob = api.server().addUser("13900000042", "pass1234", "Bob");
        PlpFragment tab = openBottleTab(startMain());
        // Bob, who caught a bottle of mine, writes to me.
        V2TIMManager.runAs(String.valueOf(bob), () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage("你的瓶子我捞到啦"), String.valueOf(me),
                null, 0, false, null, null));
        // settle lets the delivered message reach the app before the list page is opened.
        settle();

        tap(tab.binding.tvPlpMsg);
        PlpMsgActivity messages = next(PlpMsgActivity.class);
        // The list loads asynchronously, so it is polled until exactly one conversation is
        // present.
        waitUntil("Bob's chat", () -> messages.conversations.size() == 1);
        assertEquals(String.valueOf(bob), messages.conversations.get(0).getId());

        // Measuring and laying out the RecyclerView makes it create row views. Without this,
        // findViewHolderForAdapterPosition(0) would have no holder to return.
        messages.binding.recyclerView.measure(0, 0);
        messages.binding.recyclerView.layout(0, 0, 1080, 1920);
        tap(messages.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        // The chat page is checked through its start intent, whose ChatInfo extra must carry the
        // sender's id.
        Intent chat = nextIntent(PlpChatActivity.class);
        assertEquals(String.valueOf(bob), ((ChatInfoBean) chat.getSerializableExtra("ChatInfo")).getId());
    }
}
