/*
 * Covers the remote play page and the call screens it leads to. The API server holds users and
 * history, and V2TIMManager.runAs acts as the partner over IM. remotePage stores a session, starts
 * the main screen, waits until the profile with its uuid is saved, and opens HdRemoteActivity from
 * the home tab. The first two tests search by uuid and check the InviteHdActivity intent, the
 * history and the error toasts. The call tests bind a device and wait for the IM login. The
 * partner then sends signaling invites whose JSON mode field is interact, customCommand or agree.
 */
package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.pause;
import static com.jalrerio.yuanho.home.HomeSteps.releaseBle;
import static com.jalrerio.yuanho.home.HomeSteps.startMain;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.toast;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.message.MessageSteps;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.adapter.ButtonAdapter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.home.HdClassicFragment;
import com.jalrerio.yuanho.ui.home.HdDrawStrokeFragment;
import com.jalrerio.yuanho.ui.home.HdRemoteActivity;
import com.jalrerio.yuanho.ui.home.HdRemoteGuideActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.message.HdActivity;
import com.jalrerio.yuanho.ui.message.InviteHdActivity;
import com.jalrerio.yuanho.ui.message.VerifyCardHdActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job B9 (its home half): the remote play page finds a partner by the ID they share and invites
 * them (the invite screen, area C, takes over); partners played with are kept in the history,
 * from which they are invited again or removed.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void release() {
        releaseBle();
    }

    /**
     * The intent that started InviteHdActivity; the unknown-id test asserts it is null when no
     * invite was sent.
     */
    private static Intent invite() {
        return Started.intentOf(InviteHdActivity.class);
    }

    private HdRemoteActivity remotePage(String account) {
        storeSession(api.server(), account);
        MainActivity main = startMain();
        // Polling for the saved profile's uuid: the self check in
        // oneselfAndUnknownIdsAreNotInvited compares the typed id with remote.user's uuid.
        waitUntil("my profile", () -> PreferencesUtils.getObject(UserBean.class) != null
                && PreferencesUtils.getObject(UserBean.class).getUuid() != null);
        tap(((HomeNewFragment) main.fragments.get(0)).binding.llTabRemote);
        return next(HdRemoteActivity.class);
    }

    @Test
    public void aPartnerFoundByIdIsInvitedAndKeptInTheHistory() {
        int partner = api.server().addUser("13800000232", "pass1234", "Partner");
        // The partner is searched by uuid, while the invite carries the numeric user id as
        // friendUID.
        String partnerId = api.server().store.users.get(partner).uuid;
        HdRemoteActivity remote = remotePage("13800000231");

        remote.contentBinding.searchText.setText(partnerId);
        tap(remote.contentBinding.searchBtn);
        Intent invite = invite();
        assertNotNull("no invite", invite);
        assertEquals(String.valueOf(partner), invite.getStringExtra("friendUID"));
        assertEquals("Partner", invite.getStringExtra("friendName"));

        // autoRefresh reloads the history, which now holds the invited partner as its only entry.
        remote.contentBinding.refreshLayout.autoRefresh();
        waitUntil("the history", () -> remote.history.size() == 1);
        View row = remote.contentBinding.historyList.getChildAt(0);
        // The history row's go-interact button invites the same partner again.
        tap(row.findViewById(R.id.tvGoInteract));
        assertEquals(String.valueOf(partner), invite().getStringExtra("friendUID"));

        tap(row.findViewById(R.id.tvRemove));
        // Removal asks for confirmation in a dialog; once the list is empty the no-data text
        // shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        waitUntil("the removed entry", () -> remote.history.isEmpty());
        assertEquals(View.VISIBLE, remote.contentBinding.noDataText.getVisibility());
    }

    @Test
    public void oneselfAndUnknownIdsAreNotInvited() {
        HdRemoteActivity remote = remotePage("13800000233");
        remote.contentBinding.searchText.setText(remote.user.getUuid());
        tap(remote.contentBinding.searchBtn);
        // Searching one's own uuid is refused with label_hd_tip, which is asserted at once,
        // without a wait.
        assertEquals(remote.getString(R.string.label_hd_tip), toast());

        remote.contentBinding.searchText.setText("no-such-id");
        tap(remote.contentBinding.searchBtn);
        // An unknown id waits for the server's answer, so the not-found toast is polled; no invite
        // is started.
        waitUntil("the not-found answer", () -> remote.getString(R.string.label_hd_user_not_found).equals(toast()));
        assertEquals(null, invite());

        tap(remote.binding.ivCzSm);
        next(HdRemoteGuideActivity.class);
    }

    /**
     * The partner's call invitation, accepted, opens the call screen whose tabs page the remote
     * controls: classic mode, and swiping, whose speed goes to the partner as a command; the
     * partner's commands drive this side's device.
     */
    @Test
    public void anAcceptedCallPagesTheRemoteControls() throws Exception {
        String bob = String.valueOf(api.server().addUser("13800000235", "pass1234", "Bob"));
        // startBleScan is called directly so YH-BLE-01 connects before the partner's commands
        // arrive.
        HomeSteps.home(api.server(), "13800000236", "2101").startBleScan();
        // The userId preference is the IM identity that every invite below is addressed to.
        String me = PreferencesUtils.getString("userId", "");
        waitUntil("my device", () -> FrApplication.isDeviceConnected("YH-BLE-01"));
        waitUntil("the IM login", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        // mode interact with callType verify inside data, itself a JSON string, leads to
        // VerifyCardHdActivity once the dialog is confirmed.
        JSONObject invite = new JSONObject().put("mode", "interact").put("receiverId", me).put("userId", bob)
                .put("nickName", "Bob").put("avatar", "")
                .put("data", new JSONObject().put("roomNum", "room-61").put("callType", "verify").toString());
        V2TIMManager.runAs(bob, () -> V2TIMManager.getSignalingManager().invite(me, invite.toString(), true, null, 0, null));
        waitUntil("the invitation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the invitation accepts the call; afterwards the partner's id is stored as
        // friendId.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        VerifyCardHdActivity call = next(VerifyCardHdActivity.class);
        assertEquals(bob, PreferencesUtils.getString("friendId", ""));
        List<Fragment> tabs = call.getSupportFragmentManager().getFragments();
        // Tab 0 is classic mode and is the visible tab at first.
        assertTrue(tabs.get(0) instanceof HdClassicFragment && tabs.get(0).getUserVisibleHint());

        tap(call.binding.tvSecondTab);
        HdDrawStrokeFragment swipe = (HdDrawStrokeFragment) tabs.get(1);
        assertTrue(swipe.active);
        long t = SystemClock.uptimeMillis();
        // Down at y=600, then y=200 at 50 ms: 400 px in 50 ms is 8000 px/s, read as "19" after the
        // 200 ms pause.
        swipe.binding.swipeTrailView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        swipe.binding.swipeTrailView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pause(Duration.ofMillis(200));
        assertEquals("19", swipe.lastCommand);
        swipe.binding.swipeTrailView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
        // On lifting, this fragment clears lastCommand to an empty string, unlike SwipeActivity,
        // which sends "00".
        assertEquals("", swipe.lastCommand);

        StandInPeripheral device = Started.device();
        // A customCommand invite carries the level as data; for "19", byte 3 of the first write to
        // JY_WRITE is expected to be 9.
        JSONObject level = new JSONObject().put("mode", "customCommand").put("receiverId", me).put("userId", bob).put("data", "19");
        V2TIMManager.runAs(bob, () -> V2TIMManager.getSignalingManager().invite(me, level.toString(), true, null, 0, null));
        waitUntil("the partner's level on my device", () -> !device.writesTo(StandInPeripheral.JY_WRITE).isEmpty());
        assertEquals(9, device.writesTo(StandInPeripheral.JY_WRITE).get(0)[3]);

        // A classic group row that is bound again still draws the button chosen in it.
        HdClassicFragment classic = (HdClassicFragment) tabs.get(0);
        // Selects button index 1 in group "0", then rebinds the adapter and idles the main looper
        // so the row is drawn again.
        tap(((GridView) classic.adapter.gridViews.get("0")).getChildAt(1).findViewById(R.id.ivDevice));
        classic.adapter.notifyDataSetHasChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection must survive the rebind in that group's ButtonAdapter.
        assertTrue(((ButtonAdapter) classic.adapter.adapters.get("0")).selectedPositions.contains(1));
    }

    /**
     * The partner agrees to my invitation and the call screen opens: its chat panel, once open,
     * lets the screen settle (no layout pass every frame) and shows the partner's text.
     */
    @Test
    public void theCallScreensChatPanelSettlesAndShowsThePartnersText() throws Exception {
        String bob = String.valueOf(api.server().addUser("13800000238", "pass1234", "Bob"));
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000237", "2101");
        String me = PreferencesUtils.getString("userId", "");
        waitUntil("the IM login", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        tap(home.binding.llTabRemote);
        HdRemoteActivity remote = next(HdRemoteActivity.class);
        // Searching Bob's uuid opens the invite screen; his agree invite then opens HdActivity.
        remote.contentBinding.searchText.setText(api.server().store.users.get(Integer.parseInt(bob)).uuid);
        tap(remote.contentBinding.searchBtn);
        next(InviteHdActivity.class);
        JSONObject agree = new JSONObject().put("mode", "agree").put("receiverId", me).put("userId", bob).put("data", "");
        V2TIMManager.runAs(bob, () -> V2TIMManager.getSignalingManager().invite(me, agree.toString(), true, null, 0, null));
        HdActivity call = next(HdActivity.class);

        // Steps.tap would idle the main looper without a bound: the click and the steps after it are counted.
        pause(Duration.ofMillis(1100));
        // After 1100 ms the chat button is shown; it is clicked directly so the looper can be
        // stepped with a limit.
        assertTrue(call.binding.ivChat.isShown());
        call.binding.ivChat.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs one queued main-looper task at a time; a queue still busy after 200
        // tasks means the panel keeps posting work.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the main looper never goes idle", looper.isIdle());
        // sendText delivers Bob's message over IM; MessageSteps.text reads the text shown under
        // llChat.
        MessageSteps.sendText(bob, me, "hello from Bob");
        waitUntil("Bob's text in the panel", () -> MessageSteps.text(call.binding.llChat).contains("hello from Bob"));
    }
}
