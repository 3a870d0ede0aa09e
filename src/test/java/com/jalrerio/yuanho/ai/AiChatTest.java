/*
 * Robolectric tests of the AI chat screen against the server that ApiServerRule provides. Each
 * test first stores a signed-in user with a given point count and shell balance, then opens the
 * first role's chat from the role feed. It drives the screen through its view binding and checks
 * both what the screen shows and what the server recorded: points per user, shell balances, bills
 * and sent gifts.
 */
package com.jalrerio.yuanho.ai;

import static com.jalrerio.yuanho.ai.AiSteps.next;
import static com.jalrerio.yuanho.ai.AiSteps.openChat;
import static com.jalrerio.yuanho.ai.AiSteps.openFeed;
import static com.jalrerio.yuanho.testing.Steps.pause;
import static com.jalrerio.yuanho.ai.AiSteps.settle;
import static com.jalrerio.yuanho.ai.AiSteps.storeSession;
import static com.jalrerio.yuanho.ai.AiSteps.tap;
import static com.jalrerio.yuanho.ai.AiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.PageGridAdapter;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.bean.BillBean;
import com.jalrerio.yuanho.ui.plp.BillDetailsActivity;
import com.jalrerio.yuanho.ui.plp.ShellActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.AiRoutes;
import apiserver.MessageRoutes;

import com.jalrerio.yuanho.testing.ApiServerRule;

/** Job G2: the AI chat: text, suggested replies, speech in and out, points and gifts. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {
    /**
     * api.server() exposes the route areas (AiRoutes, MessageRoutes) and the user store whose
     * values the assertions read back.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        AiSteps.destroyAll();
    }

    /** The chat of the first role of the feed of all roles. */
    private static AiChatActivity openFirstRole() {
        AiListHwActivity feed = openFeed();
        // openChat(feed, 0) needs a role at position 0, so the feed must have loaded items before
        // anything is tapped.
        waitUntil("the roles", () -> !feed.adapter.items.isEmpty());
        // The selector is opened first so that its "all" option exists to be tapped; the chat then
        // opens on the first role of the unfiltered list.
        tap(feed.binding.ivSelectSex);
        tap(feed.binding.ivGenderAll);
        return openChat(feed, 0);
    }

    private static String preview(AiChatActivity chat) {
        // Joins both preview lines with "|" so a single equals check covers the user's line and
        // the reply together, for example "今天好累|" followed by the reply.
        return chat.binding.tvPreviewMsg1.getText() + "|" + chat.binding.tvPreviewMsg2.getText();
    }

    private static void send(AiChatActivity chat, String text) {
        // The input panel only shows after the trigger tap; the assertion makes a hidden panel
        // fail here rather than at the send.
        tap(chat.binding.tvInputTrigger);
        assertEquals(View.VISIBLE, chat.binding.llChatInputPanel.getVisibility());
        chat.binding.chatMessageInput.setText(text);
        tap(chat.binding.tvChatSend);
    }

    @Test
    public void aTextGetsTheRolesReplyAndSuggestedRepliesCanBeSent() {
        // The two numbers are points and shells: 5 points and a shell balance of 0.
        int me = storeSession(api.server(), "13800000011", 5, 0);
        AiChatActivity chat = openFirstRole();
        assertTrue(preview(chat).contains("我是小雅"));

        send(chat, "今天好累");
        waitUntil("my line and the reply", () -> preview(chat).equals("今天好累|" + AiRoutes.reply("今天好累")));
        assertEquals("", chat.binding.chatMessageInput.getText().toString());
        // One text costs one point: 5 before, 4 after, on the screen and on the server.
        waitUntil("the points left", () -> chat.binding.tvSyJf.getText().toString().contains("4"));
        assertEquals(4, api.server().area(AiRoutes.class).points(me));

        // The suggestions follow what was said; tapping one sends it.
        tap(chat.binding.ivMagic);
        // Three chips are expected, and the first one quotes the last line sent.
        waitUntil("the suggestions", () -> chat.binding.llSuggestChips.getChildCount() == 3);
        TextView chip = (TextView) chat.binding.llSuggestChips.getChildAt(0);
        assertEquals("再说说「今天好累」", chip.getText().toString());
        tap(chip);
        waitUntil("the second reply", () -> preview(chat).contains(AiRoutes.reply("再说说「今天好累」")));

        // The full history shows the conversation in the message list.
        tap(chat.binding.ivHistory);
        assertEquals(View.VISIBLE, chat.binding.chatMessageLayout.getVisibility());
        // At least two items: the user's line and the role's reply.
        waitUntil("the history", () -> chat.messageController.adapter.getItemCount() >= 2);
    }

    @Test
    public void withoutPointsTheExchangeDialogTradesShellsForPoints() {
        // 0 points and 30 shells, so the first send hits the point check and offers an exchange.
        int me = storeSession(api.server(), "13800000012", 0, 30);
        AiChatActivity chat = openFirstRole();
        send(chat, "你好");
        waitUntil("the exchange dialog", () -> chat.exchangeDialog != null && chat.exchangeDialog.isShowing());
        // The text stays in the input while the dialog is up, so it can be sent again after the
        // exchange.
        assertEquals("你好", chat.binding.chatMessageInput.getText().toString());
        Dialog dialog = chat.exchangeDialog;
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tvJf1)).getText().toString());
        tap(dialog.findViewById(R.id.tvDh));
        waitUntil("the new points", () -> chat.aiConfig.getPoints() == 10);
        // The exchange gave 10 points for 10 shells: the balance goes from 30 to 20.
        assertEquals(20, api.server().store.users.get(me).number("total_balance"));

        // With the points, the text that was held back goes out.
        send(chat, "你好");
        waitUntil("the reply", () -> preview(chat).contains(AiRoutes.reply("你好")));

        // Points the screen still counts but the server no longer has: the refusal brings the dialog back.
        api.server().area(AiRoutes.class).setPoints(me, 0);
        // The screen still counts its 10 points, so only the server's refusal can bring the dialog
        // back.
        assertTrue(chat.aiConfig.getPoints() > 0);
        send(chat, "再见");
        waitUntil("the exchange dialog again", () -> chat.exchangeDialog != null && chat.exchangeDialog.isShowing());
        assertTrue(!preview(chat).contains(AiRoutes.reply("再见")));

        // The shells paid for the points show in the shell bills.
        BillDetailsActivity bills = (BillDetailsActivity) AiSteps.start(new Intent(chat, BillDetailsActivity.class));
        // Exactly one bill is expected, the exchange; the texts sent with points add none.
        waitUntil("the exchange bill", () -> bills.bills.size() == 1 && "兑换积分".equals(((BillBean) bills.bills.get(0)).getTitle()));
    }

    @Test
    public void tooFewShellsForTheFirstPackageSendToRecharge() {
        // 5 shells is fewer than the 10 the first package cost in the previous test.
        int me = storeSession(api.server(), "13800000015", 0, 5);
        AiChatActivity chat = openFirstRole();
        send(chat, "你好");
        waitUntil("the exchange dialog", () -> chat.exchangeDialog != null && chat.exchangeDialog.isShowing());
        TextView button = chat.exchangeDialog.findViewById(R.id.tvDh);
        // With too few shells the dialog's button switches to its recharge label, and tapping it
        // opens ShellActivity instead of exchanging.
        assertEquals("前往充值", button.getText().toString());
        tap(button);
        next(ShellActivity.class);
        // The balance is still 5, so moving to the recharge screen spent nothing.
        assertEquals(5, api.server().store.users.get(me).number("total_balance"));
    }

    @Test
    public void aVoiceMessageIsRecognisedAndAnsweredWithSpeech() throws Exception {
        int me = storeSession(api.server(), "13800000013", 5, 0);
        AiChatActivity chat = openFirstRole();
        tap(chat.binding.ivInputRight);
        assertEquals(View.VISIBLE, chat.binding.chatVoiceInput.getVisibility());

        // Sliding up before letting go cancels the recording: nothing goes out (the points below).
        touch(chat.binding.chatVoiceInput, MotionEvent.ACTION_DOWN, 10);
        // The recording file is written while the finger is down, so the content is in place
        // before release.
        Files.write(Paths.get(AudioPlayer.instance.recordPath), "算了".getBytes(StandardCharsets.UTF_8));
        pause(Duration.ofMillis(1200));
        // Moving from y 10 to y -150 (160 px up) and releasing there cancels the recording.
        touch(chat.binding.chatVoiceInput, MotionEvent.ACTION_MOVE, -150);
        touch(chat.binding.chatVoiceInput, MotionEvent.ACTION_UP, -150);

        touch(chat.binding.chatVoiceInput, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.binding.flVoiceRecordOverlay.getVisibility());
        // The user "speaks": the recording holds what was said (the speech stand-in reads it as text).
        Files.write(Paths.get(AudioPlayer.instance.recordPath), "晚安".getBytes(StandardCharsets.UTF_8));
        pause(Duration.ofMillis(1200));
        // Released at the same y as the press, so this recording is sent.
        touch(chat.binding.chatVoiceInput, MotionEvent.ACTION_UP, 10);

        waitUntil("the reply", () -> preview(chat).contains(AiRoutes.reply("晚安")));
        // A voice message asks the TTS path for the reply's speech, shown as an audio bubble.
        waitUntil("the spoken reply", () -> chat.binding.llPreviewAudio1.getVisibility() == View.VISIBLE
                || chat.binding.llPreviewAudio2.getVisibility() == View.VISIBLE);
        // From 5 to 3: the one voice exchange costs two points here, against one for a text in the
        // first test, and the cancelled recording costs none.
        assertEquals(3, api.server().area(AiRoutes.class).points(me));
    }

    @Test
    public void aGiftCostsItsPriceOrAsksToRecharge() {
        // 5 points and 15 shells: enough for the first gift but not for the second.
        int me = storeSession(api.server(), "13800000014", 5, 15);
        AiChatActivity chat = openFirstRole();
        tap(chat.binding.ivGift);
        // The first tap only loads the gift list; the second tap opens the dialog once giftBeans
        // is set.
        waitUntil("the gifts", () -> chat.giftBeans != null);
        tap(chat.binding.ivGift);
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView grid = gifts.findViewById(R.id.myGridView);
        ((PageGridAdapter) grid.getAdapter()).onItemClickListener.onItemClick(0);
        tap(gifts.findViewById(R.id.tv_btn));
        waitUntil("the gift sent", () -> !api.server().area(MessageRoutes.class).sentGifts.isEmpty());
        // The gift goes to the role's user id.
        assertEquals(chat.aiRole.getUser_id(), api.server().area(MessageRoutes.class).sentGifts.get(0).get("to"));
        // 15 shells down to 5, so the first gift costs 10.
        waitUntil("the balance", () -> api.server().store.users.get(me).number("total_balance") == 5);

        // The second gift costs more than is left: the recharge prompt shows instead.
        settle();
        tap(chat.binding.ivGift);
        Dialog again = ShadowDialog.getLatestDialog();
        ((PageGridAdapter) ((RecyclerView) again.findViewById(R.id.myGridView)).getAdapter()).onItemClickListener.onItemClick(1);
        tap(again.findViewById(R.id.tv_btn));
        // The second gift costs more than the 5 shells left, so the recharge tip shows and no
        // second gift reaches the server.
        assertTrue(chat.tipDialog.isShowing());
        assertEquals(1, api.server().area(MessageRoutes.class).sentGifts.size());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single event at x 10 with the same down and event time; it is dispatched straight to
        // the view, recycled, and settle() lets the screen react before the next step.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }
}
