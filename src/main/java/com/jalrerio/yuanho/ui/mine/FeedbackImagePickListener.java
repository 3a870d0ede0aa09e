/*
 * Adds newly picked feedback images to the activity and skips images it already holds. Each picked
 * item's file-name key is compared with every path in the activity's pickedPaths list, and matches
 * are dropped. Each image that is added is passed to addPhoto, and its filtered path is appended
 * to pickedPaths, so later items in the same batch are checked against it too.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;

import com.jalrerio.yuanho.tx.FileUtil;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Callback for the multi-image picker in FeedbackActivity; skips images
 * that were already picked.
 */
public final class FeedbackImagePickListener implements OnImagePickCompleteListener, Serializable {

    public final FeedbackActivity activity;
    /**
     * Filtered paths the caller already had; checked only for items that carry a Uri.
     */
    public final ArrayList existingPaths;

    public FeedbackImagePickListener(FeedbackActivity activity, ArrayList existingPaths) {
        this.activity = activity;
        this.existingPaths = existingPaths;
    }

    @Override
    public void onImagePickComplete(ArrayList items) {
        ArrayList pickedPaths = activity.pickedPaths;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                boolean duplicate = false;
                // The size is read once per item; new paths are appended only after this inner
                // loop ends, so the snapshot stays valid.
                int picSize = pickedPaths.size();
                for (int j = 0; j < picSize; j++) {
                    String atPosition = (String) pickedPaths.get(j);
                    // The key runs from the last "/" up to the last "." and keeps the slash:
                    // "/a/b/img1.jpg" gives "/img1". A new item whose filtered path has the same
                    // key counts as a duplicate.
                    String filename = FileUtil.nameKey(atPosition);
                    if (FileUtil.nameKey(((ImageItem) items.get(i)).getImageFilterPath()).equals(filename)) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    // An item with a Uri adds the path resolved from that Uri but records its
                    // filtered path. An item without a Uri adds its filtered path itself, but only
                    // if that path is non-empty and not already in photoPaths.
                    if (((ImageItem) items.get(i)).getUri() != null) {
                        String path = FileUtil.getPath(((ImageItem) items.get(i)).getUri());
                        String item = ((ImageItem) items.get(i)).getImageFilterPath();
                        if (!existingPaths.contains(item)) {
                            activity.addPhoto(path);
                            pickedPaths.add(((ImageItem) items.get(i)).getImageFilterPath());
                        }
                    } else if (!TextUtils.isEmpty(((ImageItem) items.get(i)).getImageFilterPath()) && !activity.photoPaths.contains(((ImageItem) items.get(i)).getImageFilterPath())) {
                        activity.addPhoto(((ImageItem) items.get(i)).getImageFilterPath());
                        pickedPaths.add(((ImageItem) items.get(i)).getImageFilterPath());
                    }
                }
            }
        }
    }
}
