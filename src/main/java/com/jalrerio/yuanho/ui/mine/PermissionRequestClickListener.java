/*
 * Closes the permission screen or requests one group of permissions, chosen by action code: 1
 * Bluetooth, 2 camera, 3 storage, and any other code microphone. Each request passes its own
 * request code (10001, 10003, 10004, 10005) and a description string to the activity's
 * requestPermissions, so the results can be told apart by code.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;

/**
 * Click handler for PermissionActivity: close button and per-permission requests.
 */
public final class PermissionRequestClickListener implements View.OnClickListener {

    public final int action;
    public final PermissionActivity activity;

    public PermissionRequestClickListener(PermissionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1: {
                String[] requestPermissions = activity.bleScanPermissions;
                // From API 31 (Android 12, S), the scan permission set is used and the Bluetooth
                // status text is refreshed before asking. Earlier versions request the general
                // Bluetooth set, and both paths share code 10001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    TextView tvBle = activity.binding.tvBleKg;
                    activity.refreshStatus(tvBle, requestPermissions);
                    activity.requestPermissions(10001, requestPermissions, activity.getString(R.string.label_ble_permission_desc));
                } else {
                    activity.requestPermissions(10001, activity.blePermissions, activity.getString(R.string.label_ble_permission_desc));
                }
                break;
            }
            case 2: {
                String[] cameraPermissions = activity.cameraPermissions;
                activity.requestPermissions(10003, cameraPermissions, activity.getString(R.string.label_camera_permissions_desc));
                break;
            }
            case 3: {
                String[] storagePermissions = activity.storagePermissions;
                activity.requestPermissions(10004, storagePermissions, activity.getString(R.string.label_album_permissions_desc));
                break;
            }
            default: {
                String[] microphonePermissions = activity.microphonePermissions;
                activity.requestPermissions(10005, microphonePermissions, activity.getString(R.string.label_microphone_permissions_desc));
                break;
            }
        }
    }
}
