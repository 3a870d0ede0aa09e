/*
 * Sends media from my chat with Bob and checks both my chat list and Bob's IM history. chatWithBob
 * creates and befriends the two accounts and opens the chat, and sent waits for a given count of
 * messages ending in a successful one. The tests cover album pictures, one refused, and
 * burn-after-reading pictures, then a held voice button. Last come gifts priced against a balance
 * set on the server and in the app's stored user; too small a balance on either side brings a
 * recharge dialog that leads to ShellActivity.
 */
package com.jalrerio.yuanho.message;

import static com.jalrerio.yuanho.message.MessageSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.jalrerio.yuanho.testing.Steps.toast;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.MessageFragment;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.MessageRoutes;

/** Job C3 (media): pictures (QR codes refused), burn after reading, voice, gifts and balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMediaTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Filled by chatWithBob; the history checks read them afterwards.
     */
    private String me;
    private String bob;

    private ChatActivity chatWithBob() {
        me = signIn(api.server(), "13800000401", "Me");
        bob = other(api.server(), "13800000402", "Bob");
        befriend(me, bob);
        MessageFragment tab = messagesTab();
        imLoggedIn(me);
        return openChat(tab, "Bob");
    }

    /**
     * True when the chat shows exactly count messages and the last one has succeeded; count must
     * be at least 1, since index count - 1 is read.
     */
    private static boolean sent(ChatActivity chat, int count) {
        return messages(chat).size() == count
                && messages(chat).get(count - 1).getStatus() == MessageInfoBean.MSG_STATUS_SEND_SUCCESS;
    }

    @Test
    public void picturesAreSentBurnMarkedOrRefusedWithAQrCode() throws Exception {
        ChatActivity chat = chatWithBob();
        pickPicture(chat, R.id.chat_more_album, picture("photo.png", null));
        waitUntil("the picture sent", () -> sent(chat, 1));
        assertEquals(MessageInfoBean.MSG_TYPE_IMAGE, messages(chat).get(0).getMsgType());
        // Index 0 of Bob's history is the newest message received.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, history(bob, me).get(0).getElemType());

        // This picture is built with a URL as its second argument, and the app must refuse it.
        pickPicture(chat, R.id.chat_more_album, picture("qr.png", "https://example.com/pay"));
        waitUntil("the refusal", () -> string(R.string.label_wg_photo).equals(toast()));
        // Bob's history still holds one message, so the refused picture was never sent.
        assertEquals(1, history(bob, me).size());

        pickPicture(chat, R.id.chat_more_burn, picture("secret.png", null));
        waitUntil("the burning picture sent", () -> sent(chat, 2));
        assertTrue(messages(chat).get(1).isBurnAfterRead());
        // The burn flag travels to the receiver in the message's cloud custom data.
        assertTrue(history(bob, me).get(0).getCloudCustomData().contains("burnAfterRead"));
    }

    @Test
    public void holdingTheVoiceButtonRecordsAndSendsAVoiceMessage() throws Exception {
        // Granted before the chat opens, so holding the button can record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWithBob();
        tap(layout(chat).getInputLayout().voiceInputSwitch);
        View hold = layout(chat).getInputLayout().voiceHoldButton;
        assertEquals(View.VISIBLE, hold.getVisibility());

        long down = SystemClock.uptimeMillis();
        // The down and up events share one downTime, so they form a single gesture; settle after
        // the down lets recording start before the 1.5 second hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle();
        Thread.sleep(1500);
        hold.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil("the voice message sent", () -> sent(chat, 1));
        assertEquals(MessageInfoBean.MSG_TYPE_AUDIO, messages(chat).get(0).getMsgType());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, history(bob, me).get(0).getElemType());
    }

    /** Opens the gift panel, picks the gift at index and taps give. */
    private static void giveGift(ChatActivity chat, int index) {
        tap(layout(chat).getInputLayout().moreButton);
        tap(layout(chat).getInputLayout().giftAction);
        Dialog gifts = dialog();
        RecyclerView grid = gifts.findViewById(R.id.myGridView);
        waitUntil("the gifts", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        tap(row(grid, index).findViewById(R.id.rlItem));
        tap(gifts.findViewById(R.id.tv_btn));
    }

    @Test
    public void giftsCostShellsAndTooFewShellsAskToRecharge() {
        ChatActivity chat = chatWithBob();
        MessageRoutes server = api.server().area(MessageRoutes.class);
        // The balance of 100 is set on the server and in the stored UserBean, so the app's check
        // and the server's agree at first.
        server.setBalance(api.server().store, Integer.parseInt(me), 100);
        // Points the rose's picture at the test server's files, so the gift message can be matched
        // by its image path.
        server.gifts.get(0).put("img", api.server().url() + "/files/gift/rose.png");
        UserBean stored = PreferencesUtils.getObject(UserBean.class);
        stored.setTotalBalance(100);
        PreferencesUtils.putObject(stored);

        // The yacht costs 500: the app asks to recharge and sends nothing.
        giveGift(chat, 1);
        Dialog recharge = dialog();
        // isShown requires the confirm button to be visible on screen, not only present in the
        // dialog.
        assertTrue(recharge.findViewById(R.id.tvConfirm).isShown());
        recharge.dismiss();
        // No gift reaches the server while the app only asks to recharge.
        assertTrue(server.sentGifts.isEmpty());

        // The rose costs 10 and reaches Bob as a gift message.
        giveGift(chat, 0);
        waitUntil("the gift sent", () -> server.sentGifts.size() == 1);
        V2TIMMessage received = history(bob, me).get(0);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, received.getElemType());
        assertTrue(new String(received.getCustomElem().getData()).contains("\"gift\""));
        // My open chat shows it too, as a gift with its picture.
        waitUntil("the gift in my chat", () -> messages(chat).size() == 1);
        assertEquals(MessageInfoBean.MSG_TYPE_CUSTOM_GIFT, messages(chat).get(0).getMsgType());
        // The gift message in my chat carries the image URL set on the server's first gift.
        assertEquals(server.gifts.get(0).get("img"), messages(chat).get(0).getDataPath());
        // The stored balance drops from 100 to 90 after the ten-shell rose.
        waitUntil("the balance after the gift",
                () -> PreferencesUtils.getObject(UserBean.class).getTotalBalance() == 90);

        // With less on the server than the app knows, the server refuses (10007): recharge too.
        server.setBalance(api.server().store, Integer.parseInt(me), 5);
        giveGift(chat, 0);
        Dialog again = dialog();
        // A different dialog object proves the server refusal opened a new recharge dialog rather
        // than leaving the dismissed one.
        assertNotSame(recharge, again);
        // The refused request adds nothing to the server's sent gifts.
        assertEquals(1, server.sentGifts.size());
        tap(again.findViewById(R.id.tvConfirm));
        // Confirming the recharge dialog starts ShellActivity; the test only waits for that
        // intent.
        nextIntent(ShellActivity.class);
    }
}
