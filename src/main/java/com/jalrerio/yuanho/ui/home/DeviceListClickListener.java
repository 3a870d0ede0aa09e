package com.jalrerio.yuanho.ui.home;

import android.view.View;

/**
 * Click handler for {@link DeviceListActivity}: action 0 is the back button, which closes the
 * screen.
 */
public final class DeviceListClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListClickListener(DeviceListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
