/*
 * Handles clicks on the auxiliary settings screen by type: 0 closes it, 1 asks to confirm clearing
 * the cache, 2 shows the keep-alive dialog, and any other type clears the cache. The confirm
 * dialog from type 1 gets a new listener of type 3. This way the clearing branch runs only from
 * that dialog and dismisses it first.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Environment;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.ClearCacheUtils;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * 设置辅助 点击事件
 */

public final class SettingAuxiliaryClickListener implements View.OnClickListener {

    public final int type;
    public final SettingAuxiliaryActivity activity;

    public SettingAuxiliaryClickListener(SettingAuxiliaryActivity activity, int type) {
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
                activity.dialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_clear_cache), activity.getString(R.string.label_clear_cache_tip),
                        "", activity.getString(R.string.label_qd), new SettingAuxiliaryClickListener(activity, 3), null);
                break;
            case 2:
                BackgroundOptimizationHelper helper = new BackgroundOptimizationHelper(activity, null);
                // The message appends BackgroundOptimizationHelper.getBrandSettingsLabel to the
                // tip text, and the helper goes to an ActivityActionClickListener of type 5.
                String msg = activity.getString(R.string.label_bmd_tip) + BackgroundOptimizationHelper.getBrandSettingsLabel();
                activity.dialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_keep_alive_title), msg, activity.getString(R.string.label_cancel), activity.getString(R.string.label_setting), new ActivityActionClickListener(activity, helper, 5), null);
                break;
            default:
                // Relies on activity.dialog still holding the confirm dialog shown by type 1.
                activity.dialog.dismiss();
                ClearCacheUtils.deleteDir(activity.getCacheDir());
                // The external cache is cleared only when external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ClearCacheUtils.deleteDir(activity.getExternalCacheDir());
                }
                // The size label is set straight to 0kb rather than measured again.
                activity.binding.tvClearCount.setText("0kb");
                // The country and city preferences are keyed by the stored userId, or an empty
                // suffix if none is stored, and are blanked along with the cache.
                PreferencesUtils.putString("country" + PreferencesUtils.getString("userId", ""), "");
                PreferencesUtils.putString("city" + PreferencesUtils.getString("userId", ""), "");
                break;
        }
    }
}
