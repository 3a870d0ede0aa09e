/*
 * Click handler for ProfileVisitorActivity. Mode 0 closes the screen, modes 2 and 3 switch to tab
 * 1 or 2, mode 4 opens LevelActivity, mode 1 asks before clearing visitors, and any other mode
 * (created here as 5 for the confirm button) starts the clear.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;

public final class ProfileVisitorClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileVisitorActivity activity;

    public ProfileVisitorClickListener(ProfileVisitorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // While a clear is running the clearing flag stops a second confirmation dialog
                // from opening.
                if (!activity.clearing) {
                    // The confirm button gets a new listener with mode 5, which falls into
                    // default; the dialog is kept in progressDialog.
                    activity.progressDialog = DialogUtils.showCommonDialog(activity,
                            activity.getString(R.string.label_visitor_clear),
                            activity.getString(R.string.label_visitor_clear_tip),
                            activity.getString(R.string.label_cancel),
                            activity.getString(R.string.label_confirm),
                            new ProfileVisitorClickListener(activity, 5),
                            null);
                }
                return;
            case 2:
                activity.switchTab(1);
                return;
            case 3:
                activity.switchTab(2);
                return;
            case 4:
                IntentUtils.startActivity(activity, LevelActivity.class);
                return;
            default:
                // Confirm clear
                activity.clearing = true;
                activity.showProgress("");
                activity.presenter.clearVisitors();
        }
    }
}
