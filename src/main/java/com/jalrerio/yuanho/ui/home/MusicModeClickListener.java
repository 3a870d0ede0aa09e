/*
 * Passes a fixed mode to MusicActivity.onModeSelected together with the four views captured at
 * construction: action 0 selects mode 0 and any other action selects mode 1. The listener holds
 * only references, so the same views are handed over on every click.
 */
package com.jalrerio.yuanho.ui.home;

// Switches MusicActivity between its two modes.
public final class MusicModeClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final MusicActivity activity;
    public final android.widget.TextView timeView;
    public final android.widget.TextView dateView;
    public final android.widget.EditText inputView;
    public final android.widget.TextView labelView;

    public MusicModeClickListener(MusicActivity activity, android.widget.TextView timeView, android.widget.TextView dateView, android.widget.EditText inputView, android.widget.TextView labelView, int action) { this.action = action; this.activity = activity; this.timeView = timeView; this.dateView = dateView; this.inputView = inputView; this.labelView = labelView; }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                activity.onModeSelected(0, timeView, dateView, inputView, labelView);
                break;
            default:
                activity.onModeSelected(1, timeView, dateView, inputView, labelView);
        }

    }
}
