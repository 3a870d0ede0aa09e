package com.jalrerio.yuanho.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.VideoPlayActivity;
import com.jalrerio.yuanho.ui.adapter.PublishImageAdapter;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.File;

/**
 * Callbacks from the publish grid adapter for the add tile, removing an item and previewing a
 * video.
 */
class PublishImageActionListener implements PublishImageAdapter.OnImageActionListener {
    public final PublishDynamicActivity activity;

    public PublishImageActionListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        // In video mode the add tile does nothing. With images already present only more
        // images may be added, so the picture/video choice dialog is shown only when the
        // grid is empty.
        PublishImageAdapter imageAdapter = activity.imageAdapter;
        if (imageAdapter.editable) {
            return;
        }
        if (!imageAdapter.images.isEmpty()) {
            PublishDynamicActivity.pickImages(activity);
            return;
        }
        activity.dialog = DialogUtils.showSelectDialog(activity,
                activity.getString(R.string.label_pic), activity.getString(R.string.label_video),
                new PublishOptionClickListener(this, 0),
                new PublishOptionClickListener(this, 1));
    }

    // Removing the item may take the adapter out of video mode; once it is no longer
    // editable the stored video length is cleared so a stale value is not sent with a
    // later post.
    @Override
    public void onRemove(int position) {
        activity.imageAdapter.removeImage(position);
        if (!activity.imageAdapter.editable) {
            activity.videoDuration = 0;
        }
    }

    // Opens the player for a grid item. Content and file URIs are used as they are; a bare
    // path must point to an existing file, otherwise the same "path empty" toast as for an
    // empty path is shown.
    @Override
    public void onPreviewClick(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show2(activity.getString(R.string.label_file_path_null), 1);
            return;
        }
        Uri uri;
        if (path.startsWith("content://") || path.startsWith("file://")) {
            uri = Uri.parse(path);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.show2(activity.getString(R.string.label_file_path_null), 1);
                return;
            }
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("camera_video_path", uri);
        activity.startActivity(intent);
    }
}
