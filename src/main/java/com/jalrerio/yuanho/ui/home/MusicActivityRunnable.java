/*
 * Runs one of two music activity tasks, picked by the action code: code 0 refreshes progress
 * through MusicActivity's static updateProgress, and any other code resets playback.
 */
package com.jalrerio.yuanho.ui.home;

public final class MusicActivityRunnable implements Runnable {
    // Selects which task this runnable performs
    public final int action;
    public final MusicActivity activity;

    public MusicActivityRunnable(MusicActivity musicActivity, int action) {
        this.action = action;
        this.activity = musicActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MusicActivity.updateProgress(activity);
                return;
            default:
                activity.resetPlayback();
                return;
        }
    }
}
