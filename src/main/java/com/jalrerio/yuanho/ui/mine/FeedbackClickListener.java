/*
 * Handles five FeedbackActivity actions, with the int mode choosing between them: open the
 * feedback list, close the screen, submit, take a photo, or pick photos. Submit checks both text
 * fields and shows progress. If no photo path is non-empty it calls submitFeedback(null) right
 * away. Otherwise it turns the non-empty paths into Files and passes them to the presenter's
 * uploadImagesV2 with "dir" set to "feedback". The two photo modes first dismiss the activity's
 * progressDialog, which holds the camera/gallery chooser that MineClickListener mode 0 opens with
 * modes 3 and 4 of this class.
 */
package com.jalrerio.yuanho.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.ypx.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: // View feedback list
                IntentUtils.startActivity(activity, FeedbackListActivity.class);
                return;
            case 1: // Back
                activity.finish();
                return;
            case 2: // Submit
                // Taps within 1000 ms under the "feedbackSubmit" key are ignored, so one
                // submission is not sent twice.
                if (Utils.isRecentDuplicate(1000, "feedbackSubmit")) return;

                // The description is checked before the contact field, so only the first empty one
                // gets a toast and nothing is sent.
                if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.content)) {
                    ToastUtils.show2(activity.getString(R.string.label_fk_wt_ms_null), 1);
                } else if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.etContact)) {
                    ToastUtils.show2(activity.getString(R.string.label_login_fk_contact_null), 1);
                } else {
                    activity.showProgress("");

                    ArrayList<String> photoPaths = activity.photoPaths;
                    // photoPaths can hold null slots, such as the trailing add-photo slot, so this
                    // checks for any non-empty path rather than the list size; [null] counts as
                    // empty and submits with null.
                    boolean empty = true;

                    for (String photoPath : photoPaths) {
                        if (!TextUtils.isEmpty(photoPath)) {
                            empty = false;
                            break;
                        }
                    }

                    if (empty) {
                        activity.submitFeedback(null);
                    } else {
                        // Only non-empty paths become Files; for example ["/a.jpg", null] yields a
                        // single File.
                        ArrayList<File> pickedPaths = new ArrayList<>();
                        for (String path : activity.photoPaths) {
                            if (!TextUtils.isEmpty(path)) {
                                pickedPaths.add(new File(path));
                            }
                        }
                        // submitFeedback is not called on this branch; only the image upload is
                        // started here.
                        activity.presenter.uploadImagesV2(pickedPaths,
                                androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("dir", "feedback"));
                    }
                }
                return;
            case 3: // Capture photo
                // progressDialog holds the chooser dialog at this point, and it is closed before
                // the camera opens.
                activity.progressDialog.dismiss();
                // The camera is opened only when the permission check returns true; otherwise
                // nothing is launched by this click.
                if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.CAMERA")) {
                    ImagePicker.takePhoto(activity, null, false, new ImagePickResultListener(activity, 2));
                }
                return;
            default: // Select photo
                activity.progressDialog.dismiss();
                // From API 33 (TIRAMISU) the system photo picker is used, which needs no storage
                // permission, and its result comes back with request code 10001; older versions
                // need READ_EXTERNAL_STORAGE before openPicker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 10001);
                } else {
                    if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                        activity.openPicker();
                    }
                }
        }
    }
}
