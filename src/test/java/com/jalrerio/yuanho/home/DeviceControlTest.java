package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.storeSession;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.clj.fastble.BleManager;
import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.home.ClassicControlActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.HomeRoutes;

import com.jalrerio.yuanho.testing.ApiServerRule;

/**
 * Job B3 (and H1): a bound BLE device is connected from the home screen and kept by the app;
 * classic mode sends the chosen mode on its group's channel and close-all stops every channel.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void releaseBle() {
        BleManager.getInstance().destroy();
    }

    @Test
    public void classicModeSendsTheModeAndCloseAllStopsIt() {
        int me = storeSession(api.server(), "13800000021");
        api.server().area(HomeRoutes.class).bindFor(me, "2101");
        MainActivity main = HomeSteps.startWithBluetooth();
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
        waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);

        // Classic mode first connects the device, then opens.
        tap(home.binding.rlJdMode);
        ClassicControlActivity classic = next(ClassicControlActivity.class);
        assertTrue(FrApplication.isDeviceConnected("YH-BLE-01"));
        StandInPeripheral device = StandInPeripheral.find("YH-BLE-01");
        device.clearWrites();
        assertEquals(3, classic.groupTabAdapter.getItemCount());
        tap(classic.binding.rvModeGrid.getChildAt(1));
        assertEquals(1, classic.activeModes.size());
        waitUntil("the mode's command", () -> !device.getWrites().isEmpty());
        int sent = device.getWrites().size();

        tap(classic.binding.tvCloseAll);
        assertTrue(classic.activeModes.isEmpty());
        waitUntil("the stop commands", () -> device.getWrites().size() > sent);
        assertFalse(classic.modeGridAdapter.selectedPositions.contains(1));
    }
}
