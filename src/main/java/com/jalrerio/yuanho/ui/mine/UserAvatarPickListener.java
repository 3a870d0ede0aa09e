/*
 * Takes the cropped image from the picker and makes it the user's new avatar: it stores the crop
 * file, shows it as a circle in the header image and starts the upload. UserInfoClickListener uses
 * type 0 for the album picker and type 1 for the camera, and both types run the same steps.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class UserAvatarPickListener implements OnImagePickCompleteListener, Serializable {
    public final int type;
    public final UserInfoActivity activity;

    public UserAvatarPickListener(UserInfoActivity userInfoActivity, int type) {
        this.type = type;
        this.activity = userInfoActivity;
    }

    @Override // com.ypx.imagepicker.data.OnImagePickCompleteListener
    public final void onImagePickComplete(ArrayList arrayList) {
        switch (this.type) {
            case 0: {
                activity.pendingImagePath = "";
                // Only the first picked item is used, and the list must not be empty, because
                // get(0) would throw. Its crop path, not the original image, becomes avatarFile.
                activity.avatarFile = new File(((ImageItem) arrayList.get(0)).getCropUrl());
                ImageLoaderUtil.getInstance().loadCircleImageFromFile(activity, activity.avatarFile, activity.binding.ivHead);
                // The upload starts after the preview is shown, and both use the same avatarFile.
                activity.uploadAvatarFile();
                return;
            }
            default: {
                activity.pendingImagePath = "";
                activity.avatarFile = new File(((ImageItem) arrayList.get(0)).getCropUrl());
                ImageLoaderUtil.getInstance().loadCircleImageFromFile(activity, activity.avatarFile, activity.binding.ivHead);
                activity.uploadAvatarFile();
                return;
            }
        }
    }
}
