/*
 * Handles the profile-background screen: 0 closes it, 1 opens a bottom sheet, 2 picks from the
 * gallery, and any other code takes a photo. The sheet's album and camera rows run new instances
 * of this class with codes 2 and 3, so picking happens only after a sheet row is tapped.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.jalrerio.yuanho.R;

/**
 * Click handler for ProfileBgPreviewActivity: close, background picker sheet,
 * pick from album and take photo.
 */
public final class ProfileBgClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileBgPreviewActivity activity;

    public ProfileBgClickListener(ProfileBgPreviewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1: {
                ProfileBgClickListener galleryListener = new ProfileBgClickListener(activity, 2);
                ProfileBgClickListener cameraListener = new ProfileBgClickListener(activity, 3);
                Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_change_profile_bg);
                com.jalrerio.yuanho.util.DialogUtils.applyBottomSheetStyle(dialog, 0.6f);
                // Each row wraps its listener in ActionClickListener with the dialog and codes 20
                // and 21; cancel uses DialogDismissListener with code 10.
                dialog.findViewById(R.id.llAlbum).setOnClickListener(new com.jalrerio.yuanho.util.ActionClickListener(20, dialog, galleryListener));
                dialog.findViewById(R.id.llCamera).setOnClickListener(new com.jalrerio.yuanho.util.ActionClickListener(21, dialog, cameraListener));
                dialog.findViewById(R.id.tvCancel).setOnClickListener(new com.jalrerio.yuanho.util.DialogDismissListener(dialog, 10));
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
                // The reference is stored even when the activity is finishing and the sheet is not
                // shown.
                activity.dialog = dialog;
                break;
            }
            case 2:
                // On API 33 (TIRAMISU) and later, the gallery opens without requesting
                // READ_EXTERNAL_STORAGE; the condition short-circuits, so no request is made. On
                // earlier versions it opens only when the request with code 1001 returns true.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                        || activity.requestPermissions(1001,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                                activity.getString(R.string.label_album_permissions_desc))) {
                    activity.pickFromGallery();
                }
                break;
            default:
                // The camera opens only when the request with code 1002 returns true.
                if (activity.requestPermissions(1002,
                        new String[]{"android.permission.CAMERA"},
                        activity.getString(R.string.label_camera_permissions_desc))) {
                    activity.takePhoto();
                }
                break;
        }
    }
}
