package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jalrerio.yuanho.ui.login.LoginCodeActivity;

/**
 * Button of a base dialog, chosen by kind. Kinds 0 (activity) and 1 (fragment) belong to the
 * permission notice and open the app's system settings page; the notice itself closes through
 * its wrapper. Kind 2 is the button of the kicked-offline notice: it closes the notice and opens
 * the login screen on a fresh task.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1: {
                Context context = view.getContext();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            default: {
                FrApplication app = ((ImSdkListener) target).application;
                Dialog dialog = app.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                app.currentDialog = null;
                Intent intent = new Intent(app, LoginCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        }
    }
}
