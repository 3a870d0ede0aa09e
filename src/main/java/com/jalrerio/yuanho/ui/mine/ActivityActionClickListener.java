/*
 * Routes a confirm click from one of several dialogs to work on the matching activity, chosen by
 * the action code given at construction. Each case casts the shared activity and data fields to
 * the types it expects and dismisses that activity's dialog first. It then removes a contact from
 * the IM blacklist, opens an update link, saves a language and restarts the app, sends a bulk
 * delete, requests camera permission, or opens notification or battery settings. Any code outside
 * 0 to 4 takes the settings branch, so the caller must pair the code with matching activity and
 * data types or a cast throws ClassCastException.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.LanguageBean;
import com.jalrerio.yuanho.ui.bean.UpdateBean;
import com.jalrerio.yuanho.ui.login.WelcomeActivity;
import com.jalrerio.yuanho.util.BackgroundCheckUtils;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.LanguageUtils;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SettingNavigationUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consolidated listener for ad-hoc activity click actions. Handles:
 * <ul>
 *   <li>Delete blacklisted contact (BlacklistActivity)</li>
 *   <li>Open update URL / dismiss (AboutUsActivity)</li>
 *   <li>Confirm language selection (LanguageActivity)</li>
 *   <li>Confirm bulk delete of frequency items (MyPlActivity)</li>
 *   <li>Confirm camera permission request (RealNameInfoActivity)</li>
 *   <li>Handle notification+battery warning (SettingAuxiliaryActivity)</li>
 * </ul>
 */
public final class ActivityActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 4 pick the named cases, and every other value takes the
     * default settings branch.
     */
    public final int action;
    public final BaseActivity activity;
    /**
     * Payload whose type depends on action: ContactBean for 0, UpdateBean for 1, LanguageBean for
     * 2, an ArrayList of FrequencyBean for 3, a String photo type for 4, and a
     * BackgroundOptimizationHelper for any other code.
     */
    public final Object data;
    public ActivityActionClickListener(BaseActivity activity, Object data, int action) {
        this.activity = activity;
        this.data = data;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // BlacklistActivity - confirm delete
                BlacklistActivity a = (BlacklistActivity) activity;
                ContactBean contactBean = (ContactBean) data;
                a.dialog.dismiss();
                String id = contactBean.getId();
                ArrayList<String> users = new ArrayList<>();
                users.add(id);
                // Sends a one-element list holding this contact's id. The result goes to
                // BlacklistRemoveCallback, which keeps the activity.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(users, new BlacklistRemoveCallback(a));
                break;
            }
            case 1: {
                // AboutUsActivity - open update URL
                AboutUsActivity a = (AboutUsActivity) activity;
                UpdateBean object = (UpdateBean) data;
                a.updateDialog.dismiss();
                // Hands the update URL to whatever app handles ACTION_VIEW. On Android,
                // startActivity throws ActivityNotFoundException if no app can handle it.
                Uri uri = Uri.parse(object.getUrl());
                a.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case 2: {
                // LanguageActivity - confirm language change
                LanguageActivity a = (LanguageActivity) activity;
                LanguageBean languageBean = (LanguageBean) data;
                a.dialog.dismiss();
                String localeTag = languageBean.getAbbreviation();
                SharedPreferences preferences = PreferencesUtils.prefs;
                // The tag is written with commit, so the result is known at once. If preferences
                // are missing or the write fails, a toast is shown and the method returns before
                // any restart, so the old language stays.
                if (preferences == null || !preferences.edit().putString("sys_language", localeTag).commit()) {
                    ToastUtils.show2(a.getString(R.string.label_ts), 0);
                    return;
                }
                Context appCtx = a.getApplicationContext();
                // An empty tag skips the resource update here, but the tag was still saved and the
                // restart below still runs.
                if (!TextUtils.isEmpty(localeTag)) {
                    Resources res = appCtx.getResources();
                    Configuration config = res.getConfiguration();
                    config.setLocale(LanguageUtils.getLocaleByLanguage(localeTag));
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
                // The app-wide locale hook runs only when the application instance is set.
                FrApplication application = FrApplication.instance;
                if (application != null) {
                    application.applyLocaleGlobally();
                }
                // Lets the analytics agent save its data before the app's task is torn down.
                MobclickAgent.onKillProcess(a);
                // Restarts from the package's launch activity, or from WelcomeActivity when the
                // package manager returns none. NEW_TASK with CLEAR_TASK starts a fresh task, and
                // finishAffinity closes the current stack, so every screen is rebuilt with the new
                // locale.
                Intent restart = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
                if (restart == null) {
                    restart = new Intent(a, WelcomeActivity.class);
                }
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                a.startActivity(restart);
                a.finishAffinity();
                break;
            }
            case 3: {
                // MyPlActivity - confirm bulk delete
                MyPlActivity a = (MyPlActivity) activity;
                java.util.ArrayList<FrequencyBean> selected = (java.util.ArrayList<FrequencyBean>) data;
                a.editDialog.dismiss();
                // deleteList is replaced by the selection rather than appended to, and
                // pendingDelete marks that a delete is under way.
                a.deleteList.clear();
                a.deleteList.addAll(selected);
                a.pendingDelete = true;
                // With nothing selected, no request is sent: batch mode ends and the list reloads
                // from page 1.
                if (a.deleteList.isEmpty()) {
                    a.pendingDelete = false;
                    a.setBatchMode(false);
                    a.page = 1;
                    a.requestPage();
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        JSONArray array = new JSONArray();
                        // Only non-null items with a non-null id go into the array. For example,
                        // items with ids A and B plus one item with a null id send {"ids":[A,B]}.
                        for (Object o : a.deleteList) {
                            FrequencyBean item = (FrequencyBean) o;
                            if (item != null && item.getId() != null) {
                                array.put(item.getId());
                            }
                        }
                        json.put("ids", array);
                        a.presenter.deleteFrequency(json);
                    } catch (JSONException e) {
                        // No request went out, so the in-progress flag is cleared again.
                        a.pendingDelete = false;
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    }
                }
                break;
            }
            case 4: {
                // RealNameInfoActivity - confirm camera permission
                RealNameInfoActivity a = (RealNameInfoActivity) activity;
                String photoType = (String) data;
                a.dialog.dismiss();
                // Passes request code 3010, the camera permission set and the photo type to the
                // activity's permission request.
                a.requestPermissions(3010, a.cameraPermissions, photoType);
                break;
            }
            default: {
                // SettingAuxiliaryActivity - handle notification+battery
                SettingAuxiliaryActivity a = (SettingAuxiliaryActivity) activity;
                BackgroundOptimizationHelper bgOptHelper = (BackgroundOptimizationHelper) data;
                a.dialog.dismiss();
                // The checks run in order, and only the first unmet one is opened. If
                // notifications are off, notification settings open. Otherwise, if battery
                // optimization still applies, that screen opens. Otherwise the helper opens its
                // own optimization settings.
                if (!NotificationUtils.areNotificationsEnabled(a)) {
                    NotificationUtils.openNotificationSettings(a);
                } else if (!BackgroundCheckUtils.isBatteryOptimizationIgnored(a)) {
                    SettingNavigationUtils.openBatteryOptimizationSettings(a);
                } else {
                    bgOptHelper.openOptimizationSettings();
                }
                break;
            }
        }
    }
}
