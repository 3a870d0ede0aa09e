// Part of the YImagePicker stand-in (not served): the settings of one pick, ended by pick() or crop().
// Preview, original, select mode and the crop's placement change nothing in the stand-in's dialog.
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {
    final IPickerPresenter presenter;
    int maxCount = 9;
    int columnCount = 4;
    Set<MimeType> mimeTypes = MimeType.ofImage();
    final Set<MimeType> filterMimeTypes = new HashSet<>();
    boolean showCamera;
    boolean singlePickWithAutoComplete;
    final List<Object> lastImageList = new ArrayList<>();
    final List<Object> shieldList = new ArrayList<>();
    final CropConfig cropConfig = new CropConfig();

    MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes == null || mimeTypes.isEmpty() ? MimeType.ofImage() : EnumSet.copyOf(mimeTypes);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        filterMimeTypes.addAll(Arrays.asList(types));
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean auto) {
        this.singlePickWithAutoComplete = auto;
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        return this;
    }

    /** Items (ImageItems or paths) shown as already selected. */
    public MultiPickerBuilder setLastImageList(List<?> list) {
        lastImageList.clear();
        if (list != null) {
            lastImageList.addAll(list);
        }
        return this;
    }

    /** Items (ImageItems or paths) left out of the grid. */
    public MultiPickerBuilder setShieldList(List<?> list) {
        shieldList.clear();
        if (list != null) {
            shieldList.addAll(list);
        }
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        cropConfig.setCropRectMargin(margin);
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        cropConfig.setCropStyle(style);
        return this;
    }

    public MultiPickerBuilder cropAsCircle() {
        cropConfig.setCircle(true);
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        cropConfig.setCropRatio(x, y);
        return this;
    }

    /** Opens the picker; the chosen items go to listener when the user confirms. */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        new PickerDialog(activity, this, false, listener).show();
    }

    /** Opens the picker for one image, which is cropped to the crop settings before it is handed on. */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        maxCount = 1;
        new PickerDialog(activity, this, true, listener).show();
    }
}
