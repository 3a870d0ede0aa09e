// Stand-in for com.ypx.imagepicker.bean.selectconfig.CropConfig (YImagePicker, not served): the
// crop's aspect ratio, margin, circle flag and style.
package com.ypx.imagepicker.bean.selectconfig;

import java.io.Serializable;

public class CropConfig implements Serializable {
    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private int cropRectMargin;
    private boolean circle;
    private int cropStyle;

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
        cropRectMargin = margin;
    }

    public int getCropRectMargin() {
        return cropRectMargin;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCropStyle(int cropStyle) {
        this.cropStyle = cropStyle;
    }

    public int getCropStyle() {
        return cropStyle;
    }
}
