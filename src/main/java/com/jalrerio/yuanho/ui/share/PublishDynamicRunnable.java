/*
 * Runs one of two UI actions for the publish screen: action 0 focuses the link field, and any
 * other code releases audio playback, as used after playback completes.
 */
package com.jalrerio.yuanho.ui.share;

public final class PublishDynamicRunnable implements Runnable {
    public final int action;
    public final PublishDynamicActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.binding.etLink.requestFocus();
                break;
            default:
                activity.releaseAudio();
                break;
        }
    }

    public PublishDynamicRunnable(PublishDynamicActivity publishDynamicActivity, int action) {
        this.action = action;
        this.activity = publishDynamicActivity;
    }
}
