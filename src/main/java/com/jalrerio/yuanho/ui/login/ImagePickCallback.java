package com.jalrerio.yuanho.ui.login;

import android.text.TextUtils;

import com.jalrerio.yuanho.tx.FileUtil;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adds picked images to the feedback activity, skipping any whose file name is already listed in
 * its imageList.
 */
public final class ImagePickCallback implements OnImagePickCompleteListener, Serializable {
    public final LoginFeedbackActivity activity;
    public final ArrayList paths;

    public ImagePickCallback(LoginFeedbackActivity activity, ArrayList paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override // com.ypx.imagepicker.data.OnImagePickCompleteListener
    public final void onImagePickComplete(ArrayList items) {
        ArrayList imageList = activity.imageList;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                int size = imageList.size();
                boolean alreadyAdded = false;
                for (int existingIndex = 0; existingIndex < size; existingIndex++) {
                    String existing = (String) imageList.get(existingIndex);
                    // The name runs from the last "/" up to the last ".", slash included:
                    // "/a/b/IMG_1.jpg" gives "/IMG_1". It is then matched against the name of the
                    // picked filter path.
                    String name = FileUtil.nameKey(existing);
                    if (FileUtil.nameKey(((ImageItem) items.get(i)).getImageFilterPath()).equals(name)) {
                        alreadyAdded = true;
                        break;
                    }
                }
                // Skip images whose file name is already in the list
                if (alreadyAdded) {
                    continue;
                }
                // An item with a URI is added by its resolved file path. imageList still records
                // the filter path, so the name check above can match it on a later pick.
                if (((ImageItem) items.get(i)).getUri() != null) {
                    String path = FileUtil.getPath(((ImageItem) items.get(i)).getUri());
                    String imageFilterPath = ((ImageItem) items.get(i)).getImageFilterPath();
                    if (!this.paths.contains(imageFilterPath)) {
                        activity.addImage(path);
                        imageList.add(((ImageItem) items.get(i)).getImageFilterPath());
                    }
                } else if (!TextUtils.isEmpty(((ImageItem) items.get(i)).getImageFilterPath()) && !activity.imagePaths.contains(((ImageItem) items.get(i)).getImageFilterPath())) {
                    activity.addImage(((ImageItem) items.get(i)).getImageFilterPath());
                    imageList.add(((ImageItem) items.get(i)).getImageFilterPath());
                }
            }
        }
    }
}
