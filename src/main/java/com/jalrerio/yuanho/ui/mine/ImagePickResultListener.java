/*
 * Passes the first image from a pick result to the screen that started the picker. Codes 0 and 1
 * both send the crop URL to ProfileBgPreviewActivity for upload and do nothing on a null or empty
 * result. Any other code adds the first item's filtered path to FeedbackActivity.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.base.BaseActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pick-result callback that hands the first picked image to
 * ProfileBgPreviewActivity or FeedbackActivity, depending on the action.
 */
public final class ImagePickResultListener
        implements OnImagePickCompleteListener, Serializable {

    public final int action;
    public final BaseActivity activity;

    public ImagePickResultListener(BaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onImagePickComplete(ArrayList<ImageItem> items) {
        switch (action) {
            case 0:
                ProfileBgPreviewActivity bgAct0 = (ProfileBgPreviewActivity) activity;
                if (items != null && !items.isEmpty()) {
                    bgAct0.uploadImage(items.get(0).getCropUrl());
                }
                break;
            case 1: {
                ProfileBgPreviewActivity bgAct1 = (ProfileBgPreviewActivity) activity;
                if (items != null && !items.isEmpty()) {
                    bgAct1.uploadImage(items.get(0).getCropUrl());
                }
                break;
            }
            default: {
                // This branch reads items.get(0) with no null or empty check, so it relies on the
                // picker returning at least one item.
                FeedbackActivity mainAct = (FeedbackActivity) activity;
                mainAct.addPhoto(items.get(0).getImageFilterPath());
                break;
            }
        }
    }
}
