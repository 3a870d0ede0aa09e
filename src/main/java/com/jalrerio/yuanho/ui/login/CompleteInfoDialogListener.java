/*
 * Receives values from the preset-avatar and birthday dialogs of the profile-completion screen.
 * Mode 0 stores a chosen preset avatar URL, any other mode parses a birthday, and both then
 * refresh the activity's views and submit state.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

public final class CompleteInfoDialogListener implements DialogUtils.DialogValueListener {
    public final int mode;
    public final CompleteInformationActivity activity;

    public CompleteInfoDialogListener(CompleteInformationActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onValueSelected(String value) {
        switch (mode) {
            case 0 -> {
                activity.dialog.dismiss();
                // Clearing the local file makes the submit step use this URL instead of uploading
                // a file.
                activity.avatarFile = null;
                activity.avatarUrl = value;
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, activity.binding.ivAvatar, activity.avatarUrl);
                activity.updateSubmitState();
            }
            default -> {
                // 生日格式：年-月-日
                if (!TextUtils.isEmpty(value) && value.contains("-")) {
                    // "1998-7-15" gives 1998, 7 and 15. Any other part count, such as "1998-07",
                    // is ignored, and non-numeric parts make parseInt throw.
                    String[] parts = value.split("-");

                    if (parts.length == 3) {
                        activity.birthYear = Integer.parseInt(parts[0]);
                        activity.birthMonth = Integer.parseInt(parts[1]);
                        activity.birthDay = Integer.parseInt(parts[2]);
                        // The submit check in CompleteInfoClickListener treats this flag as the
                        // sign that a birthday was picked.
                        activity.nicknameOk = true;
                        activity.updateBirthdayText();
                        activity.updateSubmitState();
                    }
                }
            }
        }
    }
}
