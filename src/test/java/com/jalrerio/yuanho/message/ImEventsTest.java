/*
 * Tests for IM events that reach the logged-in user while the messages tab is open: a forced
 * logout, a friend request and a call invitation, each raised from another account through the IM
 * manager. Each case is answered in the dialog the app shows. The outcome is checked in stored
 * preferences, in friend lists or in the activity that gets started.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.message.HdActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job H2: IM events reach the user — kicked offline, friend requests, call invitations. */
@RunWith(RobolectricTestRunner.class)
public class ImEventsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void loggingInElsewhereEndsTheSessionAndLeadsToLogin() {
        String me = signIn(api.server(), "13800000801", "Me");
        messagesTab();
        imLoggedIn(me);

        // kickOffline ends my IM session, as logging in on another device would.
        V2TIMManager.kickOffline(me);
        Dialog notice = dialog();
        assertTrue(text(notice.getWindow().getDecorView()).contains(string(R.string.label_repeat_login_tip)));
        // The stored user id is already cleared while the notice shows, before any tap.
        assertEquals("", PreferencesUtils.getString("userId", ""));
        // Back and outside taps cannot dismiss the notice, so confirming is the only way out, and
        // it leads to the login screen with the task cleared.
        assertFalse(shadowOf(notice).isCancelable());
        tap(notice.findViewById(R.id.tvConfirm));
        assertFalse(notice.isShowing());
        Intent login = nextIntent(LoginCodeActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aFriendRequestAsksAtOnceToAcceptOrRefuse() {
        String me = signIn(api.server(), "13800000811", "Me");
        String bob = other(api.server(), "13800000812", "Bob");
        String carol = other(api.server(), "13800000813", "Carol");
        messagesTab();
        imLoggedIn(me);

        requestFriend(carol, me);
        // Carol's request is refused from the dialog, so neither side lists the other.
        tap(dialog().findViewById(R.id.tvCancel));
        assertFalse(friendsOf(me).contains(carol) || friendsOf(carol).contains(me));

        requestFriend(bob, me);
        Dialog ask = dialog();
        assertEquals("Bob", ((TextView) ask.findViewById(R.id.tvName)).getText().toString());
        tap(ask.findViewById(R.id.tvConfirm));
        assertFalse(ask.isShowing());
        // Both friend lists are polled until each side lists the other.
        waitUntil("the friendship", () -> friendsOf(me).contains(bob) && friendsOf(bob).contains(me));
    }

    /** Bob invites me to an interaction, as his app's InviteHdActivity sends it. */
    private static Dialog bobInvites(String bob, String me, String room) throws Exception {
        // The data field is itself a JSON string holding roomNum, nested inside the invitation
        // JSON.
        JSONObject invite = new JSONObject().put("mode", "interact").put("receiverId", me).put("userId", bob)
                .put("nickName", "Bob").put("avatar", "").put("data", new JSONObject().put("roomNum", room).toString());
        V2TIMManager.runAs(bob, () -> V2TIMManager.getSignalingManager()
                .invite(me, invite.toString(), true, null, 0, null));
        // Returns the dialog the app shows for the invitation.
        return dialog();
    }

    @Test
    public void anInvitationAsksAndIsDeclinedOrAccepted() throws Exception {
        String me = signIn(api.server(), "13800000831", "Me");
        String bob = other(api.server(), "13800000832", "Bob");
        messagesTab();
        imLoggedIn(me);

        Dialog invite = bobInvites(bob, me, "room-41");
        assertEquals("Bob", ((TextView) invite.findViewById(R.id.tvName)).getText().toString());
        assertEquals(string(R.string.label_hd_yq_dialog), ((TextView) invite.findViewById(R.id.tvTitle)).getText().toString());
        // The busyness flag is set while the invitation is pending and cleared again when it is
        // declined.
        assertTrue(PreferencesUtils.getBoolean("busyness"));
        tap(invite.findViewById(R.id.tvCancel));
        assertFalse(invite.isShowing() || PreferencesUtils.getBoolean("busyness"));

        // A second invitation, for another room, is accepted, and the call screen gets Bob's id
        // and room-42, the room of the accepted invitation rather than the declined one.
        tap(bobInvites(bob, me, "room-42").findViewById(R.id.tvConfirm));
        Intent call = nextIntent(HdActivity.class);
        assertEquals(bob, call.getStringExtra("friendUID"));
        assertEquals("room-42", call.getStringExtra("roomNum"));
    }
}
