/*
 * Click handler for the ZcsControlActivity buttons, chosen by action: 0 leaves, 1 opens
 * DeviceMoreActivity, 2 toggles the open control and any other value toggles the close control.
 * openState and closeState are never both 1 after a click, because pressing one control first
 * resets the other to 0 and its idle look. Pressing an active control turns it off and sends the
 * release payload. Pressing an idle one turns it on and sends its own payload.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.util.IntentUtils;

public final class ZcsControlClickListener implements View.OnClickListener {

    public final int action;
    public final ZcsControlActivity activity;

    public ZcsControlClickListener(ZcsControlActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Command payloads: "01" open, "02" close, "00" release.
        switch (action) {
            case 0: activity.finish(); break;
            case 1: IntentUtils.startActivity(activity, DeviceMoreActivity.class); break;
            case 2:
                // Pressing open clears the close control first, even when it was already idle.
                activity.binding.ivGbBg.setImageResource(R.mipmap.ic_zcs_no_click_bg);
                activity.binding.tvGb.setText(activity.getResources().getString(R.string.label_zcs_g));
                activity.closeState = 0;
                // Example: openState 1 goes to 0 and sends "00", while openState 0 goes to 1 and
                // sends "01".
                if (activity.openState == 1) {
                    activity.openState = 0;
                    activity.binding.ivDkBg.setImageResource(R.mipmap.ic_zcs_no_click_bg);
                    activity.binding.tvDk.setText(activity.getResources().getString(R.string.label_zcs_k));
                    BleUtils.sendCommand(null, 1, "00");
                    return;
                }
                activity.openState = 1;
                activity.binding.ivDkBg.setImageResource(R.mipmap.ic_zcs_click_bg);
                activity.binding.tvDk.setText(activity.getResources().getString(R.string.label_zcs_ydk));
                BleUtils.sendCommand(null, 1, "01");
                break;
            default:
                // Mirror of action 2 with the roles swapped. Open is reset first, then closeState
                // toggles between 1 with "02" and 0 with "00".
                activity.binding.ivDkBg.setImageResource(R.mipmap.ic_zcs_no_click_bg);
                activity.binding.tvDk.setText(activity.getResources().getString(R.string.label_zcs_k));
                activity.openState = 0;
                if (activity.closeState == 1) {
                    activity.closeState = 0;
                    activity.binding.ivGbBg.setImageResource(R.mipmap.ic_zcs_no_click_bg);
                    activity.binding.tvGb.setText(activity.getResources().getString(R.string.label_zcs_g));
                    BleUtils.sendCommand(null, 1, "00");
                    return;
                }
                activity.closeState = 1;
                activity.binding.ivGbBg.setImageResource(R.mipmap.ic_zcs_click_bg);
                activity.binding.tvGb.setText(activity.getResources().getString(R.string.label_zcs_ygb));
                BleUtils.sendCommand(null, 1, "02");
                break;
        }
    }
}
