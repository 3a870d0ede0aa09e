/*
 * Handles the two buttons of the wheel city selector: kind 0 only hides the popup. Any other kind
 * copies the popup's selected province, city and area into the GoodsDhActivity reached through
 * pickerHelper, then hides the popup. With no pickerHelper, the selection is dropped and the popup
 * still closes.
 */
package com.jalrerio.yuanho.util;

import android.view.View;

import com.jalrerio.yuanho.ui.plp.GoodsDhActivity;
import com.jalrerio.yuanho.ui.plp.RefreshLoadMoreListener;

public final class CityConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final WheelCitySelectorPopup popup;

    public CityConfirmClickListener(WheelCitySelectorPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                popup.hide();
                break;
            default:
                final RefreshLoadMoreListener pickerHelper = popup.pickerHelper;
                if (pickerHelper != null) {
                    final String selectedProvince = popup.selectedProvince;
                    final String selectedCity = popup.selectedCity;
                    final String selectedArea = popup.selectedArea;
                    // The cast assumes the helper's activity is a GoodsDhActivity; any other
                    // activity throws ClassCastException.
                    final GoodsDhActivity h = (GoodsDhActivity) pickerHelper.activity;
                    // Parts are joined with hyphens, for example province A, city B and area C
                    // show as "A-B-C". A null part appears as "null".
                    final String string = selectedProvince + "-" + selectedCity + "-" + selectedArea;
                    h.selectedProvince = selectedProvince;
                    h.selectedCity = selectedCity;
                    h.selectedCounty = selectedArea;
                    h.binding.tvRegion.setText(string);
                }
                popup.hide();
        }
    }
}
