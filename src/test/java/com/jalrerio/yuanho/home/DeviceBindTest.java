/*
 * Binds devices to a signed-in user in three ways and checks both sides of each binding. The ways
 * are a device code typed into the home screen's code boxes, a QR image handed to the scan screen
 * through a system property, and a custom device paired by tapping through its probe answers on
 * the bind-help path. Each test stores a session, starts the main screen and takes its first
 * fragment as the home screen. It then waits for the device card there and reads the server's
 * record through HomeRoutes.devicesOf with the user id from storeSession. The class runs in native
 * graphics mode, so the generated bitmap has real pixels and encodes to a real PNG.
 */
package com.jalrerio.yuanho.home;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.startMain;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.toast;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrerio.yuanho.ui.home.BindHelpActivity;
import com.jalrerio.yuanho.ui.home.ClassicControlActivity;
import com.jalrerio.yuanho.ui.home.CustomDevicePairActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.home.ScanCodeActivity;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.HomeRoutes;

import com.jalrerio.yuanho.testing.ApiServerRule;

/**
 * Job B2: binding a device by its code or by the QR code on its box, pairing a custom device, and
 * the home device cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceBindTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void aDeviceCodeBindsTheDeviceAndAWrongOneIsRefused() {
        // storeSession returns the user's id, which is used later to query that user's devices on
        // the server.
        int me = storeSession(api.server(), "13800000011");
        MainActivity main = startMain();
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);

        // A full code binds at once (the code boxes' completion).
        home.binding.etBindCode.setCode("9999");
        // waitUntil polls until the toast shows the invalid-code text. The next line confirms the
        // server kept no binding.
        waitUntil("the refusal", () -> "设备码无效".equals(toast()));
        assertTrue(api.server().area(HomeRoutes.class).devicesOf(me).isEmpty());

        home.binding.etBindCode.setCode("2102");
        waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
        // The card's product code must match the code typed, 2102.
        assertEquals("2102", home.cardAdapter.devices.get(0).getProductCode());
        assertEquals(1, api.server().area(HomeRoutes.class).devicesOf(me).size());
    }

    @Test
    public void theQrCodeOnTheBoxBindsTheDevice() throws Exception {
        int me = storeSession(api.server(), "13800000012");
        File image = File.createTempFile("qrcode", ".png");
        // The 400×400 BitMatrix holds one boolean per pixel for the encoded code "2102".
        BitMatrix matrix = new QRCodeWriter().encode("2102", BarcodeFormat.QR_CODE, 400, 400);
        // BitMatrix is not an Android image, so each cell is copied as a black or white pixel into
        // an ARGB bitmap of the same size.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image path is published under a JVM-wide property, so the finally block clears it
        // even when an assertion fails, so later tests do not see it.
        System.setProperty("yuanho.camera.image", image.getAbsolutePath());
        // Granting CAMERA on the shadow application means permission checks report it as granted,
        // so no permission prompt interrupts the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            MainActivity main = startMain();
            HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
            tap(home.binding.ivScan);
            // home.currentDialog holds the bind dialog that the scan icon just opened. Its llScan
            // row opens the scan screen.
            tap(android.app.Dialog.class.cast(home.currentDialog).findViewById(com.jalrerio.yuanho.R.id.llScan));
            ScanCodeActivity scan = next(ScanCodeActivity.class);
            // The scan screen finishes once it has read a result. Only then does the binding reach
            // the home card.
            waitUntil("the scan result", scan::isFinishing);
            waitUntil("the device card", () -> home.cardAdapter.getItemCount() == 1);
            assertEquals(1, api.server().area(HomeRoutes.class).devicesOf(me).size());
        } finally {
            System.clearProperty("yuanho.camera.image");
        }
    }

    @Test
    public void aCustomDeviceIsPairedByHowItAnswersTheProbes() {
        storeSession(api.server(), "13800000013");
        // Pairing uses Bluetooth, so the default adapter is switched on before the main screen
        // starts.
        BluetoothAdapter.getDefaultAdapter().enable();
        MainActivity main = startMain();
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
        tap(home.binding.tvBindHelp);
        BindHelpActivity help = next(BindHelpActivity.class);
        tap(help.binding.tvTryCustomDevice);
        CustomDevicePairActivity pair = next(CustomDevicePairActivity.class);

        tap(pair.binding.tvConfirm);
        // The first of the three probes makes the device answer, the others don't.
        tap(pair.binding.tvSend);
        tap(pair.binding.tvHasResponse);
        // Two probes with no answer follow the first probe, which got an answer, giving three
        // probes in all.
        for (int i = 0; i < 2; i++) {
            tap(pair.binding.tvSend);
            tap(pair.binding.tvNoResponse);
        }
        assertEquals(View.VISIBLE, pair.binding.llStateSuccess.getVisibility());
        tap(pair.binding.tvStartExperience);
        ClassicControlActivity classic = next(ClassicControlActivity.class);
        // A paired custom device gets exactly one group tab on the classic control screen.
        assertEquals(1, classic.groupTabAdapter.getItemCount());
        // The home list must hold exactly one device, and CustomDeviceHelper must see it as a
        // local custom device.
        waitUntil("the custom device's card", () -> home.allDevices.size() == 1
                && CustomDeviceHelper.isCustomLocalDevice(home.allDevices.get(0)));
    }
}
