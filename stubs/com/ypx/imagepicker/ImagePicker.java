// Stand-in for com.ypx.imagepicker.ImagePicker (YImagePicker, not served): picks images or videos
// from the device's MediaStore in a dialog; the camera is a device, so "taking a photo" copies the
// image file that the system property yuanho.camera.image names (nothing is reported without it).
package com.ypx.imagepicker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public final class ImagePicker {
    /** The setting that names the image file the camera stand-in "sees". */
    public static final String CAMERA_IMAGE_PROPERTY = "yuanho.camera.image";

    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM,
                                 OnImagePickCompleteListener listener) {
        ImageItem photo = capture(activity, imageName);
        if (photo != null) {
            deliver(listener, photo);
        }
    }

    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                                        OnImagePickCompleteListener listener) {
        ImageItem photo = capture(activity, null);
        if (photo != null && ImageCropper.crop(activity, photo, cropConfig)) {
            deliver(listener, photo);
        }
    }

    /** Copies the camera stand-in's image into the app's cache as a new photo; null without one. */
    static ImageItem capture(Activity activity, String imageName) {
        String source = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (source == null || !new File(source).isFile()) {
            return null;
        }
        File dir = new File(activity.getCacheDir(), "camera");
        String name = (imageName != null && !imageName.isEmpty() ? imageName : "IMG_" + System.currentTimeMillis()) + ".jpg";
        File target = new File(dir, name);
        try {
            Files.createDirectories(dir.toPath());
            Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = target.getAbsolutePath();
        item.mimeType = "image/jpeg";
        return item;
    }

    /** Hands the items to the listener on the main thread, after the current message. */
    static void deliver(OnImagePickCompleteListener listener, ImageItem... items) {
        final ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageItem item : items) {
            list.add(item);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onImagePickComplete(list));
    }
}
