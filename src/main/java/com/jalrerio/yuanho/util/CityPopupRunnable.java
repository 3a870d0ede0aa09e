/*
 * Applies a city or province change to the popup. The selected index is read from the popup when
 * run() executes, not when the task is built, so the latest value stored by the scroll listener is
 * used. Kinds 2 and 4 act only on the main thread. Otherwise they post kind 5 or kind 0 to
 * popup.handler, and that copy then updates the city or province directly.
 */
package com.jalrerio.yuanho.util;

import android.os.Looper;

public final class CityPopupRunnable implements Runnable {
    public final WheelCitySelectorPopup popup;
    // 0, 3: update province; 1, 5: update city; 2: update city on the main thread; 4: update province on the main thread
    public final int kind;

    public CityPopupRunnable(WheelCitySelectorPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                popup.onProvinceSelected(popup.selectedProvinceIndex);
                return;
            case 1:
                popup.onCitySelected(popup.selectedCityIndex);
                return;
            case 2:
                // Looper identity decides the thread: on the main looper the update runs inline,
                // otherwise it is re-posted to popup.handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    popup.onCitySelected(popup.selectedCityIndex);
                } else {
                    popup.handler.post(new CityPopupRunnable(popup, 5));
                }
                return;
            case 3:
                popup.onProvinceSelected(popup.selectedProvinceIndex);
                return;
            case 4:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    popup.onProvinceSelected(popup.selectedProvinceIndex);
                } else {
                    popup.handler.post(new CityPopupRunnable(popup, 0));
                }
                return;
            // Kind 5 and any unlisted kind update the city.
            default:
                popup.onCitySelected(popup.selectedCityIndex);
                return;
        }
    }
}
