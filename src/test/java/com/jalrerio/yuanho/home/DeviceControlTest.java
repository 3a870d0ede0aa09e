package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.home.ClassicControlActivity;
import com.jalrerio.yuanho.ui.home.ClassicFragment;
import com.jalrerio.yuanho.ui.home.DeviceMoreActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.SuctionModeActivity;
import com.jalrerio.yuanho.ui.home.ZbqControlActivity;
import com.jalrerio.yuanho.ui.home.ZcsControlActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalrerio.yuanho.testing.ApiServerRule;

/**
 * Jobs B3 and H1: classic mode connects the bound BLE device, sends the chosen mode on its group's
 * channel and close-all stops every channel; a device lost while the app is away is connected
 * again when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void releaseBle() {
        HomeSteps.releaseBle();
    }

    @Test
    public void classicModeSendsTheModeAndCloseAllStopsIt() {
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000021", "2101");

        // Classic mode first connects the device, then opens.
        tap(home.binding.rlJdMode);
        ClassicControlActivity classic = next(ClassicControlActivity.class);
        assertTrue(FrApplication.isDeviceConnected("YH-BLE-01"));
        StandInPeripheral device = StandInPeripheral.find("YH-BLE-01");
        device.clearWrites();
        assertEquals(3, classic.groupTabAdapter.getItemCount());
        // The heating button is sent again at each level it is turned to.
        tap(classic.binding.rvSpecial.getChildAt(0));
        tap(classic.binding.tvPlus);
        waitUntil("a frame for each level", () -> device.getWrites().size() == 2);
        assertFalse(Arrays.equals(device.getWrites().get(0).data, device.getWrites().get(1).data));
        device.clearWrites();
        tap(classic.binding.rvModeGrid.getChildAt(1));
        assertEquals(1, classic.activeModes.size());
        waitUntil("the mode's command", () -> !device.getWrites().isEmpty());
        int sent = device.getWrites().size();

        tap(classic.binding.tvCloseAll);
        assertTrue(classic.activeModes.isEmpty());
        waitUntil("the stop commands", () -> device.getWrites().size() > sent);
        assertFalse(classic.modeGridAdapter.selectedPositions.contains(1));

        // Suction mode: holding the button sends suction until it is let go.
        tap(classic.binding.tvSuction);
        SuctionModeActivity suction = next(SuctionModeActivity.class);
        int before = device.getWrites().size();
        suction.binding.rlMainBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(suction.active);
        waitUntil("the suction command", () -> device.getWrites().size() > before);
        suction.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(suction.active);
    }

    @Test
    public void aDroppedDeviceIsConnectedAgainWhenTheAppComesBack() {
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000022", "2101");
        tap(home.binding.rlJdMode);
        ClassicControlActivity classic = next(ClassicControlActivity.class);
        StandInPeripheral device = StandInPeripheral.find("YH-BLE-01");

        // The device goes out of range while the app is away, and is back when the app returns.
        HomeSteps.backgroundAndBack(() -> {
            device.powerOff();
            waitUntil("the lost device", () -> !FrApplication.isDeviceConnected("YH-BLE-01"));
            device.powerOn();
        });
        waitUntil("the device connected again", () -> FrApplication.isDeviceConnected("YH-BLE-01"));
        device.clearWrites();
        tap(classic.binding.rvModeGrid.getChildAt(0));
        waitUntil("the mode's command", () -> !device.getWrites().isEmpty());
    }

    @Test
    public void theCategoryScreensDriveTheirDevices() {
        StandInPeripheral trainer = StandInPeripheral.add("YH-BLE-07");
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000023", "2107");

        // A category 7 device opens its own screen: the power bar is sent when it changes.
        tap(home.binding.rlZbqMode);
        ZbqControlActivity zbq = next(ZbqControlActivity.class);
        trainer.clearWrites();
        tap(zbq.binding.tvPowerPlus);
        assertEquals("1", zbq.binding.tvPower.getText().toString());
        waitUntil("the power command", () -> !trainer.getWrites().isEmpty());
        // Cup mode shows the device's buttons.
        tap(zbq.binding.tvTabCup);
        assertEquals(View.VISIBLE, zbq.binding.flContent.getVisibility());
        // Heating turns the heat channel (07) on, then off; shock (08) the same.
        GridView buttons = ((ClassicFragment) zbq.cupFragment).zbqClassicBinding.gridView;
        waitUntil("the cup's buttons", () -> buttons.getChildCount() > 1);
        trainer.clearWrites();
        List<String> frames = new ArrayList<>();
        for (int b : new int[] {0, 0, 1, 1}) {
            int sent = trainer.getWrites().size();
            tap(buttons.getChildAt(b).findViewById(R.id.ivDevice));
            waitUntil("the cup button's frame", () -> trainer.getWrites().size() > sent);
            frames.add(BleUtils.bytesToHex(trainer.getWrites().get(sent).data));
        }
        assertEquals(Arrays.asList("550706010568", "550706000062", "550806010569", "550806000063"), frames);
        zbq.finish();
    }

    @Test
    public void theSuctionCupScreenOpensAndClosesAndShowsTheDevice() {
        StandInPeripheral cup = StandInPeripheral.add("YH-BLE-08");
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000024", "2108");

        // A category 8 device opens its own screen: open sends its command, close stops it.
        tap(home.binding.rlZcsMode);
        ZcsControlActivity zcs = next(ZcsControlActivity.class);
        cup.clearWrites();
        tap(zcs.binding.rlDk);
        waitUntil("the open command", () -> !cup.getWrites().isEmpty());
        int sent = cup.getWrites().size();
        tap(zcs.binding.rlGb);
        waitUntil("the close command", () -> cup.getWrites().size() > sent);
        // The top-right button opens the device's details.
        tap(zcs.binding.ivRight);
        next(DeviceMoreActivity.class);
    }
}
