package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.ConversationFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C1: the conversation list of the messages tab — unread counts, pin, delete, open. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void friendsChatsShowWithUnreadCountsAndCanBePinnedDeletedAndOpened() {
        String me = signIn(api.server(), "13800000101", "Me");
        String bob = other(api.server(), "13800000102", "Bob");
        String carol = other(api.server(), "13800000103", "Carol");
        String stranger = other(api.server(), "13800000104", "Stranger");
        ConversationFragment list = messagesTab().conversationFragment;
        imLoggedIn(me);
        befriend(me, bob);
        befriend(me, carol);
        sendText(bob, me, "hi from bob");
        sendText(bob, me, "are you there?");
        sendText(carol, me, "hello from carol");
        sendText(stranger, me, "not a friend");

        // Newest first; a stranger's chat is not listed.
        waitUntil("two conversations", () -> list.conversations.size() == 2);
        // Carol wrote last, so her conversation is at index 0 and Bob's is at index 1.
        assertEquals(carol, list.conversations.get(0).getId());
        View bobRow = row(list.rvConversation, 1);
        assertTrue(text(bobRow), text(bobRow).contains("are you there?"));
        assertEquals("2", ((TextView) bobRow.findViewById(R.id.tvUnread)).getText().toString());

        // Pinned, Bob's chat goes first and offers "unpin".
        tap(bobRow.findViewById(R.id.tvTop));
        waitUntil("Bob pinned first", () -> list.conversations.get(0).getId().equals(bob)
                && list.conversations.get(0).isTop());
        TextView top = row(list.rvConversation, 0).findViewById(R.id.tvTop);
        assertEquals(string(R.string.chat_group_unpin_message), top.getText().toString());

        // Carol's chat goes after the confirmation.
        tap(row(list.rvConversation, 1).findViewById(R.id.tvRemove));
        // The remove tap only opens a confirmation, so nothing is deleted until tvConfirm is
        // tapped.
        assertEquals(2, list.conversations.size());
        tap(dialog().findViewById(R.id.tvConfirm));
        // Waits on both the data list and the adapter, so the row is gone from the screen as well.
        waitUntil("one conversation", () -> list.conversations.size() == 1 && list.adapter.getCount() == 1);

        tap(row(list.rvConversation, 0).findViewById(R.id.rlItem));
        Intent chat = nextIntent(ChatActivity.class);
        // The chat is opened with the peer's id in the ChatInfo extra.
        assertEquals(bob, ((ChatInfoBean) chat.getSerializableExtra("ChatInfo")).getId());
    }
}
