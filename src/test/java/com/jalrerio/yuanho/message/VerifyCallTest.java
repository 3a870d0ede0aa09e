/*
 * Robolectric tests run verify-card calls against the rule's API server. Setup marks one account
 * real-name verified with a card, sets the caller's shell balance, and starts the call from a chat
 * badge, a bottle chat or a feed row. Confirming the price opens InviteHdActivity, whose callId
 * keys the call's map in MineRoutes.calls. Bob's side is simulated through the server API, IM
 * signals sent under his identity with V2TIMManager.runAs, and a second NERtcEx joining the room.
 * The tests then poll the call map's status and used_seconds. The fields me, bob and bobToken must
 * be set by verifiedBob or by the test before bobCalls, bobSignals or bobJoins run.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.os.Looper;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.mine.MineSteps;
import com.jalrerio.yuanho.plp.PlpSteps;
import com.jalrerio.yuanho.share.ShareSteps;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.message.VerifyCardHdActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.PlpMsgActivity;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.MessageRoutes;
import apiserver.MineRoutes;

/** Job C7: a paid verify-card call with a verified user, from the chat until one side hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCallTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * User ids as strings and Bob's login token; they stay null until a setup step fills them.
     */
    private String me;
    private String bob;
    private String bobToken;

    /**
     * Bob, real-name verified, turns verify calls on and asks a rose (10 shells) for his verify card;
     * in my chat with him I start a verify call and confirm its price.
     */
    private void callVerifiedBob(int myShells) {
        // verifiedBob must run first, because it sets the me and bob fields that befriend reads.
        verifiedBob(myShells);
        befriend(me, bob);
        MessageFragment tab = messagesTab();
        imLoggedIn(me);
        ChatActivity chat = openChat(tab, "Bob");
        View badge = chat.findViewById(R.id.ivBadgeVerifiable);
        // The badge becomes visible asynchronously, so it is polled before being tapped.
        waitUntil("Bob's verify badge", () -> badge.getVisibility() == View.VISIBLE);
        tap(badge);
        // dialog() is read again for each tap, so the confirm button is looked up in whatever
        // dialog is showing after the verify option was chosen.
        tap(dialog().findViewById(R.id.tvVerify));
        tap(dialog().findViewById(R.id.tvConfirm));
    }

    /** Sets Bob up as verified with a verify card asking a rose; returns the card's id. */
    private Object verifiedBob(int myShells) {
        me = signIn(api.server(), "13800000701", "Me");
        bob = other(api.server(), "13800000702", "Bob");
        PreferencesUtils.putString("country", "中国");
        PreferencesUtils.putString("sys_language", "zh");
        bobToken = api.server().login("13800000702");
        Object card = verifiedWithCard(bob, bobToken);
        // The tests pass 100 or 5 shells: 100 covers the rose, and 5 is too little, which
        // tooFewShellsForTheCardStartNoCall relies on.
        api.server().area(MessageRoutes.class).setBalance(api.server().store, Integer.parseInt(me), myShells);
        return card;
    }

    /** The account, real-name verified, turns verify calls on and asks a rose for its verify card; returns the card's id. */
    private Object verifiedWithCard(String id, String token) {
        // The verified flag is written straight into the server store's profile, with no API call.
        api.server().store.users.get(Integer.parseInt(id)).profile.put("realname_verified", 1);
        calls(token, "/api/v1/user/verification/setting/update", "{\"is_enabled\":1}");
        // The card comes from the server's MineRoutes area for this account; only its id is kept
        // and sent back in the update below.
        Object card = api.server().area(MineRoutes.class).card(Integer.parseInt(id), 3, 0).get("id");
        calls(token, "/api/v1/user/verification/card/update", "{\"id\":" + card + ",\"gift_id\":1}");
        return card;
    }

    private void bobCalls(String path, String json) {
        calls(bobToken, path, json);
    }

    private void calls(String token, String path, String json) {
        // Every setup call asserts code 10000 in the response, so a failed step stops the test
        // where it went wrong.
        assertTrue(MineSteps.call(api.server(), token, "POST", path, json).contains("\"code\":10000"));
    }

    /** Bob's app signals me (agree, refuse) with data. */
    private void bobSignals(String mode, String data) throws Exception {
        // The signal's JSON names the mode, receiver and sender, and nests the extra data as a
        // string; sending it inside runAs makes it arrive from Bob.
        JSONObject signal = new JSONObject().put("mode", mode).put("receiverId", me).put("userId", bob).put("data", data);
        V2TIMManager.runAs(bob, () -> V2TIMManager.getSignalingManager().invite(me, signal.toString(), true, null, 0, null));
    }

    /** Bob's app accepts the invited call on the server, tells me it agrees and joins the room. */
    private VerifyCardHdActivity bobAccepts(InviteHdActivity invite, Map<String, Object> call) throws Exception {
        // The order matters: the call is accepted on the server before the agree signal, and my
        // call screen is picked up only after that signal.
        bobCalls("/api/v1/user/verification/call/accept", "{\"call_id\":" + invite.callId + "}");
        bobSignals("agree", new JSONObject().put("call_id", invite.callId).toString());
        return bobJoins(call.get("channel_name").toString());
    }

    /** My call screen opens, and Bob joins its room. */
    private VerifyCardHdActivity bobJoins(String channel) throws Exception {
        VerifyCardHdActivity screen = next(VerifyCardHdActivity.class);
        NERtcEx bobRtc = new NERtcEx();
        // A proxy whose handler returns null for every method serves as Bob's callback, because
        // his engine only needs to join the room.
        bobRtc.init(RuntimeEnvironment.getApplication(), "key", (NERtcCallback) Proxy.newProxyInstance(
                NERtcCallback.class.getClassLoader(), new Class<?>[]{NERtcCallback.class}, (p, m, a) -> null), null);
        // Bob joins with an empty token and uses his numeric user id as the room uid.
        bobRtc.joinChannel("", channel, Long.parseLong(bob));
        // The screen's connected flag is what shows that Bob is in the room.
        waitUntil("the call connected", () -> screen.connected);
        return screen;
    }

    /** I hang up after some seconds: the call ends with the time used. */
    private void hangUpAfter(int seconds, VerifyCardHdActivity screen, Map<String, Object> call) {
        // idleFor advances the main looper's clock, so the call screen's per-second counter runs
        // through these seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        tap(screen.findViewById(R.id.ivHangUp));
        waitUntil("the call ended", () -> call.get("status").equals(MineRoutes.CALL_ENDED));
        // The screen's second counter must have passed the idled time, and the server's
        // used_seconds must then match it exactly.
        assertTrue(screen.second > seconds);
        waitUntil("the time used", () -> call.get("used_seconds").equals(screen.second));
    }

    @Test
    public void aPaidVerifyCallRunsUntilOneSideHangsUp() throws Exception {
        callVerifiedBob(100);
        InviteHdActivity invite = next(InviteHdActivity.class);
        // The calls map is keyed by int and callId is a long, hence the cast.
        Map<String, Object> call = api.server().area(MineRoutes.class).calls.get((int) invite.callId);
        assertEquals(Integer.parseInt(bob), call.get("to"));
        VerifyCardHdActivity screen = bobAccepts(invite, call);
        // The call screen's controls go to Bob.
        assertEquals(bob, PreferencesUtils.getString("friendId", ""));

        tap(screen.findViewById(R.id.ivHangUp));
        waitUntil("the call ended", () -> call.get("status").equals(MineRoutes.CALL_ENDED));
        // 100 shells minus the 10-shell rose leaves 90, even though the call is hung up right
        // after connecting.
        assertEquals(90, api.server().store.users.get(Integer.parseInt(me)).number("total_balance"));
    }

    @Test
    public void aRefusedInvitationCancelsItsCall() throws Exception {
        callVerifiedBob(100);
        InviteHdActivity invite = next(InviteHdActivity.class);
        Map<String, Object> call = api.server().area(MineRoutes.class).calls.get((int) invite.callId);

        // A refuse signal with empty data must cancel the call on the server and close the invite
        // screen.
        bobSignals("refuse", "");
        waitUntil("the call cancelled", () -> call.get("status").equals(MineRoutes.CALL_CANCELLED));
        assertTrue(invite.isFinishing());
    }

    /**
     * Bob, no friend of mine, writes to me about my bottle; from the bottle chat I start a paid video
     * call, which Bob accepts, and hang up after 12 s.
     */
    @Test
    public void aPaidVideoCallFromABottleChatKeepsTheTimeUsedAtHangUp() throws Exception {
        verifiedBob(100);
        // A second card for Bob, built with different arguments; the call must carry this card's
        // id rather than the one from verifiedBob.
        Object card = api.server().area(MineRoutes.class).card(Integer.parseInt(bob), 2, 5).get("id");
        bobCalls("/api/v1/user/verification/card/update", "{\"id\":" + card + ",\"gift_id\":1}");
        PlpFragment bottles = PlpSteps.openBottleTab((MainActivity) messagesTab().requireActivity());
        imLoggedIn(me);
        // Bob's text is what creates the bottle conversation opened below.
        sendText(bob, me, "你的瓶子我捞到啦");
        tap(bottles.binding.tvPlpMsg);
        PlpMsgActivity chats = next(PlpMsgActivity.class);
        // The bottle conversations load asynchronously, so the row is tapped only once the single
        // conversation is present.
        waitUntil("Bob's bottle chat", () -> chats.conversations.size() == 1);
        tap(row(chats.binding.recyclerView, 0).findViewById(R.id.rlItem));
        PlpChatActivity chat = next(PlpChatActivity.class);
        waitUntil("Bob's verify badge", () -> chat.binding.ivBadgeVerifiable.getVisibility() == View.VISIBLE);
        tap(chat.binding.ivBadgeVerifiable);
        tap(dialog().findViewById(R.id.tvVideo));
        tap(dialog().findViewById(R.id.tvConfirm));
        InviteHdActivity invite = next(InviteHdActivity.class);
        Map<String, Object> call = api.server().area(MineRoutes.class).calls.get((int) invite.callId);
        assertEquals(card, call.get("card_id"));
        VerifyCardHdActivity screen = bobAccepts(invite, call);

        // After 12 idled seconds, hangUpAfter checks the server's status and used_seconds against
        // the screen's counter.
        hangUpAfter(12, screen, call);
    }

    /**
     * I turn verify calls on; Bob rings me while no screen of mine can show the invite dialog, so the
     * ring screen opens. Its accept is refused for a call the server does not know, and accepts
     * Bob's paid call on the server before the call screen opens.
     */
    @Test
    public void aCallAcceptedOnTheRingScreenIsAcceptedOnTheServer() throws Exception {
        me = signIn(api.server(), "13800000701", "Me");
        bob = other(api.server(), "13800000702", "Bob");
        bobToken = api.server().login("13800000702");
        Object card = verifiedWithCard(me, PreferencesUtils.getString("token", ""));
        api.server().area(MessageRoutes.class).setBalance(api.server().store, Integer.parseInt(bob), 100);
        // Finishing the main activity leaves no screen that could show the invite dialog, so Bob's
        // ring opens the ring screen instead.
        messagesTab().requireActivity().finish();
        imLoggedIn(me);

        // Call id 987654 has no call on the server, so accepting it must bring the refusal toast
        // and no call screen.
        tap(bobRings(987654).findViewById(R.id.tvAccept));
        waitUntil("the refusal", () -> "通话不存在".equals(toast()));
        assertFalse(started(VerifyCardHdActivity.class));

        // Bob starts the paid call through the API itself, and the call_id in the response keys
        // the server's call map.
        String paid = MineSteps.call(api.server(), bobToken, "POST", "/api/v1/user/verification/call/init",
                "{\"to_user_id\":" + me + ",\"card_id\":" + card + "}");
        int callId = new JSONObject(paid).getJSONObject("data").getInt("call_id");
        Map<String, Object> call = api.server().area(MineRoutes.class).calls.get(callId);
        tap(bobRings(callId).findViewById(R.id.tvAccept));
        waitUntil("the call accepted", () -> call.get("status").equals(MineRoutes.CALL_ACCEPTED));
        // The room name "room-" plus the call id matches the roomNum that bobRings sends.
        hangUpAfter(3, bobJoins("room-" + callId), call);
    }

    /** Bob posts; his row's verify-call icon calls him from the posts tab. */
    @Test
    public void aFeedRowsVerifyIconCallsItsAuthor() {
        Object card = verifiedBob(100);
        // A post with an empty media list, so the feed holds exactly one row, by Bob.
        bobCalls("/api/v1/post", "{\"content\":\"verify me\",\"post_type\":1,\"visible_type\":1,\"media_list\":[]}");
        DynamicListFragment feed = ShareSteps.startPostsTab();
        imLoggedIn(me);
        waitUntil("Bob's post", () -> feed.adapter.getItemCount() == 1);
        tap(ShareSteps.feedRow(feed.binding.shareList, 0).ivVerifyCall);
        // The feed's dialog field is set asynchronously, so it is polled for both null and
        // showing.
        waitUntil("the verify card", () -> feed.dialog != null && feed.dialog.isShowing());
        tap(feed.dialog.findViewById(R.id.tvConfirm));
        InviteHdActivity invite = next(InviteHdActivity.class);
        Map<String, Object> call = api.server().area(MineRoutes.class).calls.get((int) invite.callId);
        assertEquals(Integer.parseInt(bob), call.get("to"));
        assertEquals(card, call.get("card_id"));
    }

    /** Bob's app rings me for a verify call. */
    private InviteHdActivity bobRings(long callId) throws Exception {
        // An interact signal with callType verify; the ring screen it opens must report isCall
        // false.
        bobSignals("interact", new JSONObject().put("roomNum", "room-" + callId).put("callType", "verify").put("callId", callId).toString());
        InviteHdActivity ring = next(InviteHdActivity.class);
        assertFalse(ring.isCall);
        return ring;
    }

    @Test
    public void aVoiceCardIsOfferedForAVoiceCallOnly() {
        me = signIn(api.server(), "13800000701", "Me");
        bob = other(api.server(), "13800000702", "Bob");
        bobToken = api.server().login("13800000702");
        Object card = api.server().area(MineRoutes.class).card(Integer.parseInt(bob), 1, 5).get("id");
        bobCalls("/api/v1/user/verification/card/update", "{\"id\":" + card + ",\"gift_id\":1}");
        // A one-element array lets the anonymous callback store its result for the wait below.
        VerifyCardCallHelper.PeerVerifyCardData[] cards = {null};
        VerifyCardCallHelper.loadPeerConfig(Integer.parseInt(bob), new VerifyCardCallHelper.PeerConfigCallback() {
            @Override
            public void onSuccess(VerifyCardCallHelper.PeerVerifyCardData data) {
                cards[0] = data;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // onError does nothing, so a failed load shows up only as this wait running out.
        waitUntil("Bob's cards", () -> cards[0] != null);
        assertEquals(card, cards[0].voiceGiftOptions.get(0).getCardId());
        // Only the voice options hold Bob's card, and the video options are empty.
        assertTrue(cards[0].videoGiftOptions.isEmpty());
    }

    @Test
    public void tooFewShellsForTheCardStartNoCall() {
        callVerifiedBob(5);
        // 5 shells cannot pay the 10-shell rose, so a refusal toast shows, no invite screen starts
        // and the server records no call.
        waitUntil("the refusal", () -> "余额不足".equals(toast()));
        assertFalse(started(InviteHdActivity.class));
        assertTrue(api.server().area(MineRoutes.class).calls.isEmpty());
    }
}
