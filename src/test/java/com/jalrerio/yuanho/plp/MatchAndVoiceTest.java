/*
 * Covers the screens opened from the bottle tab's other entries: OnlineMatchActivity,
 * PlpYyActivity for voice bottles, and PlpFhGsActivity for the ban list. Each test opens the tab,
 * taps an entry and reaches the started activity through next. It then waits on that activity's
 * public fields, such as matchState, playState, busy or users. The server's PlpRoutes queue,
 * bottles or bans are checked alongside. Timed behaviour is driven by pause, which advances the
 * main looper clock and sleeps up to 300 ms of real time.
 */
package com.jalrerio.yuanho.plp;

import static com.jalrerio.yuanho.plp.PlpSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.testing.AppStart;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.ui.plp.OnlineMatchActivity;
import com.jalrerio.yuanho.ui.plp.PlpFhGsActivity;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.ui.plp.PlpYyActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.PlpRoutes;

/** Job F4: online matching, voice bottles and the ban notice, reached from the bottle tab. */
@RunWith(RobolectricTestRunner.class)
public class MatchAndVoiceTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aMatchWithAWaitingAccountOpensTheChat() {
        int bob = api.server().addUser("13900000072", "pass1234", "Bob");
        // The other account joins the match queue first, so this device's start finds someone
        // waiting.
        post(api.server(), "13900000072", "/api/v1/match/start", "{}");
        signIn(api.server(), "13900000071");
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.tvOnlineMatch);
        OnlineMatchActivity match = next(OnlineMatchActivity.class);
        waitUntil("the match screen's user", () -> match.selfUser != null);
        tap(match.binding.llStart);
        waitUntil("the match", () -> match.matchState == 3 && match.dialog != null && match.dialog.isShowing());
        // Once the match is made, the server's queue is expected to be empty, so neither account
        // is left waiting.
        assertTrue(api.server().area(PlpRoutes.class).matchQueue.isEmpty());

        tap(match.dialog.findViewById(R.id.tvChat));
        Intent chat = nextIntent(PlpChatActivity.class);
        assertEquals(String.valueOf(bob), ((ChatInfoBean) chat.getSerializableExtra("ChatInfo")).getId());
    }

    @Test
    public void theAvatarsStopScalingOnceTheMatchScreenIsDestroyed() {
        signIn(api.server(), "13900000121");
        PlpFragment tab = openBottleTab(startMain());
        tap(tab.binding.tvOnlineMatch);
        // The activity is built here through its own controller, not through next, so the test can
        // drive its lifecycle down to destroy.
        ActivityController<OnlineMatchActivity> screen =
                Robolectric.buildActivity(OnlineMatchActivity.class, nextIntent(OnlineMatchActivity.class)).setup();
        OnlineMatchActivity match = screen.get();
        waitUntil("the avatar animation", () -> match.avatarAnimation1 != null && match.avatarAnimation1.isRunning());
        // After destroy, 2500 ms of looper time pass; the avatar animation must then report not
        // running, so nothing restarted it.
        screen.pause().stop().destroy();
        pause(2500);
        assertFalse(match.avatarAnimation1.isRunning());
    }

    @Test
    public void aloneTheMatchTimesOutAfterThirtySeconds() {
        signIn(api.server(), "13900000081");
        PlpFragment tab = openBottleTab(startMain());
        tap(tab.binding.tvOnlineMatch);
        OnlineMatchActivity match = next(OnlineMatchActivity.class);
        waitUntil("the match screen's user", () -> match.selfUser != null);
        tap(match.binding.llStart);
        waitUntil("waiting", () -> match.matchState == 1);
        // Exactly one entry, this account alone, is in the server queue while matchState is 1.
        assertEquals(1, api.server().area(PlpRoutes.class).matchQueue.size());
        // 31 one-second pauses advance the main looper 31 s, one past the thirty seconds in the
        // test name; each also sleeps 300 ms of real time.
        for (int i = 0; i < 31; i++) {
            pause(1000);
        }
        waitUntil("the time-out", () -> match.matchState == 2 && match.dialog.isShowing());
        // After the time-out, llStart is visible again so a new match can begin.
        assertEquals(View.VISIBLE, match.binding.llStart.getVisibility());
    }

    @Test
    public void aVoiceBottleIsCaughtAndAnswered() {
        int bob = api.server().addUser("13900000092", "pass1234", "Bob");
        // The content is a URL on the test server for an .aac file with duration 5, matching the 5
        // s that startMain makes every MediaPlayer clip report.
        post(api.server(), "13900000092", "/api/v1/voice_bottle/send_v2",
                "{\"content\":\"" + api.server().url() + "/files/bottle_voice/1.aac\",\"duration\":5}");
        signIn(api.server(), "13900000091");
        PlpFragment tab = openBottleTab(startMain());

        tap(tab.binding.tvYyPlp);
        PlpYyActivity voice = next(PlpYyActivity.class);
        // bottleConfig must be loaded from the server before tvTbrdBtn is tapped.
        waitUntil("the voice config", () -> voice.bottleConfig != null);
        tap(voice.binding.tvTbrdBtn);
        waitUntil("the caught voice bottle", () -> voice.catchDialog != null && voice.catchDialog.isShowing());
        assertEquals(View.VISIBLE, voice.catchDialog.findViewById(R.id.flVoice).getVisibility());

        tap(voice.catchDialog.findViewById(R.id.tvHfTa));
        Intent chat = nextIntent(PlpChatActivity.class);
        assertEquals(String.valueOf(bob), ((ChatInfoBean) chat.getSerializableExtra("ChatInfo")).getId());
    }

    @Test
    public void aSentVoiceBottleReachesTheSeaAndTheScreenIsReadyAgain() throws Exception {
        signIn(api.server(), "13900000111");
        // RECORD_AUDIO is granted on the application's shadow so the ivMkf tap can start
        // recording.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlpFragment tab = openBottleTab(startMain());
        tap(tab.binding.tvYyPlp);
        PlpYyActivity voice = next(PlpYyActivity.class);
        waitUntil("the voice config", () -> voice.bottleConfig != null);

        tap(voice.binding.ivMkf);
        // The first ivMkf tap starts recording and the second, once elapsedSeconds reaches 3,
        // stops it; the send waits until playState is 2 and filePath is set.
        waitUntil("three seconds recorded", () -> voice.elapsedSeconds >= 3);
        tap(voice.binding.ivMkf);
        waitUntil("the recording", () -> voice.playState == 2 && voice.filePath != null);
        // Robolectric's recorder writes nothing; the microphone's clip stands in here.
        Files.write(new File(voice.filePath).toPath(), new byte[2048]);
        tap(voice.binding.tvSendBtn);

        List<Map<String, Object>> bottles = api.server().area(PlpRoutes.class).bottles;
        // The server marks the stored bottle with voice true, which sets it apart from text
        // bottles in the same list.
        waitUntil("the sent voice bottle", () -> bottles.size() == 1 && Boolean.TRUE.equals(bottles.get(0).get("voice")));
        // busy false, playState back to 0 and lavRengDh gone mean the screen is ready to record
        // again.
        waitUntil("the screen ready again", () -> !voice.busy && voice.playState == 0
                && voice.binding.lavRengDh.getVisibility() == View.GONE);
    }

    @Test
    public void theBanNoticeListsBannedAccounts() {
        int bob = api.server().addUser("13900000102", "pass1234", "Bob");
        // A ban for the other account with a reason and 3 * 86400 = 259200 seconds, three days.
        api.server().area(PlpRoutes.class).ban(api.server().store, bob, "发布违规内容", 3 * 86400);
        signIn(api.server(), "13900000101");
        PlpFragment tab = openBottleTab(startMain());
        tap(tab.binding.tvFhgs);
        PlpFhGsActivity notice = next(PlpFhGsActivity.class);
        waitUntil("the ban", () -> notice.users.size() == 1);
        // One banned account fills the list, and hasMore is false, so that single page was the
        // last.
        assertTrue(!notice.hasMore);
    }
}
