/*
 * Routes card events from the home device carousel back to the fragment. Focusing the selected
 * card starts a pull-to-refresh, and a change in which cards are shown reloads the banner
 * configuration. Taps on unselected cards do nothing here.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ui.bean.DeviceBean;

class HomeDeviceActionListener implements HomeDeviceCardAdapter.OnDeviceActionListener {

    public final HomeNewFragment fragment;

    public HomeDeviceActionListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedCardFocused(DeviceBean device) {
        fragment.binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onUnselectedCardClicked(DeviceBean device, int position) {
    }

    @Override
    public void onCardCompositionChanged() {
        fragment.loadDeviceConfig();
    }

}
