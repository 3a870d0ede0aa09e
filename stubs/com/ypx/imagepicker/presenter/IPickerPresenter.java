// Stand-in for com.ypx.imagepicker.presenter.IPickerPresenter (YImagePicker, not served): the app's
// hook that draws an image into the picker's cells.
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.Serializable;

public interface IPickerPresenter extends Serializable {
    /** Shows item in view (an ImageView), size being the cell's edge in pixels. */
    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);
}
