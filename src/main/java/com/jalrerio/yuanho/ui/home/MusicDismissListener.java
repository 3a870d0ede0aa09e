/*
 * Forwards the dismissal of a dialog to MusicActivity.onDialogDismissed, so the activity reacts
 * each time that dialog closes.
 */
package com.jalrerio.yuanho.ui.home;

// Notifies MusicActivity when its dialog is dismissed.
public final class MusicDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final MusicActivity activity;
    public MusicDismissListener(MusicActivity activity) { this.activity = activity; }

    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
        activity.onDialogDismissed();
    }
}
