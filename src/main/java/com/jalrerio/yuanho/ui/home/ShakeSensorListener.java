/*
 * Watches the accelerometer while shaking is enabled. It records the strongest single-axis reading
 * above 17, with its elapsed-realtime timestamp, in the activity's shared ShakeMotionTracker.
 */
package com.jalrerio.yuanho.ui.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

/**
 * 摇一摇加速度传感器监听：记录超过阈值的峰值加速度和最近一次摇晃时间
 */
class ShakeSensorListener implements SensorEventListener {

	private static final float JUDGE_SHAKE_PEAK_THRESHOLD = 17F;//判断震动的峰值阈值

	public final ShakeActivity activity;

	public ShakeSensorListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!activity.shakeEnabled || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		ShakeMotionTracker shakeMotionTracker = activity.shakeMotionTracker;
		long nowMs = SystemClock.elapsedRealtime();
		// Uses the largest absolute axis value, gravity included. Readings of (3, -19, 9) give 19,
		// which passes 17; a phone at rest, near 9.8 on one axis, never does.
		float axisPeakAccelInG = Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z)));
		if (axisPeakAccelInG > JUDGE_SHAKE_PEAK_THRESHOLD) {
			shakeMotionTracker.peakAcceleration = Math.max(shakeMotionTracker.peakAcceleration, axisPeakAccelInG);
			shakeMotionTracker.lastShakeTime = nowMs;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
