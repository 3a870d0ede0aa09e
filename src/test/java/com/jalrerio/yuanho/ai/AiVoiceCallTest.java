package com.jalrerio.yuanho.ai;

import static com.jalrerio.yuanho.ai.AiSteps.next;
import static com.jalrerio.yuanho.ai.AiSteps.openChat;
import static com.jalrerio.yuanho.ai.AiSteps.openFeed;
import static com.jalrerio.yuanho.ai.AiSteps.storeSession;
import static com.jalrerio.yuanho.ai.AiSteps.tap;
import static com.jalrerio.yuanho.ai.AiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.ai.AiVoiceCallActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import apiserver.AiRoutes;
import apiserver.ApiServer;

import com.jalrerio.yuanho.testing.ApiServerRule;

/** Job G3: the AI voice call over the server's websocket, with its per-minute billing. */
@RunWith(RobolectricTestRunner.class)
public class AiVoiceCallTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void tearDown() {
        AiSteps.destroyAll();
        ShadowAudioRecord.clearSource();
    }

    /**
     * The microphone: silence, but once the call uploads, one frame that says the text (its UTF-8
     * bytes as 16-bit samples, what the stand-in hears). One read of 100 ms of sound takes readMs.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final short[] speech;
        final long readMs;
        volatile AiVoiceCallActivity call;
        boolean spoken;

        Microphone(String said, long readMs) {
            byte[] b = Arrays.copyOf(said.getBytes(StandardCharsets.UTF_8), (said.getBytes(StandardCharsets.UTF_8).length + 1) / 2 * 2);
            speech = new short[b.length / 2];
            for (int i = 0; i < speech.length; i++) {
                speech[i] = (short) ((b[2 * i] & 0xFF) | (b[2 * i + 1] << 8));
            }
            this.readMs = readMs;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            Arrays.fill(data, offset, offset + size, (short) 0);
            AiVoiceCallActivity c = call;
            if (!spoken && c != null && c.pcmStreamer != null && c.pcmStreamer.sending) {
                System.arraycopy(speech, 0, data, offset, speech.length);
                spoken = true;
            }
            try {
                Thread.sleep(readMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    private AiVoiceCallActivity call(Microphone mic) {
        ShadowAudioRecord.setSource(mic);
        AiListHwActivity feed = openFeed();
        waitUntil("the roles", () -> !feed.adapter.items.isEmpty());
        tap(feed.binding.ivSelectSex);
        tap(feed.binding.ivGenderAll);
        AiChatActivity chat = openChat(feed, 0);
        tap(chat.binding.ivVoiceCall);
        tap(chat.tipDialog.findViewById(R.id.tvConfirm));
        AiVoiceCallActivity call = next(AiVoiceCallActivity.class);
        mic.call = call;
        return call;
    }

    private Map<String, Object> record() {
        return api.server().area(AiRoutes.class).calls.get(0);
    }

    @Test
    public void theRoleGreetsHearsTheUserAndAnswersUntilHangUp() {
        int me = storeSession(api.server(), "13800000021", 10, 0);
        AiVoiceCallActivity call = call(new Microphone("你好", 100));
        waitUntil("the greeting", () -> call.binding.tvReplyText.getText().toString().contains("我是小雅"));
        waitUntil("the answer", () -> call.binding.tvReplyText.getText().toString().contains(AiRoutes.reply("你好")));
        assertTrue(call.listening);
        assertEquals(8, api.server().area(AiRoutes.class).points(me));

        tap(call.binding.flHangup);
        assertTrue(call.isFinishing());
        waitUntil("the hang-up", () -> "hangup".equals(record().get("reason")));
        assertEquals(1, record().get("billed_minutes"));
        assertTrue((Integer) record().get("frames") > 0);
    }

    @Test
    public void eachMinuteIsBilledWithAWarningAndTheCallEndsWhenPointsRunOut() {
        int me = storeSession(api.server(), "13800000022", 5, 0);
        AiVoiceCallActivity call = call(new Microphone("", 2));
        waitUntil("the warning", () -> ShadowToast.showedToast("积分即将用完，通话将在本分钟结束后挂断"));
        waitUntil("the end of the call", call::isFinishing);
        assertEquals("insufficient_balance", record().get("reason"));
        assertTrue(ShadowToast.showedToast("积分不足，通话已结束"));
        assertEquals(2, record().get("billed_minutes"));
        assertEquals(1, api.server().area(AiRoutes.class).points(me));
    }

    @Test
    public void aRefusedConnectionShowsTheErrorAndClosesTheCall() {
        int me = storeSession(api.server(), "13800000023", 10, 0);
        ShadowAudioRecord.setSource(new Microphone("", 100));
        AiListHwActivity feed = openFeed();
        waitUntil("the roles", () -> !feed.adapter.items.isEmpty());
        AiChatActivity chat = openChat(feed, 0);
        // The session has expired on the server: the socket's handshake is refused.
        PreferencesUtils.putString("token", "expired");
        tap(chat.binding.ivVoiceCall);
        tap(chat.tipDialog.findViewById(R.id.tvConfirm));
        AiVoiceCallActivity call = next(AiVoiceCallActivity.class);
        waitUntil("the end of the call", call::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("httpCode=200"));
        assertTrue(api.server().area(AiRoutes.class).calls.isEmpty());
        assertEquals(10, api.server().area(AiRoutes.class).points(me));
    }

    @Test
    public void anUnreachableServerWithNoOtherShowsTheErrorAndClosesTheCall() {
        storeSession(api.server(), "13800000024", 10, 0);
        ShadowAudioRecord.setSource(new Microphone("", 100));
        AiListHwActivity feed = openFeed();
        waitUntil("the roles", () -> !feed.adapter.items.isEmpty());
        AiChatActivity chat = openChat(feed, 0);
        tap(chat.binding.ivVoiceCall);
        // The network is down: nothing listens at the only server there is.
        System.setProperty(ApiServer.URL_PROPERTY, "http://127.0.0.1:1");
        try {
            tap(chat.tipDialog.findViewById(R.id.tvConfirm));
            AiVoiceCallActivity call = next(AiVoiceCallActivity.class);
            waitUntil("the end of the call", call::isFinishing);
        } finally {
            System.setProperty(ApiServer.URL_PROPERTY, api.server().url());
        }
        assertTrue(api.server().area(AiRoutes.class).calls.isEmpty());
    }
}
