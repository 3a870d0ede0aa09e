/*
 * Plain holder of shake state, changed in place by ShakeSensorListener.
 */
package com.jalrerio.yuanho.ui.home;

final class ShakeMotionTracker {
    public int shakeCount;
    public float peakAcceleration;
    public long lastShakeTime;

}
