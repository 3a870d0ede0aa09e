/*
 * Friend tests that drive the add-friend search, the lists of incoming requests and the chat that
 * follows, with the other accounts acting through V2TIMManager.runAs. Adding someone only sends a
 * request, and nobody becomes a friend until the other side agrees. Incoming requests can be
 * answered from the contacts list or from the new-friends screen reached from the conversation
 * tab.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.message.AddFriendActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.FriendRequestActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.ui.message.RequestAddFriendActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job C2: contacts and friends — search and add, incoming requests accepted or refused. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aFoundUserGetsARequestAndOnceAgreedIsAContactToChatWith() {
        String me = signIn(api.server(), "13800000201", "Me");
        String bob = other(api.server(), "13800000202", "Bob");
        MessageFragment tab = messagesTab();
        imLoggedIn(me);

        tap(tab.requireView().findViewById(R.id.tvAddFriend));
        AddFriendActivity add = next(AddFriendActivity.class);
        ((EditText) add.findViewById(R.id.etSearch)).setText(bob);
        // The search field takes the account id returned by other, not a name.
        tap(add.findViewById(R.id.tvSearch));
        RequestAddFriendActivity request = next(RequestAddFriendActivity.class);
        assertEquals("Bob", ((TextView) request.findViewById(R.id.tvName)).getText().toString());
        // The request screen shows the found user's name and the id with an "id:" prefix.
        assertEquals("id:" + bob, ((TextView) request.findViewById(R.id.tvIdNum)).getText().toString());
        tap(request.findViewById(R.id.tvAdd));
        waitUntil("the waiting note", () -> string(R.string.label_wait_agree_friend).equals(toast()));
        // Only a request has gone out, so Bob is not yet my friend.
        assertFalse(friendsOf(me).contains(bob));

        // Once Bob agrees, he is in my friend list and his chat can be opened from the contacts.
        acceptAs(bob, me);
        assertTrue(friendsOf(me).contains(bob));
        ChatActivity chat = openChat(tab, "Bob");
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void anEmptyOrUnknownIdFindsNobody() {
        signIn(api.server(), "13800000211", "Me");
        tap(messagesTab().requireView().findViewById(R.id.tvAddFriend));
        AddFriendActivity add = next(AddFriendActivity.class);

        // An empty field brings up the id hint at once, so it is checked without waiting.
        tap(add.findViewById(R.id.tvSearch));
        assertEquals(string(R.string.label_chat_search_id_hint), toast());
        ((EditText) add.findViewById(R.id.etSearch)).setText("99999");
        tap(add.findViewById(R.id.tvSearch));
        waitUntil("the not-found note", () -> string(R.string.label_hd_user_not_found).equals(toast()));
        // started drains the intents started so far and finds no request screen among them.
        assertFalse(started(RequestAddFriendActivity.class));
    }

    @Test
    public void incomingRequestsAreAcceptedInTheContactsOrRefusedAsNewFriends() {
        String me = signIn(api.server(), "13800000221", "Me");
        String bob = other(api.server(), "13800000222", "Bob");
        String carol = other(api.server(), "13800000223", "Carol");
        MessageFragment tab = messagesTab();
        imLoggedIn(me);
        requestFriend(bob, me);
        requestFriend(carol, me);
        // The app asks about each request at once (job H2); here they are answered in the lists.
        ShadowDialog.getLatestDialog().dismiss();

        tap(tab.tvContact);
        RecyclerView contacts = tab.contactFragment.requireView().findViewById(R.id.friendsList);
        // Both pending requests show as rows in the contacts list, in no assumed order, so Bob's
        // row is found by its text.
        waitUntil("two requests", () -> contacts.getAdapter().getItemCount() == 2);
        int bobRow = text(row(contacts, 0)).contains("Bob") ? 0 : 1;
        assertTrue(text(row(contacts, bobRow)).contains(string(R.string.label_friend_apply)));
        // tvAdd in a request row accepts the request, after which each side lists the other as a
        // friend.
        tap(row(contacts, bobRow).findViewById(R.id.tvAdd));
        waitUntil("the accepted note", () -> string(R.string.label_accepted).equals(toast()));
        assertTrue(friendsOf(me).contains(bob) && friendsOf(bob).contains(me));

        tap(tab.tvConversation);
        tap(tab.conversationFragment.requireView().findViewById(R.id.tvFriendRequest));
        FriendRequestActivity requests = next(FriendRequestActivity.class);
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        // Bob's request has been answered, so the new-friends screen lists only Carol's.
        waitUntil("Carol's request", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.tvAdd));
        // On this screen tvAdd opens a dialog, and its cancel button refuses the request.
        tap(dialog().findViewById(R.id.tvCancel));
        waitUntil("the refused note", () -> string(R.string.label_refused).equals(toast()));
        waitUntil("an empty list", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(friendsOf(me).contains(carol));
        // Once the list is empty, the screen shows its tip message.
        assertEquals(View.VISIBLE, requests.findViewById(R.id.tvTipMsg).getVisibility());
    }
}
