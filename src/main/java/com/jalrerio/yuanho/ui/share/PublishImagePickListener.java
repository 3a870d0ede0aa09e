/*
 * Receives results from the image picker for the publish screen. Action 0 adds each picked image
 * path to the image adapter, working out a usable path for each item and stopping at 8 images. Any
 * other action treats the first picked item as a video and hands its uri or path to addVideo.
 */
package com.jalrerio.yuanho.ui.share;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.ui.adapter.PublishImageAdapter;
import com.jalrerio.yuanho.util.ToastUtils;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;

public final class PublishImagePickListener implements OnImagePickCompleteListener, Serializable {
    /**
     * 0 for image picks; any other value for a video pick.
     */
    public final int action;
    public final PublishDynamicActivity activity;

    @Override // com.ypx.imagepicker.data.OnImagePickCompleteListener
    public final void onImagePickComplete(ArrayList arrayList) {
        switch (this.action) {
            case 0:
                if (arrayList == null || arrayList.isEmpty()) {
                    return;
                }
                for (int pickIndex = 0; pickIndex < arrayList.size(); pickIndex++) {
                    // The limit is checked before every item, so with 6 images present and 4
                    // picked, 2 are added and the toast shows on the third.
                    if (activity.imageAdapter.images.size() >= 8) {
                        ToastUtils.show2(activity.getString(R.string.label_publish_max_images), 1);
                        return;
                    }
                    // fall back from the filtered path to the resolved path, a cached copy and finally the raw uri
                    String imageFilterPath = !TextUtils.isEmpty(((ImageItem) arrayList.get(pickIndex)).getImageFilterPath()) ? ((ImageItem) arrayList.get(pickIndex)).getImageFilterPath() : null;
                    if (TextUtils.isEmpty(imageFilterPath) && ((ImageItem) arrayList.get(pickIndex)).getUri() != null) {
                        imageFilterPath = FileUtil.getPath(((ImageItem) arrayList.get(pickIndex)).getUri());
                    }
                    if (TextUtils.isEmpty(imageFilterPath) && ((ImageItem) arrayList.get(pickIndex)).getUri() != null) {
                        imageFilterPath = FileUtil.copyUriToCache(activity, ((ImageItem) arrayList.get(pickIndex)).getUri());
                    }
                    if (TextUtils.isEmpty(imageFilterPath) && ((ImageItem) arrayList.get(pickIndex)).getUri() != null) {
                        imageFilterPath = ((ImageItem) arrayList.get(pickIndex)).getUri().toString();
                    }
                    // Items that still have no path after all the fallbacks are skipped without
                    // notice. Images are added only while the adapter's editable flag is false,
                    // the same flag the publish click passes as the cover-extraction switch.
                    if (!TextUtils.isEmpty(imageFilterPath)) {
                        PublishImageAdapter imageAdapter = activity.imageAdapter;
                        if (!TextUtils.isEmpty(imageFilterPath) && !imageAdapter.editable) {
                            imageAdapter.images.add(imageFilterPath);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                if (arrayList != null && !arrayList.isEmpty()) {
                    // Only the first item counts; a uri is preferred and is passed along with its
                    // string form.
                    Uri uri = ((ImageItem) arrayList.get(0)).getUri();
                    if (uri != null) {
                        activity.addVideo(uri, uri.toString());
                        return;
                    }
                    String imageFilterPath2 = !TextUtils.isEmpty(((ImageItem) arrayList.get(0)).getImageFilterPath()) ? ((ImageItem) arrayList.get(0)).getImageFilterPath() : null;
                    if (TextUtils.isEmpty(imageFilterPath2) && !TextUtils.isEmpty(((ImageItem) arrayList.get(0)).getPath())) {
                        imageFilterPath2 = ((ImageItem) arrayList.get(0)).getPath();
                    }
                    if (TextUtils.isEmpty(imageFilterPath2)) {
                        return;
                    }
                    activity.addVideo(imageFilterPath2.startsWith("content://") ? Uri.parse(imageFilterPath2) : null, imageFilterPath2);
                    break;
                }
                break;
        }
    }

    public PublishImagePickListener(PublishDynamicActivity publishDynamicActivity, int action) {
        this.action = action;
        this.activity = publishDynamicActivity;
    }
}
