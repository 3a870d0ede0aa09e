package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.pause;
import static com.jalrerio.yuanho.home.HomeSteps.releaseBle;
import static com.jalrerio.yuanho.home.HomeSteps.settle;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.SceneIntroActivity;
import com.jalrerio.yuanho.ui.home.SceneListActivity;
import com.jalrerio.yuanho.ui.home.SceneMorningActivity;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.util.AlarmScheduler;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;


/**
 * Jobs B5 and B8: a scene from the scene list runs the device through the control service; the
 * alarm scene sets the alarm, which rings at its time and drives the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backgroundAllowed() {
        // The battery whitelist is already granted, so starting a scene asks nothing.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @After
    public void release() {
        DeviceControlService.running = false;
        releaseBle();
    }

    private SceneListActivity sceneList(String account) {
        tap(HomeSteps.home(api.server(), account, "2101").binding.rlSceneCard);
        SceneListActivity list = next(SceneListActivity.class);
        assertEquals(5, list.sceneAdapter.getItemCount());
        return list;
    }

    /** The app's latest request to the control service for a kind of run. */
    private Intent serviceRequest(String kind) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (kind.equals(intent.getStringExtra("kind")) || (kind.isEmpty() && intent.getStringExtra("kind") == null)) {
                found = intent;
            }
        }
        assertNotNull("no control service request for " + kind, found);
        return found;
    }

    @Test
    public void theMorningSceneRaisesTheDeviceThroughTheService() {
        SceneListActivity list = sceneList("13800000211");
        // The first tap connects the device (the scene needs it), the next one opens the scene.
        tap(list.binding.recyclerView.getChildAt(1));
        waitUntil("the connected device", () -> FrApplication.primaryDevice != null);
        tap(list.binding.recyclerView.getChildAt(1));
        SceneIntroActivity intro = next(SceneIntroActivity.class);
        assertEquals("morning", intro.sceneType);
        assertEquals(3, intro.binding.llContent.getChildCount());
        tap(intro.binding.tvStart);
        SceneMorningActivity morning = next(SceneMorningActivity.class);
        StandInPeripheral device = Started.device();

        tap(morning.binding.llModeSwitch);
        assertTrue(morning.running);
        // The system starts the service the app asked for.
        ServiceController<DeviceControlService> service =
                Robolectric.buildService(DeviceControlService.class, serviceRequest("morning")).create().startCommand(0, 1);
        pause(Duration.ofMillis(500));
        // Gradient mode starts at level 1; the page follows the service's broadcasts.
        assertEquals("1", morning.binding.tvIntensityLevel.getText().toString());
        waitUntil("the level command", () -> !device.getWrites().isEmpty());

        tap(morning.binding.llModeSwitch);
        service.withIntent(serviceRequest("")).startCommand(0, 2);
        settle();
        assertFalse(DeviceControlService.running);
        assertFalse(morning.running);
    }

    @Test
    public void aServiceRestartedWithoutARequestStops() {
        // After the process was killed the system restarts the sticky service with no intent;
        // there is no run to resume, so the service must not stay in the foreground.
        DeviceControlService service = Robolectric.buildService(DeviceControlService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(DeviceControlService.running);
    }

    @Test
    public void theAlarmIsSetAndRingsAtItsTime() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SceneListActivity list = sceneList("13800000212");
        tap(list.binding.recyclerView.getChildAt(0));
        SceneIntroActivity intro = next(SceneIntroActivity.class);
        assertEquals("alarm", intro.sceneType);
        tap(intro.binding.tvStart);
        AlarmActivity alarm = next(AlarmActivity.class);

        alarm.binding.switchEnable.setChecked(true);
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.tvConfirm));
        assertTrue(AlarmScheduler.isAlarmEnabled());
        assertTrue(alarm.binding.tvEnableHint.getText().toString().contains("07:30"));

        // The alarm's time comes on the locked phone: the receiver opens the ringing page, which
        // starts the device.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        AlarmManager alarmManager = (AlarmManager) alarm.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarmManager);
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());
        shadowAlarms.fireAlarm(shadowAlarms.peekNextScheduledAlarm());
        settle();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        AlarmActivity ringing = next(AlarmActivity.class);
        assertTrue(ringing.firing);
        assertTrue(ringing.running);
        assertEquals("gradient", serviceRequest("alarm").getStringExtra("controlMode"));
    }
}
