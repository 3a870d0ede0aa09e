/*
 * Handles clicks on a home device card for one device, acting only when the adapter has a
 * listener. Code 0 toggles the device in the HomeNewFragment's selectedDevices list. Selection
 * matches devices by product code, allows at most two, and lets a local-protocol device take the
 * place of another one. Any other code saves the device to preferences and opens
 * DeviceMoreActivity.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public final class DeviceCardClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int action;
    public final HomeDeviceCardAdapter adapter;
    public final DeviceBean device;

    public DeviceCardClickListener(HomeDeviceCardAdapter homeDeviceCardAdapter, DeviceBean deviceBean, int action) {
        this.action = action;
        this.adapter = homeDeviceCardAdapter;
        this.device = deviceBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeDeviceCardAdapter.OnDeviceActionListener onDeviceActionListener = adapter.listener;
                if (onDeviceActionListener != null) {
                    // The listener must be a HomeDeviceActionListener, or the cast throws.
                    HomeNewFragment homeNewFragment = ((HomeDeviceActionListener) onDeviceActionListener).fragment;
                    ArrayList arrayList = homeNewFragment.selectedDevices;
                    // A device without a product code cannot be matched in the selection, so its
                    // tap is ignored.
                    if (!TextUtils.isEmpty(device.getProductCode())) {
                        // Tapping an already selected device deselects it
                        int indexOfSelected = homeNewFragment.indexOfSelected(device.getProductCode());
                        if (indexOfSelected >= 0) {
                            HomeNewFragment.disconnectDevice((DeviceBean) arrayList.get(indexOfSelected));
                            arrayList.remove(indexOfSelected);
                            homeNewFragment.reloadAll();
                            return;
                        }
                        // A local-protocol device replaces the one already selected
                        if (HomeNewFragment.isLocalProtocol(device)) {
                            // Finds the first local-protocol device in the selection, or -1 if
                            // there is none.
                            int index = 0;
                            while (true) {
                                if (index < arrayList.size()) {
                                    if (HomeNewFragment.isLocalProtocol((DeviceBean) arrayList.get(index))) {
                                        break;
                                    } else {
                                        index++;
                                    }
                                } else {
                                    index = -1;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                // Replacing keeps the list size the same, so the two-device cap is
                                // not checked; a selection of [local A, B] becomes [C, B] when
                                // local C is tapped.
                                arrayList.set(index, device);
                                homeNewFragment.reloadAll();
                                return;
                            }
                        }
                        // Without a replacement, a third device is refused with a toast: at size 2
                        // the add is skipped.
                        if (arrayList.size() >= 2) {
                            ToastUtils.show2(homeNewFragment.getString(R.string.label_home_device_select_max), 1);
                            return;
                        } else {
                            arrayList.add(device);
                            homeNewFragment.reloadAll();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                HomeDeviceCardAdapter.OnDeviceActionListener onDeviceActionListener2 = adapter.listener;
                if (onDeviceActionListener2 != null) {
                    // The same cast as in case 0 applies: the listener must be a
                    // HomeDeviceActionListener.
                    HomeDeviceActionListener fragmentListener = (HomeDeviceActionListener) onDeviceActionListener2;
                    // The device object and its product code are both stored before
                    // DeviceMoreActivity starts.
                    PreferencesUtils.putObject(device);
                    PreferencesUtils.putString("productCode", device.getProductCode());
                    IntentUtils.startActivity(fragmentListener.fragment.getActivity(), DeviceMoreActivity.class);
                    return;
                }
                return;
        }
    }
}
