/*
 * Checks a single runtime permission and returns true when it is already granted. Otherwise it
 * starts an asynchronous request and returns false at once, so the caller must act again after the
 * user answers. If the user dismisses the request, a dialog offers cancel or a settings button.
 */
package com.jalrerio.yuanho.tx;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.YhLog;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.List;

public class PermissionUtils {

    public static boolean checkAndRequestPermission(Context context, String permission) {
        YhLog.logInfo("checkPermission permission:" + permission + "|sdk:" + Build.VERSION.SDK_INT);
        if (!EasyPermission.build().hasPermission(permission)){
            // Automatic opening of app details is turned off, so the dialog's settings button is
            // the only route shown to settings.
            EasyPermission.build().mRequestCode(123).mPerms(permission).setAutoOpenAppDetails(false)
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> perms) {
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.label_notify_title)
                                    .setMessage(R.string.label_permission_content)
                                    .setNegativeButton(R.string.label_cancel, new DismissDialogListener())
                                    .setPositiveButton(R.string.label_setting, new SettingsOrCameraListener(context, 0))
                                    .show();
                            // The dialog is shown first, then the default dismiss result is
                            // returned.
                            return super.onDismissAsk(requestCode, perms);
                        }
                    }).requestPermission();
            // False here means the request is still pending, not that it was denied.
            return false;
        }
        return true;
    }
}
