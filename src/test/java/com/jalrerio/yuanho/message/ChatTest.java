/*
 * Chat-screen tests run under Robolectric against an API server rule, each starting with
 * chatWithBob to reach an open chat with a friend. Bob and Carol act through V2TIMManager.runAs,
 * so their sends, reads and blocks happen as those users while the app under test stays logged in
 * as me. Results are checked on my screen, through the chat's message beans and bubbles, and on
 * the peer's side, through its IM history.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.tx.chat.ChatLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.ui.message.MessageMergerListActivity;
import com.jalrerio.yuanho.ui.message.MessageReplyListActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C3 (texts): send and receive, revoke, reply, forward one or merged, blocked sending. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Set by chatWithBob, which every test calls before using me, bob or tab.
     */
    private String me;
    private String bob;
    private MessageFragment tab;

    /**
     * The order matters: the session must be stored before messagesTab starts the app from its
     * launcher, and Bob must be a friend before openChat looks for him in the contacts list.
     */
    private ChatActivity chatWithBob() {
        me = signIn(api.server(), "13800000301", "Me");
        bob = other(api.server(), "13800000302", "Bob");
        befriend(me, bob);
        tab = messagesTab();
        imLoggedIn(me);
        return openChat(tab, "Bob");
    }

    /**
     * True once the chat holds exactly count messages and the last one, at index count - 1,
     * reports send success; for count 2 that is the message at index 1.
     */
    private static boolean sent(ChatActivity chat, int count) {
        return messages(chat).size() == count
                && messages(chat).get(count - 1).getStatus() == MessageInfoBean.MSG_STATUS_SEND_SUCCESS;
    }

    @Test
    public void textsGoBothWaysUntilTheFriendBlocksMe() {
        ChatActivity chat = chatWithBob();
        type(chat, "hello bob");
        waitUntil("my message sent", () -> sent(chat, 1));
        assertTrue(text(bubble(chat, 0)).contains("hello bob"));
        // history is newest first, so index 0 is the text just sent, as Bob received it.
        assertEquals("hello bob", history(bob, me).get(0).getTextElem().getText());

        sendText(bob, me, "hi, it's bob");
        waitUntil("Bob's message", () -> messages(chat).size() == 2);
        assertFalse(messages(chat).get(1).isSelf());
        assertTrue(text(bubble(chat, 1)).contains("hi, it's bob"));

        // From here Bob has me on his blacklist, so my next send should fail.
        V2TIMManager.runAs(bob, () -> V2TIMManager.getFriendshipManager()
                .addToBlackList(Collections.singletonList(me), null));
        type(chat, "are you there?");
        waitUntil("the failed send", () -> messages(chat).size() == 3
                && messages(chat).get(2).getStatus() == MessageInfoBean.MSG_STATUS_SEND_FAIL);
        assertEquals(View.VISIBLE, bubble(chat, 2).findViewById(R.id.message_status_iv).getVisibility());
        // Bob still has only two messages, so the blocked text never reached him.
        assertEquals(2, history(bob, me).size());
    }

    @Test
    public void anotherFriendReadingMyMessagesLeavesThisChatUnread() {
        ChatActivity chat = chatWithBob();
        type(chat, "hello bob");
        waitUntil("my message sent", () -> sent(chat, 1));
        String carol = other(api.server(), "13800000303", "Carol");
        befriend(me, carol);
        sendText(me, carol, "hello carol");

        // Carol reads my message to her: Bob has read nothing yet.
        V2TIMManager.runAs(carol, () -> V2TIMManager.getMessageManager().markC2CMessageAsRead(me, null));
        // settle is used rather than waitUntil because the check is that the flag stays unset.
        settle();
        assertFalse(messages(chat).get(0).isPeerRead());

        V2TIMManager.runAs(bob, () -> V2TIMManager.getMessageManager().markC2CMessageAsRead(me, null));
        waitUntil("Bob's read receipt", () -> messages(chat).get(0).isPeerRead());
    }

    @Test
    public void ownRecentMessagesCanBeRevokedAndOldOnesNot() {
        ChatActivity chat = chatWithBob();
        type(chat, "oops");
        type(chat, "fine");
        waitUntil("two sent", () -> sent(chat, 2));

        tap(popupAction(chat, 0, R.id.llActionRevoke));
        waitUntil("the revoke notice", () -> messages(chat).get(0).getMsgType() == 256);
        assertTrue(text(bubble(chat, 0)).contains(string(R.string.label_chat_revoke_self)));
        // Bob's history is newest first, so index 1 is "oops" and index 0 is "fine"; only "oops"
        // shows the local-revoked status.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, history(bob, me).get(1).getStatus());

        // Older than two minutes: the menu offers no revoke.
        messages(chat).get(1).setMsgTime(System.currentTimeMillis() / 1000 - 180);
        // Message times are in seconds, so now/1000 - 180 puts the message three minutes back, and
        // reopening its menu must hide the revoke action.
        assertEquals(View.GONE, popupAction(chat, 1, R.id.llActionRevoke).getVisibility());
    }

    @Test
    public void aReplyShowsUnderItsMessageAndOpensTheReplyList() {
        ChatActivity chat = chatWithBob();
        sendText(bob, me, "dinner tonight?");
        waitUntil("Bob's message", () -> messages(chat).size() == 1);

        tap(popupAction(chat, 0, R.id.llActionReply));
        // The reply action only arms the input's reference bar; the reply itself goes out with the
        // next send.
        assertEquals(View.VISIBLE, layout(chat).getInputLayout().referenceBar.getVisibility());
        type(chat, "yes, at 7");
        waitUntil("my reply sent", () -> sent(chat, 2));
        // The reply points to the original through its root id, and on Bob's side the reply data
        // travels in the message's cloud custom data.
        assertEquals(messages(chat).get(0).getId(), messages(chat).get(1).getReplyRootId());
        assertTrue(history(bob, me).get(0).getCloudCustomData().contains("messageReply"));

        View root = bubble(chat, 0);
        // The original's bubble now shows a reply count of 1, and tapping that count opens the
        // list of the message and its replies.
        assertTrue(text(root).contains(string(R.string.label_chat_reply_count, 1)));
        tap(root.findViewById(R.id.ll_msg_reply_count));
        MessageReplyListActivity replies = next(MessageReplyListActivity.class);
        String shown = text(replies.getWindow().getDecorView());
        assertTrue(shown, shown.contains("dinner tonight?") && shown.contains("yes, at 7"));
    }

    /** Picks Carol in the forward screen and confirms. */
    private void forwardToCarol() {
        // Expects the forward action to have started the selection screen, which lists Bob's and
        // Carol's conversations. Row order is not assumed, so the row whose text contains Carol is
        // picked.
        ForwardSelectActivity forward = next(ForwardSelectActivity.class);
        RecyclerView targets = forward.findViewById(R.id.rv_forward_conversations);
        waitUntil("the conversations", () -> targets.getAdapter().getItemCount() == 2);
        tap(row(targets, text(row(targets, 0)).contains("Carol") ? 0 : 1));
        tap(dialog().findViewById(R.id.tvConfirm));
        waitUntil("the forward", () -> string(R.string.label_chat_forward_success).equals(toast()));
    }

    @Test
    public void messagesAreForwardedOneByOneOrMergedAndTheMergedOneOpens() {
        ChatActivity chat = chatWithBob();
        String carol = other(api.server(), "13800000303", "Carol");
        befriend(me, carol);
        // Carol's "hi" creates her conversation, so she appears as a forward target; it does not
        // appear in Bob's chat.
        sendText(carol, me, "hi");
        sendText(bob, me, "first line");
        sendText(bob, me, "second line");
        waitUntil("Bob's messages", () -> messages(chat).size() == 2);

        tap(popupAction(chat, 0, R.id.llActionForward));
        forwardToCarol();
        // After a single forward, the newest message in Carol's history is the forwarded text
        // itself.
        assertEquals("first line", history(carol, me).get(0).getTextElem().getText());

        ChatLayout layout = layout(chat);
        // Multi-select is entered from message 0's menu, which counts that message as selected;
        // ticking message 1 makes two.
        tap(popupAction(chat, 0, R.id.llActionMultiSelect));
        tap(bubble(chat, 1).findViewById(R.id.cb_msg_select));
        assertEquals(2, layout.messageAdapter.getSelectedMessages().size());
        tap(layout.multiForwardView);
        // In the dialog after multi-forward, this test takes the tvDeleteFriend button for a
        // merged forward, which the merger element type checked below confirms.
        tap(dialog().findViewById(R.id.tvDeleteFriend));
        forwardToCarol();
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, history(carol, me).get(0).getElemType());

        ChatActivity carolChat = openChat(tab, "Carol");
        // Carol's chat holds her "hi", the single forward and the merged message, so the merged
        // one is at index 2.
        waitUntil("the history", () -> messages(carolChat).size() == 3);
        tap(bubble(carolChat, 2).findViewById(R.id.msg_content_fl));
        MessageMergerListActivity merged = next(MessageMergerListActivity.class);
        waitUntil("the merged messages", () -> text(merged.getWindow().getDecorView()).contains("second line"));
        assertTrue(text(merged.getWindow().getDecorView()).contains("first line"));
    }
}
