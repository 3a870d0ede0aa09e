/*
 * Handles two MainActivity callbacks. A Boolean activity result creates the notification channels
 * when it is true. A dialog value closes the dialog and, if non-empty, is parsed as an integer and
 * applied.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.NotificationUtils;

public final class MainDialogCallback implements DialogUtils.DialogValueListener, ActivityResultCallback {
    public final MainActivity mainActivity;

    public MainDialogCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onActivityResult(Object result) {
        boolean booleanValue = ((Boolean) result).booleanValue();
        if (booleanValue) {
            NotificationUtils.createNotificationChannels(this.mainActivity);
        }
    }

    @Override
    public void onValueSelected(String value) {
        mainActivity.valueDialog.dismiss();
        // An empty or null value only closes the dialog; a non-numeric value throws
        // NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(value)) {
            mainActivity.applyDialogValue(Integer.parseInt(value));
        }
    }
}
