/*
 * Runs deferred work for two listeners, chosen by kind. Kind 0 passes control to the application's
 * handleListenerCallback through a ForegroundLifecycleCallbacks target. Any other kind reacts to
 * the IM SDK reporting the user kicked offline. It shows a one-button notice on a live foreground
 * activity, or, without one, opens the code login screen as a fresh task.
 */
package com.jalrerio.yuanho.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.YhLog;

public final class KickedOfflineTask implements Runnable {
    public final int kind;
    public final Object target;

    public KickedOfflineTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                FrApplication app = ((ForegroundLifecycleCallbacks) this.target).app;
                app.handleListenerCallback();
                return;
            }
            default:
            {
                ImSdkListener sdkListener = (ImSdkListener) this.target;
                YhLog.logInfo("onKickedOffline LoginActivity C");
                FrApplication app = sdkListener.application;
                Activity activity = app.currentActivity;
                // The dialog needs a running activity window; without one, the login screen is
                // launched from the application context instead.
                if (activity != null && !activity.isFinishing()) {
                    YhLog.logInfo("onKickedOffline LoginActivity D");
                    Dialog mDialogTipAppName = DialogUtils.showCommonOneDialog(activity, app.getString(R.string.label_ts), app.getString(R.string.label_repeat_login_tip), app.getString(R.string.label_qd), new DialogClickListener(sdkListener, 2));
                    app.currentDialog = mDialogTipAppName;
                    // Together these keep the notice on screen until its button is pressed.
                    mDialogTipAppName.setCancelable(false);
                    app.currentDialog.setCanceledOnTouchOutside(false);
                } else {
                    Intent intent = new Intent(FrApplication.instance, LoginCodeActivity.class);
                    // CLEAR_TASK with NEW_TASK drops the existing back stack, so the login screen
                    // becomes the only activity in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
                return;
            }
        }
    }
}
