// Stand-in for com.ypx.imagepicker.data.OnImagePickCompleteListener (YImagePicker, not served).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/** Receives the picked (or taken, or cropped) images on the main thread. */
public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
