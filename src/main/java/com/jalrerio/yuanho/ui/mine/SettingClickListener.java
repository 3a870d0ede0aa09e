/*
 * Handles each click on the settings screen by type number, mostly by opening other screens. Types
 * 10, 5 and 6 form the sign-out flow: 10 shows a confirm dialog that holds listeners of types 5
 * and 6. Type 5 logs out and 6 only dismisses, each through loadingDialog. Types 14 and 7 work the
 * same way: 14 opens the verify-card config for a verified user, or else shows a message whose
 * type 7 listener opens real-name auth. Any type above 14 opens LevelBzActivity.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置 点击事件
 */

public final class SettingClickListener implements View.OnClickListener {

    public final int type;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            case 1:
                // 打开本应用的系统详情设置页
                Intent settingsIntent = new Intent();
                // NEW_TASK with a package URI for this app opens the system app-details screen.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(settingsIntent);
                break;
            case 2:
                IntentUtils.startActivity(activity, SettingAuxiliaryActivity.class);
                break;
            case 3:
                IntentUtils.startActivity(activity, FeedbackActivity.class);
                break;
            case 4:
                // The guide page opens in the web view with a title and injectMobileViewport set
                // to true.
                Intent webIntent = new Intent(activity, WebViewActivity.class);
                webIntent.putExtra("url", "https://static.example/html/guide.html");
                webIntent.putExtra("title", activity.getString(R.string.label_operation_guide));
                webIntent.putExtra("injectMobileViewport", true);
                activity.startActivity(webIntent);
                break;
            case 5:
                // Sign-out dismisses the dialog first, then tracks the event and signs off the
                // analytics profile before logoutAndClear clears the app state and the login
                // screen is opened.
                activity.loadingDialog.dismiss();//结束弹窗
                UmengAnalytics.trackEvent(activity,"logout", null);
                MobclickAgent.onProfileSignOff();
                // 关闭主界面
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                FrApplication.instance.logoutAndClear();
                IntentUtils.startActivityClearTask(activity, LoginCodeActivity.class);
                break;
            case 6:
                //结束弹窗
                activity.loadingDialog.dismiss();
                break;
            case 7:
                // A repeat tap caught by isRecentDuplicate with 500 and the settingRealName key is
                // dropped, so a double tap does not open two screens.
                if (Utils.isRecentDuplicate(500, "settingRealName")) return;
                IntentUtils.startActivityWithBundle(activity, RealNameAuthActivity.class,
                        UmengAnalytics.createEnterBundle("setting_page"));
                break;
            case 8:
                UmengAnalytics.trackEvent(activity,"setting_recommend_share", null);
                // A plain-text ACTION_SEND shown through a chooser lets the user pick any app that
                // can share text.
                Intent recommendIntent = new Intent(Intent.ACTION_SEND);
                recommendIntent.setType("text/plain");
                recommendIntent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.label_setting_recommend_share));
                activity.startActivity(Intent.createChooser(recommendIntent,
                        activity.getString(R.string.label_setting_recommend_nana)));
                break;
            case 9:
                IntentUtils.startActivity(activity, AboutUsActivity.class);
                break;
            case 10:
                // Listener type 5 signs out and type 6 only dismisses; both use loadingDialog,
                // which holds this dialog.
                activity.loadingDialog = DialogUtils.showCommonDialog(activity,activity.getString(R.string.label_sign_out),
                        activity.getString(R.string.label_sign_out_tip),
                        activity.getString(R.string.label_qx),
                        activity.getString(R.string.label_out),
                        new SettingClickListener(activity, 5), new SettingClickListener(activity, 6));
                break;
            case 11:
                IntentUtils.startActivity(activity, AccountSecurityActivity.class);
                break;
            case 12:
                IntentUtils.startActivity(activity, LanguageActivity.class);
                break;
            case 13:
                IntentUtils.startActivity(activity, AiListHwActivity.class);
                break;
            case 14:
                UserBean currentUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // A user counts as verified only when one is cached and isRealNameVerified is
                // true; any other case shows a message dialog.
                if (currentUser != null && currentUser.isRealNameVerified()) {
                    IntentUtils.startActivityWithBundle(activity, VerifyCardConfigActivity.class,
                            UmengAnalytics.createEnterBundle("setting_page"));
                } else {
                    UserBean latestUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    // 状态为 3 时提示实名认证失败，否则提示需要实名
                    int realnameVerified = latestUser != null ? latestUser.getRealnameVerified() : 0;
                    // Type 7 on the dialog's button leads on to the real-name auth screen.
                    SettingClickListener listener = new SettingClickListener(activity, 7);
                    activity.loadingDialog = realnameVerified == 3
                            ? DialogUtils.showMessageDialog(activity, activity.getString(R.string.label_real_name_fail_msg),
                            listener)
                            : DialogUtils.showMessageDialog(activity, activity.getString(R.string.label_real_name_need_msg),
                            listener);
                }
                break;
            default:
                IntentUtils.startActivity(activity, LevelBzActivity.class);
                break;
        }
    }
}
