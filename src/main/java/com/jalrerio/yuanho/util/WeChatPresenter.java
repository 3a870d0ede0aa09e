/*
 * Draws one picker image into its cell with Glide, through the request manager from
 * ImageLoaderUtil. A uri takes precedence over a path, and anything other than an ImageView, a
 * null item or an item with neither source draws nothing.
 */
package com.jalrerio.yuanho.util;

import android.view.View;
import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter: draws each picked or offered image into its cell with Glide.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean isThumbnail) {
        if (!(view instanceof ImageView) || item == null) {
            return;
        }
        ImageView imageView = (ImageView) view;
        // The uri is checked first, so an item that has both a uri and a path loads from the uri.
        Object source = item.getUri() != null ? item.getUri() : item.getPath();
        if (source == null) {
            return;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                ImageLoaderUtil.getRequestManager(view.getContext(), imageView).load(source);
        // Only thumbnails with a positive size are resized: size 200 loads a 200×200
        // centre-cropped image, while a full view or size 0 loads at the view's own size.
        if (isThumbnail && size > 0) {
            request = request.override(size, size).centerCrop();
        }
        request.into(imageView);
    }
}
