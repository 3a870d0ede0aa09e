/*
 * Merges picked images into ReportUserActivity's photo list, with activity.lastPickedPhotos as the
 * record of what earlier picks added. An item is skipped when its name key matches a remembered
 * path. Otherwise an item with a Uri adds the path that FileUtil.getPath resolves, and an item
 * without a Uri adds its filter path. In both cases the filter path, not the added path, is what
 * gets remembered.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;

import com.jalrerio.yuanho.tx.FileUtil;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;

// 举报页选图回调：跳过已选过的图片，把新图片加入列表
public final class ReportImagePickListener implements OnImagePickCompleteListener, Serializable {
    public final ReportUserActivity activity;
    public final ArrayList<String> selectedPaths;

    public ReportImagePickListener(ReportUserActivity activity, ArrayList<String> selectedPaths){
        this.activity = activity;
        this.selectedPaths = selectedPaths;
    }


    @Override
    public void onImagePickComplete(ArrayList<ImageItem> items) {
        // lastPaths is the activity's own list, so additions here carry into later callbacks; null
        // or empty results change nothing.
        ArrayList<String> lastPaths = activity.lastPickedPhotos;
        if (items != null && !items.isEmpty()) {

            for (int i = 0; i < items.size(); i++) {
                boolean contains = false;
                for (String path : lastPaths) {
                    // The match key is the file name with its leading slash and without its
                    // extension: "/x/img_12.jpg" gives "/img_12".
                    String substring = FileUtil.nameKey(path);
                     if(FileUtil.nameKey(items.get(i).getImageFilterPath()).equals(substring)){
                         contains = true;
                         break;
                     }
                }
                //判断是否是从系统相册拿的图片, 如果有Uri是从系统相册取的回来的
                if(!contains){
                if (items.get(i).getUri()!=null) {
                    String path = FileUtil.getPath(items.get(i).getUri());
                    String imageFilterPath = items.get(i).getImageFilterPath();
                    // For items with a Uri, the duplicate check looks for the filter path in
                    // selectedPaths, the list given at construction.
                    if (!selectedPaths.contains(imageFilterPath)) {
                        activity.addPhoto(path);
                        lastPaths.add(items.get(i).getImageFilterPath());
                    }
                }else{//拿的就是裁剪图片
                    // An item without a Uri is skipped when its filter path is empty or already in
                    // activity.photoPaths.
                    if (TextUtils.isEmpty(items.get(i).getImageFilterPath())||activity.photoPaths.contains(items.get(i).getImageFilterPath())) {

                    } else {
                        activity.addPhoto(items.get(i).getImageFilterPath());
                        lastPaths.add(items.get(i).getImageFilterPath());
                    }
                    }
                }
            }
        }
    }
}
