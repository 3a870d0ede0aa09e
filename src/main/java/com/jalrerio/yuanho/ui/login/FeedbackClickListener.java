/*
 * Drives the feedback screen's buttons, with the action number choosing the job: 0 takes a photo,
 * 1 picks images, 2 closes the screen, and any other value validates and submits. Submission
 * checks the description and the contact first. It then uploads the chosen images through
 * userPresenter.fetchBatch, or calls submitFeedback(null) directly when none are chosen. Image
 * choices are read from the activity's imagePaths list, and its null or empty entries are skipped.
 */
package com.jalrerio.yuanho.ui.login;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.ypx.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final LoginFeedbackActivity activity;

    public FeedbackClickListener(LoginFeedbackActivity loginFeedbackActivity, int action) {
        this.action = action;
        this.activity = loginFeedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (action) {
            case 0:
                // The select dialog that created this listener is closed first. When the
                // permission check returns false nothing else happens, so the user must tap again.
                activity.dialog.dismiss();
                if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.CAMERA")) {
                    ImagePicker.takePhoto(activity, null, false, new ImagePickListener(activity, 2));
                    return;
                }
                return;
            case 1:
                activity.dialog.dismiss();
                // API 33 and later use the system photo picker, which needs no storage permission.
                // The result comes back to the activity with request code 10001.
                if (Build.VERSION.SDK_INT >= 33) {
                    intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 10001);
                    return;
                } else if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    activity.choosePhotos();
                    return;
                } else {
                    return;
                }
            case 2:
                activity.finish();
                return;
            default:
                // Uses its own duplicate key, so this guard does not share state with the
                // "clickView" guards.
                if (Utils.isRecentDuplicate(1000, "loginFeedbackSubmit")) {
                    return;
                }
                if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.etDescription)) {
                    ToastUtils.showText(activity.getString(R.string.label_fk_wt_ms_null), 1);
                    return;
                }
                String contact = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etContact);
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showText(activity.getString(R.string.label_login_fk_contact_null), 1);
                    return;
                }
                String country = PreferencesUtils.getString("country", "");
                if (country != null && country.equals("中国")) {
                    if (!Utils.isPhoneNumber(contact)) {
                        ToastUtils.showResource(R.string.label_account_tip, 1);
                        return;
                    }
                } else if (!contact.contains("@")) {
                    ToastUtils.showResource(R.string.label_email_tip, 1);
                    return;
                }
                activity.showProgress("");
                // Looks for at least one non-empty path. For example, [null] finds none and goes
                // straight to submitFeedback(null).
                ArrayList imagePaths = activity.imagePaths;
                int size = imagePaths.size();
                boolean hasImage = false;
                int imageIndex = 0;
                while (true) {
                    if (imageIndex >= size) {
                        break;
                    } else if (!TextUtils.isEmpty((String) imagePaths.get(imageIndex))) {
                        hasImage = true;
                        break;
                    } else {
                        imageIndex++;
                    }
                }
                if (hasImage) {
                    // Only non-empty paths become files, so ["/a.jpg", null] uploads one file. The
                    // upload is sent with a parameter map of "dir" = "feedback".
                    ArrayList files = new ArrayList();
                    ArrayList paths = activity.imagePaths;
                    int pathCount = paths.size();
                    for (int pathIndex = 0; pathIndex < pathCount; pathIndex++) {
                        String path = (String) paths.get(pathIndex);
                        if (!TextUtils.isEmpty(path)) {
                            files.add(new File(path));
                        }
                    }
                    HashMap hashMap = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("dir", "feedback");
                    activity.userPresenter.fetchBatch(files, hashMap);
                    return;
                }
                activity.submitFeedback(null);
                return;
        }
    }
}
