/*
 * Receives the image-picker library's result and routes it by mode. Modes 0 (gallery) and 1
 * (camera) come from CompleteInfoClickListener and set the cropped file as the avatar on
 * CompleteInformationActivity. Any other mode passes the filtered image path to
 * LoginFeedbackActivity.
 */
package com.jalrerio.yuanho.ui.login;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class ImagePickListener implements OnImagePickCompleteListener, Serializable {
    public final int mode;
    /**
     * Kept as BaseActivity and cast in each branch, so the mode must match the creating activity
     * or the cast throws ClassCastException.
     */
    public final BaseActivity activity;

    public ImagePickListener(BaseActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onImagePickComplete(ArrayList items) {
        switch (mode) {
            case 0 -> {
                CompleteInformationActivity a = (CompleteInformationActivity) activity;
                // Clearing the preset URL makes this local file the one uploaded on submit.
                a.avatarUrl = "";
                // Only the first picked item is used, so the list must not be empty.
                a.avatarFile = new File(((ImageItem) items.get(0)).getCropUrl());
                ImageLoaderUtil.getInstance().loadCircleImageFromFile(a, a.avatarFile, a.binding.ivAvatar);
                a.updateSubmitState();
            }
            case 1 -> {
                CompleteInformationActivity a = (CompleteInformationActivity) activity;
                a.avatarUrl = "";
                a.avatarFile = new File(((ImageItem) items.get(0)).getCropUrl());
                ImageLoaderUtil.getInstance().loadCircleImageFromFile(a, a.avatarFile, a.binding.ivAvatar);
                a.updateSubmitState();
            }
            default -> {
                LoginFeedbackActivity a = (LoginFeedbackActivity) activity;
                a.addImage(((ImageItem) items.get(0)).getImageFilterPath());
            }
        }
    }
}
