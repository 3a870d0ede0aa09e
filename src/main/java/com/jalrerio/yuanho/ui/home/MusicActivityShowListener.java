/*
 * Once the music screen's dialog is shown, clears the backgrounds of the Material bottom sheet
 * container and of its touch-outside area, so only the dialog's own content is drawn.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

public final class MusicActivityShowListener implements DialogInterface.OnShowListener {
    public final MusicActivity activity;

    public MusicActivityShowListener(MusicActivity musicActivity) {
        this.activity = musicActivity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AppCompatDialog appCompatDialog = activity.dialog;
        // The activity's dialog field is read rather than the interface passed in; a null field
        // leaves everything unchanged, and so does either view being absent.
        if (appCompatDialog != null) {
            // Make the bottom sheet and its outside area transparent
            View bottomSheet = appCompatDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Color 0 is fully transparent; the tint list is cleared as well, since a
                // background tint would still colour the sheet.
                bottomSheet.setBackgroundColor(0);
                ViewCompat.setBackgroundTintList(bottomSheet, ColorStateList.valueOf(0));
            }
            View touchOutside = activity.dialog.findViewById(R.id.touch_outside);
            if (touchOutside != null) {
                touchOutside.setBackgroundColor(0);
            }
        }
    }
}
