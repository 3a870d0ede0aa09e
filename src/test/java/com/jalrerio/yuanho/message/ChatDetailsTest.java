/*
 * Tests the chat details screen against the API server and the IM layer. detailsOfBob creates two
 * befriended accounts, lets me follow Bob and exchanges three messages. It then opens the chat
 * from the messages tab and the details from the chat's top right, and it sets the me, bob and
 * chat fields that pinned and the tests use. The tests check keyword search, pin and clear;
 * blacklisting, which needs a confirmation and then makes Bob's messages fail; and friend
 * deletion, which also needs confirming and removes the friendship both ways.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static com.jalrerio.yuanho.share.ShareSteps.call;
import static org.junit.Assert.*;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.ChatDetailActivity;
import com.jalrerio.yuanho.ui.message.ChatSearchActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C4: the chat's details (search, pin, clear, blacklist, delete friend). */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * The ids of the two accounts, filled by detailsOfBob; pinned reads them, so it only works
     * after that call.
     */
    private String me;
    private String bob;
    private ChatActivity chat;

    /** The details open from the chat's top right once Bob's profile has loaded. */
    private ChatDetailActivity detailsOfBob() {
        me = signIn(api.server(), "13800000501", "Me");
        bob = other(api.server(), "13800000502", "Bob");
        befriend(me, bob);
        // Following through the API with my login token lets the chat header show Bob as followed.
        call(api.server(), api.server().login("13800000501"), "/api/v1/user/" + bob + "/follow", "{}");
        sendText(bob, me, "Dinner at seven?");
        sendText(me, bob, "Yes, dinner sounds good");
        sendText(bob, me, "See you");
        MessageFragment tab = messagesTab();
        // The IM login must be in place before openChat, so the chat can load its history.
        imLoggedIn(me);
        chat = openChat(tab, "Bob");
        TextView follow = chat.findViewById(R.id.tvFollow);
        waitUntil("Bob shown as followed", () -> string(R.string.label_chat_followed).equals(follow.getText().toString()));
        tap(chat.findViewById(R.id.ivRight));
        ChatDetailActivity details = next(ChatDetailActivity.class);
        assertEquals("Bob", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        return details;
    }

    private boolean pinned() {
        boolean[] pinned = new boolean[1];
        // Reads the one-to-one conversation with Bob as me and copies its pinned flag; settle lets
        // the callback run, and an error leaves the flag false, so an error reads as unpinned.
        V2TIMManager.runAs(me, () -> V2TIMManager.getConversationManager().getConversation("c2c_" + bob,
                new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation conversation) {
                        pinned[0] = conversation.isPinned();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                }));
        settle();
        return pinned[0];
    }

    @Test
    public void searchFindsMatchingMessagesThenPinAndClearTheChat() {
        ChatDetailActivity details = detailsOfBob();
        tap(details.findViewById(R.id.rlSearchHistory));
        ChatSearchActivity search = next(ChatSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("dinner");
        // "dinner" matches "Dinner at seven?" and "Yes, dinner sounds good" but not "See you", so
        // the count of 2 also shows that the search ignores case.
        waitUntil("two matches", () -> results.getAdapter().getItemCount() == 2);
        // The two row texts are joined, so the check does not depend on the order of the results.
        String found = text(row(results, 0)) + text(row(results, 1));
        assertTrue(found, found.contains("Dinner at seven?") && found.contains("Yes, dinner sounds good"));
        ((EditText) search.findViewById(R.id.etKeyword)).setText("holiday");
        waitUntil("no match", () -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvEmpty).getVisibility());
        // Only the search screen is closed; the details screen built earlier stays in use.
        search.finish();

        CompoundButton pin = details.findViewById(R.id.switchPin);
        // Each tap flips the switch, and pinned is polled until the IM conversation reflects it.
        tap(pin);
        waitUntil("the chat pinned", this::pinned);
        tap(pin);
        waitUntil("the chat unpinned", () -> !pinned());

        tap(details.findViewById(R.id.rlDeleteMsgRecord));
        // Clearing asks for confirmation first; dialog returns the latest shown dialog.
        tap(dialog().findViewById(R.id.tvConfirm));
        waitUntil("the cleared note", () -> string(R.string.label_delete_msg_record_succeed).equals(toast()));
        assertTrue(history(me, bob).isEmpty());
    }

    @Test
    public void blacklistingAsksFirstThenBlocksAndClosesTheChat() {
        ChatDetailActivity details = detailsOfBob();
        CompoundButton blacklist = details.findViewById(R.id.switchBlacklist);
        tap(blacklist);
        // The first tap only opens the confirmation, so the switch must still be off.
        assertFalse(blacklist.isChecked());
        tap(dialog().findViewById(R.id.tvConfirm));
        waitUntil("the screens closed", () -> details.isFinishing() && chat.isFinishing());

        sendText(bob, me, "hello?");
        // Index 0 is Bob's newest message, which must fail to send once he is blacklisted.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL, history(bob, me).get(0).getStatus());
    }

    @Test
    public void deletingTheFriendAsksFirstAndEndsTheFriendship() {
        ChatDetailActivity details = detailsOfBob();
        tap(details.findViewById(R.id.tvDeleteContact));
        // Before confirming, the friendship must still exist, so the tap alone deletes nothing.
        assertTrue(friendsOf(me).contains(bob));
        tap(dialog().findViewById(R.id.tvConfirm));
        waitUntil("the screens closed", () -> details.isFinishing() && chat.isFinishing());
        // Both friend lists are checked, so a deletion on one side only fails the test.
        assertFalse(friendsOf(me).contains(bob) || friendsOf(bob).contains(me));
    }
}
