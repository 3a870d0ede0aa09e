/*
 * Debounces wheel scrolling in the city popup. Kind 0 watches the city picker and any other kind
 * watches the province picker. Scroll state 0 (idle) applies the picker's value through an
 * immediate post. State 2 (fling) stores the value and schedules the update 300 ms later. State 1
 * (touch scroll) only cancels what is pending.
 */
package com.jalrerio.yuanho.util;

import android.widget.NumberPicker;

public final class CityPickerScrollListener implements NumberPicker.OnScrollListener {
    public final int kind;
    public final WheelCitySelectorPopup popup;

    public CityPickerScrollListener(WheelCitySelectorPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
        switch (kind) {
            case 0:
                // Removing the previously scheduled task on every state change means only the
                // latest fling's delayed update can run, and an idle state cancels it before
                // posting its own update.
                popup.handler.removeCallbacks(popup.cityUpdateRunnable);
                if (scrollState == 0) {
                    popup.selectedCityIndex = popup.cityPicker.getValue();
                    popup.handler.post(new CityPopupRunnable(popup, 1));
                } else if (scrollState == 2) {
                    popup.selectedCityIndex = popup.cityPicker.getValue();
                    CityPopupRunnable citySelectedRunnable = new CityPopupRunnable(popup, 2);
                    // The runnable is kept on the popup so the next state change can remove it.
                    popup.cityUpdateRunnable = citySelectedRunnable;
                    popup.handler.postDelayed(citySelectedRunnable, 300L);
                }
                break;
            default:
                // The province branch keeps its delayed task in the field named dismissRunnable,
                // and this line removes that task.
                popup.handler.removeCallbacks(popup.dismissRunnable);
                if (scrollState == 0) {
                    popup.selectedProvinceIndex = popup.provincePicker.getValue();
                    popup.handler.post(new CityPopupRunnable(popup, 3));
                } else if (scrollState == 2) {
                    popup.selectedProvinceIndex = popup.provincePicker.getValue();
                    CityPopupRunnable provinceSelectedRunnable = new CityPopupRunnable(popup, 4);
                    popup.dismissRunnable = provinceSelectedRunnable;
                    popup.handler.postDelayed(provinceSelectedRunnable, 300L);
                }
        }
    }
}
