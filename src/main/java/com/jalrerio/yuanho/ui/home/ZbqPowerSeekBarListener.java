/*
 * Relays a SeekBar's progress to its owning activity. Every progress change, whether from the user
 * or set in code, goes to updateProgress, while sendProgress runs only once the touch is released.
 */
package com.jalrerio.yuanho.ui.home;

import android.widget.SeekBar;

// Forwards seek bar changes to ZbqControlActivity
class ZbqPowerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final ZbqControlActivity activity;

  public ZbqPowerSeekBarListener(ZbqControlActivity owner) {
    this.activity = owner;
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    this.activity.updateProgress(progress);
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    // Sending only on release means a drag produces a single send.
    this.activity.sendProgress();
  }
}
