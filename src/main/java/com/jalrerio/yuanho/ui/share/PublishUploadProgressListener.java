package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.UploadProgressListener;

/**
 * Upload listener of the publish screen: it only changes the progress text, a processing label
 * on start and an uploading label while progress is reported.
 */
class PublishUploadProgressListener implements UploadProgressListener {
    public final PublishDynamicActivity activity;

    public PublishUploadProgressListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.updateProgressLabel(activity.getString(R.string.label_publish_upload_processing));
    }

    @Override
    public void onProgress() {
        activity.updateProgressLabel(activity.getString(R.string.label_publish_uploading));
    }
}
