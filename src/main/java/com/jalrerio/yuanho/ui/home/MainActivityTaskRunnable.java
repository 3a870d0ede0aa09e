/*
 * Runs deferred start-up work for the main screen, choosing a branch by action number. Each branch
 * first checks that the activity is neither finishing nor destroyed and that the presenter or
 * helper it needs is present, so a task that fires late does nothing. The update branch either
 * requests update data or, once updateBean exists, compares its version with the installed one and
 * shows either the update dialog (wired to MainActivityClickListener actions 4 and 5) or the
 * badge.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SysUtil;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deferred tasks for {@link MainActivity}, chosen by action.
 */
public final class MainActivityTaskRunnable implements Runnable {

    private final int action;
    private final MainActivity activity;

    public MainActivityTaskRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.userPresenter != null) {
                    activity.userPresenter.fetchFavorites();
                }
                break;
            }
            case 1: {
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.userPresenter != null) {
                    activity.userPresenter.fetchAgreement();
                    activity.userPresenter.fetchOrders();
                }
                break;
            }
            case 2: {
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.userPresenter != null) {
                    // With no update data yet, a request is sent with platform 1; if building the
                    // parameters throws JSONException, the error is logged and no request is sent.
                    // Once data exists, type 2 with a newer version shows the dialog, a newer
                    // version of any other type shows only the badge, and a version equal to or
                    // below the installed one does nothing.
                    if (activity.updateBean == null) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("platform", 1);
                            activity.userPresenter.updateProfile(params);
                        } catch (JSONException e) {
                            YhLog.e("getUpdate params error: " + e.getMessage());
                        }
                    } else if (activity.updateBean.getUpdate_type() == 2 && activity.updateBean.getVersion() > SysUtil.getVersionCode()) {
                        activity.updateDialog = DialogUtils.showUpdateDialog(activity, activity.updateBean, new MainActivityClickListener(activity, 4), new MainActivityClickListener(activity, 5));
                    } else if (activity.updateBean.getVersion() > SysUtil.getVersionCode()) {
                        activity.binding.updateBadge.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default:
                // This branch runs only from the fourth recorded start for this user onward,
                // because the stored count must exceed 3.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.backgroundOptimizationHelper != null && PreferencesUtils.getInt("appStartCount" + PreferencesUtils.getUserId(), 0) > 3) {
                    // Check background optimization at most once per day
                    String key = "checkBackgroundOptimization" + PreferencesUtils.getUserId();
                    String lastCheckTime = PreferencesUtils.getString(key, "");
                    String currentDate = Utils.formatTimestamp((new Date()).getTime(), "yyyy-MM-dd");
                    // Any stored value other than today's formatted date, including an empty one,
                    // lets the check run. Today's date is written before the thread starts, so the
                    // day is marked as checked even if the background work fails.
                    if (TextUtils.isEmpty(lastCheckTime) || !lastCheckTime.equals(currentDate)) {
                        PreferencesUtils.putString(key, currentDate);
                        // The helper work runs on a newly started thread through
                        // TargetTaskRunnable action 14.
                        BackgroundOptimizationHelper helper = activity.backgroundOptimizationHelper;
                        (new Thread(new androidx.camera.core.impl.TargetTaskRunnable(helper, 14))).start();
                    }
                }
                break;
        }
    }
}
