/*
 * Records the area picker's new value as the popup's selected area index and area name.
 */
package com.jalrerio.yuanho.util;

import android.widget.NumberPicker;

public final class CityValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final WheelCitySelectorPopup popup;

    public CityValueChangeListener(WheelCitySelectorPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Ignored while popup.updating is set or when the value falls outside the areas list. For
        // example, with 3 areas a value of 3 is dropped.
        if (popup.updating || popup.areas.size() <= 0 || newVal < 0 || newVal >= popup.areas.size()) {
            return;
        }
        popup.selectedAreaIndex = newVal;
        popup.selectedArea = popup.areas.get(newVal);
    }
}
