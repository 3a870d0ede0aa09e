/*
 * Exercises four control modes opened from the home screen. Each test binds a device for a new
 * account and opens the mode screen with next. It feeds the screen input through Robolectric
 * shadows: accelerometer events, an AudioRecord source, touch events or a broadcast of the
 * visualizer value. It then checks the command string the screen last produced. writes() confirms
 * that the command reached the peripheral named YH-BLE-01 by counting its recorded writes. The
 * @After step clears the audio source and the static BLE state, since both would otherwise carry
 * into the next test.
 */
package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.pause;
import static com.jalrerio.yuanho.home.HomeSteps.releaseBle;
import static com.jalrerio.yuanho.home.HomeSteps.settle;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.toast;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MusicActivity;
import com.jalrerio.yuanho.ui.home.ShakeActivity;
import com.jalrerio.yuanho.ui.home.SwipeActivity;
import com.jalrerio.yuanho.ui.home.VoiceControlActivity;
import com.jalrerio.yuanho.util.visualizer.VisualizerHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;


/**
 * Job B4: shake, sound, swipe and music mode drive the connected device; what is sent can be
 * recorded and saved as a frequency.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void release() {
        // setSource is static on ShadowAudioRecord, so the loud tone installed by
        // theMicrophonesLoudnessSetsTheLevel would otherwise stay for later tests.
        ShadowAudioRecord.clearSource();
        releaseBle();
    }

    private HomeNewFragment connectedHome(String account) {
        return HomeSteps.home(api.server(), account, "2101");
    }

    /**
     * Counts every write the peripheral YH-BLE-01 has received so far; the tests only compare it
     * with 0 or 2, not the bytes written.
     */
    private static int writes() {
        return StandInPeripheral.find("YH-BLE-01").getWrites().size();
    }

    @Test
    public void shakingDrivesTheDeviceAndIsSavedAsAFrequency() {
        // The accelerometer is added to the shadow SensorManager before the home and shake screens
        // start, so it already exists when ShakeActivity looks for sensors.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        HomeNewFragment home = connectedHome("13800000201");

        tap(home.binding.rlYyyMode);
        ShakeActivity shake = next(ShakeActivity.class);
        Started.device();
        // Starting the recording moves state to 1; the save below waits for state 3.
        tap(shake.binding.tvRecordStart);
        assertEquals(1, shake.state);
        // A firm shake (27 m/s²) is level 5, sent as "15"; a still phone stops the device again.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{2f, 27f, 1f}).build());
        // The level is read after 250 ms. After 900 ms more with no further event, the command has
        // fallen back to "00".
        pause(Duration.ofMillis(250));
        assertEquals("15", shake.lastCommand);
        waitUntil("the shake's command", () -> writes() > 0);
        pause(Duration.ofMillis(900));
        assertEquals("00", shake.lastCommand);

        // Saving the recorded commands as a frequency ends in state 3 with patternId set.
        tap(shake.binding.tvSave);
        waitUntil("the saved frequency", () -> shake.state == 3);
        assertNotNull(shake.patternId);
    }

    @Test
    public void savingAnEmptyRecordingIsRefused() {
        HomeNewFragment home = connectedHome("13800000202");
        tap(home.binding.rlYyyMode);
        ShakeActivity shake = next(ShakeActivity.class);
        tap(shake.binding.tvRecordStart);
        // Saving straight after starting, with nothing recorded, leaves state at 0 and shows
        // label_pl_lzz_null as a toast.
        tap(shake.binding.tvSave);
        assertEquals(0, shake.state);
        assertEquals(shake.getString(R.string.label_pl_lzz_null), toast());
    }

    @Test
    public void theMicrophonesLoudnessSetsTheLevel() {
        // The permission is granted before the voice screen starts, so it can open the microphone
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A loud tone: RMS about 56% of full scale, level 6, sent as "16".
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every sample is +18000 or -18000, so the RMS of any read is 18000 whatever its
                // size.
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? 18000 : -18000);
                }
                try {
                    // The 20 ms sleep makes each read take time as a real recorder would, instead
                    // of returning data in a tight loop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it was asked
                    // to stop.
                    Thread.currentThread().interrupt();
                }
                // Returning size reports every requested sample as read.
                return size;
            }
        });
        HomeNewFragment home = connectedHome("13800000203");
        tap(home.binding.rlSkMode);
        VoiceControlActivity voice = next(VoiceControlActivity.class);
        Started.device();
        tap(voice.binding.ivMic);
        // The level comes from reads that take 20 ms each, so it is awaited rather than asserted
        // at once.
        waitUntil("the loudness level", () -> "16".equals(voice.lastCommand));
        waitUntil("the command", () -> writes() > 0);
        // A second tap on the mic stops listening and sends "00" at once.
        tap(voice.binding.ivMic);
        assertEquals("00", voice.lastCommand);
    }

    @Test
    public void aFastSwipeSetsAHighLevelAndLiftingStops() {
        HomeNewFragment home = connectedHome("13800000204");
        tap(home.binding.rlDiyMode);
        SwipeActivity swipe = next(SwipeActivity.class);
        Started.device();
        long t = SystemClock.uptimeMillis();
        // 600 px in 100 ms is 6000 px/s: level 7 ("17").
        swipe.binding.swipeTrail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        swipe.binding.swipeTrail.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        swipe.binding.swipeTrail.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals("17", swipe.lastCommand);
        // Lifting 20 ms later stops the device with "00"; the level and the stop make the two
        // writes awaited below.
        swipe.binding.swipeTrail.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("00", swipe.lastCommand);
        waitUntil("the commands", () -> writes() >= 2);

        // DIY mode lays out one icon per button group of the device.
        tap(swipe.binding.tvModeSwitch);
        // The DIY slots are filled asynchronously, so their count of 3 is awaited rather than
        // asserted.
        waitUntil("the DIY groups", () -> swipe.diySlots.size() == 3);
    }

    @Test
    public void musicPlaysTheOnlineListAndItsLoudnessDrivesTheDevice() {
        HomeNewFragment home = connectedHome("13800000205");
        tap(home.binding.rlYyMode);
        MusicActivity music = next(MusicActivity.class);
        Started.device();
        // The online list is loaded from the API server, so its two tracks are awaited before play
        // is tapped.
        waitUntil("the online tracks", () -> music.onlineTracks.size() == 2);
        tap(music.binding.ivPlay);
        waitUntil("the first track", () -> music.currentIndex == 0 && music.playing);
        assertEquals("晨光", music.binding.tvTitle.getText().toString());
        // The first track's media item URI ends in .wav, which shows that the online URL was
        // handed to the player.
        assertTrue(music.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(".wav"));

        // What the visualizer hears: loudness 42 is level 5, sent as "15".
        Intent level = new Intent(VisualizerHelper.ACTION_MUSIC_VALUE).setPackage(music.getPackageName())
                .putExtra(VisualizerHelper.EXTRA_VALUE, 42);
        // The broadcast is limited to the app's package; settle delivers it before lastCommand is
        // read.
        music.sendBroadcast(level);
        settle();
        assertEquals("15", music.lastCommand);
        waitUntil("the command", () -> writes() > 0);

        // One tap on repeat sets repeatMode to 2; stop sends "00", and playMode is only checked to
        // lie among 1, 2 and 3.
        tap(music.binding.tvRepeat);
        assertEquals(2, music.repeatMode);
        tap(music.binding.tvStop);
        assertEquals("00", music.lastCommand);
        assertTrue(Arrays.asList(1, 2, 3).contains(music.playMode));
    }
}
