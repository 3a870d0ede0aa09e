// Stand-in for com.ypx.imagepicker.bean.selectconfig.CropConfig (YImagePicker, not served): the
// crop's aspect ratio (the stand-in's crop is a plain centre cut: margin, circle and style change nothing).
package com.ypx.imagepicker.bean.selectconfig;

import java.io.Serializable;

public class CropConfig implements Serializable {
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    public int getCropRatioX() {
        return cropRatioX;
    }

    public int getCropRatioY() {
        return cropRatioY;
    }

    public void setCropRectMargin(int margin) {
    }

    public void setCircle(boolean circle) {
    }

    public void setCropStyle(int cropStyle) {
    }
}
