/*
 * Handles every click on the about screen and its dialogs with one listener class, whose type,
 * fixed at construction, picks the action. Types 0 and 7 dismiss the activity's updateDialog, 1
 * closes the screen, 2 and 4 open WebViewActivity, and 3, 5 and 6 call checkUpdate. Any other
 * type, which AboutUsLongClickListener builds as 8, flips the stored isTestFwq server flag and
 * restarts the app. The activity's updateDialog is shared state, so it must already hold a dialog
 * before a dismissing type fires.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes, so each view or dialog button needs its own
     * instance.
     */
    public final int type;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity aboutUsActivity, int type) {
        this.type = type;
        this.activity = aboutUsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.updateDialog.dismiss();
                return;
            case 1: {
                int resultCode = AboutUsActivity.resultCode;
                activity.finish();
                return;
            }
            case 2: {
                int resultCode = AboutUsActivity.resultCode;
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The page address and its heading travel as the "url" and "title" extras. Type 2
                // uses the user agreement and type 4 the privacy policy.
                intent.putExtra("url", Constants.getUserAgreementUrl());
                intent.putExtra("title", activity.getString(R.string.label_user_xy));
                activity.startActivity(intent);
                return;
            }
            case 3: {
                int resultCode = AboutUsActivity.resultCode;
                activity.checkUpdate();
                return;
            }
            case 4: {
                int resultCode = AboutUsActivity.resultCode;
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", Constants.getPrivacyPolicyUrl());
                intent.putExtra("title", activity.getString(R.string.label_ys_zc));
                activity.startActivity(intent);
                return;
            }
            case 5: {
                int resultCode = AboutUsActivity.resultCode;
                activity.checkUpdate();
                return;
            }
            case 6: {
                int resultCode = AboutUsActivity.resultCode;
                activity.checkUpdate();
                return;
            }
            case 7:
                activity.updateDialog.dismiss();
                return;
            default: {
                // Server switch: the confirm dialog is dismissed first, then the negated isTestFwq
                // value is written, so a stored true becomes false and the reverse.
                activity.updateDialog.dismiss();
                boolean useTestServer = !PreferencesUtils.getBoolean("isTestFwq").booleanValue();
                SharedPreferences sharedPreferences = PreferencesUtils.prefs;
                // Both writes are skipped while PreferencesUtils.prefs is null. commit() writes
                // synchronously, which matters because the process is killed a few lines later.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean("isTestFwq", useTestServer).commit();
                }
                // The saved token is blanked together with the flag, so no token from the previous
                // server survives the restart.
                SharedPreferences tokenPrefs = PreferencesUtils.prefs;
                if (tokenPrefs != null) {
                    tokenPrefs.edit().putString("token", "").commit();
                }
                // WelcomeActivity is started from the application context before the process ends.
                // The analytics agent is notified, then killProcess and System.exit end this
                // process.
                Intent intent = new Intent(activity.getApplicationContext(), WelcomeActivity.class);
                intent.addFlags(268468224);
                activity.getApplicationContext().startActivity(intent);
                MobclickAgent.onKillProcess(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            }
        }
    }
}
