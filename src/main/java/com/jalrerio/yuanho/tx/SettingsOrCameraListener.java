package com.jalrerio.yuanho.tx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalrerio.yuanho.tx.video.CameraActivity;

/**
 * Dialog button: kind 0 opens this app's system settings page so a denied permission can be
 * granted there; any other kind opens the chat camera.
 */
public final class SettingsOrCameraListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public SettingsOrCameraListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (kind == 0) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        } else {
            intent = new Intent(context, CameraActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
