/*
 * Turns raw touch events into intensity levels or hold-to-run control for three screens, chosen by
 * touchMode: 0 for SwipeActivity, 1 for HdDrawStrokeFragment and any other value for
 * SuctionModeActivity. The first two measure vertical finger speed with a VelocityTracker kept on
 * the target. They map that speed to a level from 0 to 10 while the finger moves, then drop to 0
 * and stop when it lifts. The suction branch starts output on the first touch and stops its timer
 * when the tracked pointer lifts.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.jalrerio.yuanho.ble.BleUtils;

public final class ModeTouchListener implements View.OnTouchListener {
    public final int touchMode;
    public final Object target;

    public ModeTouchListener(Object target, int touchMode) {
        this.touchMode = touchMode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int level = 0;
        switch (this.touchMode) {
            case 0:
                SwipeActivity swipeActivity = (SwipeActivity) this.target;
                // Outside SWIPE mode the event is not consumed, so other handlers receive it.
                if (swipeActivity.controlMode != SwipeActivity.ControlMode.SWIPE) {
                    return false;
                }
                // The tracker is obtained lazily on the first event and released on up or cancel,
                // so each gesture gets a fresh one.
                if (swipeActivity.velocityTracker == null) {
                    swipeActivity.velocityTracker = VelocityTracker.obtain();
                }
                swipeActivity.velocityTracker.addMovement(motionEvent);
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int actionMasked = motionEvent.getActionMasked();
                // ACTION_DOWN hides the hint and starts a new trail at the touch point.
                if (actionMasked == 0) {
                    swipeActivity.binding.layoutSwipeHint.setVisibility(8);
                    swipeActivity.binding.swipeTrail.startTrail(x, y);
                } else if (actionMasked == 1 || actionMasked == 3) {
                    swipeActivity.binding.swipeTrail.fadeOut();
                    swipeActivity.velocityTracker.recycle();
                    swipeActivity.velocityTracker = null;
                    swipeActivity.level = 0;
                    swipeActivity.applyLevel(0);
                    swipeActivity.sendStop();
                    swipeActivity.binding.layoutSwipeHint.setVisibility(0);
                } else if (actionMasked == 2) {
                    swipeActivity.binding.swipeTrail.addPoint(x, y);
                    // A unit of 1000 gives pixels per second. For example, 2300 px/s divided by
                    // 900 is about 2.56 and rounds to 3, while 12000 px/s gives 13, which is
                    // capped at 10.
                    swipeActivity.velocityTracker.computeCurrentVelocity(1000);
                    // Vertical swipe speed mapped to a level from 0 to 10
                    int round = Math.round(Math.abs(swipeActivity.velocityTracker.getYVelocity()) / 900.0f);
                    if (round >= 0) {
                        level = round > 10 ? 10 : round;
                    }
                    swipeActivity.level = level;
                    swipeActivity.applyLevel(level);
                    swipeActivity.sent = swipeActivity.level > 0;
                } else {
                    // Other actions, such as an extra pointer going down, are not consumed, though
                    // the tracker has already taken the event.
                    return false;
                }
                return true;
            case 1:
                // Uses the same speed-to-level logic as the swipe branch but has no mode check,
                // and it feeds the level to progress and pushHistory instead of applyLevel.
                HdDrawStrokeFragment hdDrawStrokeFragment = (HdDrawStrokeFragment) this.target;
                if (hdDrawStrokeFragment.velocityTracker == null) {
                    hdDrawStrokeFragment.velocityTracker = VelocityTracker.obtain();
                }
                hdDrawStrokeFragment.velocityTracker.addMovement(motionEvent);
                float strokeX = motionEvent.getX();
                float strokeY = motionEvent.getY();
                int strokeAction = motionEvent.getActionMasked();
                if (strokeAction == 0) {
                    hdDrawStrokeFragment.binding.hintView.setVisibility(8);
                    hdDrawStrokeFragment.binding.trailView.startTrail(strokeX, strokeY);
                } else if (strokeAction == 1 || strokeAction == 3) {
                    hdDrawStrokeFragment.binding.trailView.fadeOut();
                    hdDrawStrokeFragment.velocityTracker.recycle();
                    hdDrawStrokeFragment.velocityTracker = null;
                    // Lifting or cancelling resets progress to 0, pushes 0 to history and sends
                    // stop, matching the swipe branch.
                    hdDrawStrokeFragment.progress = 0;
                    hdDrawStrokeFragment.pushHistory(0);
                    hdDrawStrokeFragment.sendStop();
                    hdDrawStrokeFragment.binding.hintView.setVisibility(0);
                } else if (strokeAction == 2) {
                    hdDrawStrokeFragment.binding.trailView.addPoint(strokeX, strokeY);
                    hdDrawStrokeFragment.velocityTracker.computeCurrentVelocity(1000);
                    int strokeSpeedLevel = Math.round(Math.abs(hdDrawStrokeFragment.velocityTracker.getYVelocity()) / 900.0f);
                    if (strokeSpeedLevel >= 0) {
                        level = strokeSpeedLevel > 10 ? 10 : strokeSpeedLevel;
                    }
                    hdDrawStrokeFragment.progress = level;
                    hdDrawStrokeFragment.pushHistory(level);
                    hdDrawStrokeFragment.sent = hdDrawStrokeFragment.progress > 0;
                } else {
                    return false;
                }
                return true;
            default:
                // Every action returns true in this branch, so the view consumes the whole
                // gesture.
                SuctionModeActivity suctionModeActivity = (SuctionModeActivity) this.target;
                int suctionAction = motionEvent.getActionMasked();
                if (suctionAction != 0) {
                    if (suctionAction != 1 && suctionAction != 3) {
                        // ACTION_POINTER_UP stops only if the lifted pointer is the one recorded
                        // on down; another finger lifting is ignored.
                        if (suctionAction == 6 && motionEvent.getPointerId(motionEvent.getActionIndex()) == suctionModeActivity.touchIndex) {
                            suctionModeActivity.touchIndex = -1;
                            suctionModeActivity.stopTimer();
                        }
                    } else {
                        suctionModeActivity.touchIndex = -1;
                        suctionModeActivity.stopTimer();
                    }
                } else {
                    // Records the id of the pointer that began the gesture, which later decides
                    // whether an ACTION_POINTER_UP ends it.
                    suctionModeActivity.touchIndex = motionEvent.getPointerId(0);
                    Handler handler = suctionModeActivity.timerHandler;
                    // Start-up runs only while not active, and active is set before the command is
                    // sent, so a down during an active run does not resend it.
                    if (!suctionModeActivity.active) {
                        handler.removeMessages(2);
                        suctionModeActivity.binding.ivMainBg.setVisibility(8);
                        suctionModeActivity.binding.lavSuctionDh.setVisibility(0);
                        suctionModeActivity.binding.lavSuctionDh.playAnimation();
                        suctionModeActivity.binding.tvIdleLabel.setVisibility(8);
                        suctionModeActivity.active = true;
                        BleUtils.sendCommand(null, 2, "21");
                        suctionModeActivity.binding.tvIdleLabel.setVisibility(8);
                        suctionModeActivity.binding.llTiming.setVisibility(0);
                        suctionModeActivity.binding.tvTimer.setText(SuctionModeActivity.formatDuration(suctionModeActivity.elapsedSeconds));
                        // Clearing message 1 before scheduling it 500 ms ahead keeps a single
                        // timer tick pending.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 500L);
                        suctionModeActivity.animateScale(true);
                    }
                }
                return true;
        }
    }
}
