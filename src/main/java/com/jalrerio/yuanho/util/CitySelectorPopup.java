/*
 * Holds only an empty nested listener interface with no callback methods.
 */
package com.jalrerio.yuanho.util;

/**
 * 城市选择器弹窗。
 */
public class CitySelectorPopup {

    public interface OnCitySelectedListener {

    }
}
