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
        PermissionActivity a = activity;
        // Code 0 closes. Code 1 requests Bluetooth, 2 camera, 3 storage and any other code the
        // microphone. Each uses its own request code, 10001 or 10003 to 10005, so the results can
        // be told apart.
        switch (action) {
            case 0:
                a.finish();
                break;
            case 1: {
                String[] requestPermissions = a.bleScanPermissions;
                // From Android 12 (S), the status label is refreshed and then bleScanPermissions
                // is requested. Earlier versions request blePermissions. Both paths share request
                // code 10001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    TextView tvBle = a.binding.tvBleKg;
                    a.refreshStatus(tvBle, requestPermissions);
                    a.requestPermissions(10001, requestPermissions, a.getString(R.string.label_ble_permission_desc));
                } else {
                    a.requestPermissions(10001, a.blePermissions, a.getString(R.string.label_ble_permission_desc));
                }
                break;
            }
            case 2: {
                String[] cameraPermissions = a.cameraPermissions;
                a.requestPermissions(10003, cameraPermissions, a.getString(R.string.label_camera_permissions_desc));
                break;
            }
            case 3: {
                String[] storagePermissions = a.storagePermissions;
                a.requestPermissions(10004, storagePermissions, a.getString(R.string.label_album_permissions_desc));
                break;
            }
            default: {
                String[] microphonePermissions = a.microphonePermissions;
                a.requestPermissions(10005, microphonePermissions, a.getString(R.string.label_microphone_permissions_desc));
                break;
            }
        }
    }
}
