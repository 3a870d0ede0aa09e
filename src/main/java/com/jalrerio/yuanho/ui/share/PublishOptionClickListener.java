/*
 * Click handler for the publish screen's media-choice dialog: action 0 picks images and any other
 * action picks a single video. Both paths first dismiss the activity's dialog. The video path
 * refuses when images are already attached. On API 33 and above it launches the system picker with
 * request code 10002. Below that it uses the image picker library, limited to one video, and
 * results go to a PublishImagePickListener in mode 1. When the permission check returns false,
 * nothing is launched on that click.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

public final class PublishOptionClickListener implements View.OnClickListener {
    public final int action;
    public final PublishImageActionListener holder;
    public PublishOptionClickListener(PublishImageActionListener holder, int action) {
        this.action = action;
        this.holder = holder;
    }
    @Override public final void onClick(View view) { switch (action) {
        case 0: PublishDynamicActivity imageActivity = holder.activity; Dialog imageDialog = imageActivity.dialog; if (imageDialog != null) imageDialog.dismiss();
            PublishDynamicActivity.pickImages(imageActivity); return;
        // The dialog is dismissed before the checks, so it closes even when the request is
        // refused.
        default: PublishDynamicActivity videoActivity = holder.activity; Dialog videoDialog = videoActivity.dialog; if (videoDialog != null) videoDialog.dismiss();
            // A post cannot mix images and a video, so the user gets a toast and no picker opens.
            if (!videoActivity.imageAdapter.images.isEmpty()) { ToastUtils.show2(videoActivity.getString(R.string.label_publish_no_video_with_images), 1); return; }
            int sdk = Build.VERSION.SDK_INT;
            // Android 13+ uses the system photo picker, older versions need the storage permission
            if (sdk >= 33) { Intent intent = new Intent("android.provider.action.PICK_IMAGES"); intent.setType("video/mp4"); videoActivity.startActivityForResult(intent, 10002); }
            else if (PermissionUtils.checkAndRequestPermission(videoActivity, "android.permission.READ_EXTERNAL_STORAGE")) { ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(1).setColumnCount(4).mimeTypes(MimeType.ofVideo()).showCamera(false).setPreview(true).setSinglePickWithAutoComplete(false).setOriginal(true).setDefaultOriginal(false).setSelectMode(0).setLastImageList(null).setShieldList(null).pick(videoActivity, new PublishImagePickListener(videoActivity, 1)); }
        }
    }
}
