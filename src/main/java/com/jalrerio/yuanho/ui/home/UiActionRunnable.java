/*
 * Runs one deferred UI step chosen by action number and casts the stored target to the type that
 * action expects, so a target that does not match its action throws ClassCastException. Some
 * branches refresh a screen's UI; others send a stored close-all command, report a probe result,
 * show the keep-alive dialog or pass a PLP shortcut on to the fragment.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.plp.PlpFragment;
import com.jalrerio.yuanho.util.BackgroundOptimizationHelper;
import com.jalrerio.yuanho.util.DialogUtils;

/**
 * Deferred UI actions on various screens, chosen by action.
 */
public final class UiActionRunnable implements Runnable {

    private final int action;
    /**
     * The expected type depends on action: for example, action 2 expects a
     * MainBackgroundCheckCallback and action 6 expects a PlpFragment.
     */
    private final Object target;

    public UiActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ClassicControlActivity.CloseAllCommand obj = (ClassicControlActivity.CloseAllCommand) target;
                BleUtils.sendCommand(obj.device, obj.type, obj.command);
                break;
            }
            case 1: {
                DeviceMoreActivity obj = ((ProbeFirmwareDownloadListener) target).activity;
                // The probe result is reported to the owning DeviceMoreActivity with null data and
                // false.
                obj.onProbeResult(null, false);
                break;
            }
            case 2: {
                MainBackgroundCheckCallback obj = (MainBackgroundCheckCallback) target;
                MainActivity activity = obj.activity;
                // The dialog is stored in activity.dialog because its settings listener,
                // MainActivityClickListener action 8, dismisses that field.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.backgroundOptimizationHelper != null) {
                    String message = activity.getString(R.string.label_bmd_tip) + BackgroundOptimizationHelper.getBrandSettingsLabel();
                    activity.dialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_keep_alive_title), message, activity.getString(R.string.label_cancel), activity.getString(R.string.label_setting), new MainActivityClickListener(activity, 8), null);
                }
                break;
            }
            case 3: {
                ClassicControlActivity obj = (ClassicControlActivity) target;
                obj.refreshUi();
                break;
            }
            case 4: {
                ControlActivity obj = (ControlActivity) target;
                obj.refreshUi();
                break;
            }
            case 5: {
                HomeNewFragment obj = (HomeNewFragment) target;
                // The update runs only while the fragment is added and its binding still exists.
                if (obj.isAdded() && obj.binding != null) {
                    obj.updateFeatureVisibility();
                }
                break;
            }
            case 6: {
                PlpFragment obj = (PlpFragment) target;
                // This action is posted onto the fragment's view by MainActivityClickListener
                // action 0.
                obj.handleShortcut();
                break;
            }
            case 7: {
                ShakeActivity obj = (ShakeActivity) target;
                obj.refreshUi();
                break;
            }
            default: {
                // Any action without a case above, including negative values, treats the target as
                // a VoiceControlActivity.
                VoiceControlActivity obj = (VoiceControlActivity) target;
                obj.refreshUi();
                break;
            }
        }
    }
}
