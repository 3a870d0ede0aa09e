/*
 * Covers device settings end to end. One test binds product 2102 on the server before the main
 * screen starts, reaches its settings through the device list, and renames and deletes it through
 * dialogs read with ShadowDialog, checking the server record after each step. The other test gives
 * the server firmware 1.0.1 for product 2101, binds it, opens the settings screen directly with a
 * DeviceBean built from the server's record, and checks that the BLE peripheral received the image
 * byte for byte. After each test, HomeSteps.releaseBle runs.
 */
package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.toast;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.DeviceListActivity;
import com.jalrerio.yuanho.ui.home.DeviceMoreActivity;
import com.jalrerio.yuanho.ui.home.FirmwareOtaFragment;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.HomeRoutes;

import com.jalrerio.yuanho.testing.ApiServerRule;

/** Job B7: the device list and settings (rename, delete) and the firmware update over BLE. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void releaseBle() {
        // Runs after every test, including failed ones, so the next test does not inherit
        // Bluetooth state.
        HomeSteps.releaseBle();
    }

    @Test
    public void aDeviceIsRenamedAndDeleted() {
        int me = storeSession(api.server(), "13800000031");
        HomeRoutes home = api.server().area(HomeRoutes.class);
        // Binding on the server before the main screen starts means the home screen loads the
        // device on its first fetch.
        home.bindFor(me, "2102");
        MainActivity main = HomeSteps.startMain();
        HomeNewFragment fragment = (HomeNewFragment) main.fragments.get(0);
        waitUntil("the device card", () -> fragment.cardAdapter.getItemCount() == 1);
        // The "my devices" tab lists the devices; a device's edit button opens its settings.
        tap(fragment.binding.llTabSelf);
        DeviceListActivity list = next(DeviceListActivity.class);
        waitUntil("the device list", () -> list.binding.recyclerView.getChildCount() == 1);
        tap(list.binding.recyclerView.getChildAt(0).findViewById(R.id.ivEditDevice));
        DeviceMoreActivity more = next(DeviceMoreActivity.class);

        tap(more.binding.rlDeviceName);
        // The latest dialog is the rename prompt that the device-name row just opened.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etMsg)).setText("卧室的");
        tap(rename.findViewById(R.id.tvConfirm));
        // The new name is stored in the server record's "remark" field, and the test polls until
        // it appears there.
        waitUntil("the new name", () -> "卧室的".equals(home.devicesOf(me).get(0).get("remark")));

        tap(more.binding.tvDelete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        waitUntil("the deletion", more::isFinishing);
        // After deletion the server holds no devices for this user, and the home list must then
        // empty too.
        assertTrue(home.devicesOf(me).isEmpty());
        waitUntil("the empty home", () -> fragment.allDevices.isEmpty());
    }

    @Test
    public void aNewerFirmwareIsWrittenToTheDevice() {
        int me = storeSession(api.server(), "13800000032");
        HomeRoutes home = api.server().area(HomeRoutes.class);
        // 1000 bytes, all set to 7, give a known payload to compare with what the peripheral ends
        // up holding.
        byte[] firmware = new byte[1000];
        Arrays.fill(firmware, (byte) 7);
        home.setFirmware(api.server(), "2101", "1.0.1", firmware);
        Map<String, Object> device = home.bindFor(me, "2101");
        MainActivity main = HomeSteps.startWithBluetooth();

        android.content.Intent intent = new android.content.Intent(main, DeviceMoreActivity.class);
        // A Gson round trip turns the server's map into the DeviceBean that the settings screen
        // reads from the "deviceBean" extra.
        intent.putExtra("deviceBean", new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(device),
                com.jalrerio.yuanho.ui.bean.DeviceBean.class));
        DeviceMoreActivity more = (DeviceMoreActivity) HomeSteps.start(intent);
        // The update row is only tapped once the screen has set its updatable flag from the
        // server's firmware version.
        waitUntil("the update offer", () -> more.updatable);

        tap(more.binding.rlFirmwareVersion);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        FirmwareOtaFragment ota = more.getOtaFragment();
        // Polls the OTA fragment's isUpdating flag before reading its progress text.
        waitUntil("the finished update", () -> ota.isUpdating);
        assertEquals("100%", ota.binding.tvOtaPercent.getText().toString());
        // The installed image must equal the 1000-byte payload exactly.
        assertArrayEquals(firmware, StandInPeripheral.find("YH-BLE-01").getInstalledFirmware());
        tap(ota.binding.tvOtaConfirm);
        // Confirming the finished update shows the app's update-done text as a toast.
        assertEquals(more.getString(R.string.label_device_ota_done_tip), toast());
    }
}
