/*
 * Turns BleOtaController events into DeviceMoreActivity state and OTA fragment views. onProgress
 * reports the device's packed version: during a probe it decides the probe result, otherwise it
 * refreshes the version text. onStepChanged updates the fragment for steps 0, 1, 2, 5, 6 and 7. It
 * clears otaWriting at steps 5, 6 and 7, and a step 7 outside an update ends the probe or the
 * session. onFinished starts the transfer once a loaded file is ready, and onError shows the
 * message during an update or ends the probe otherwise.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.ble.ota.FirmwareVersionUtils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.Locale;

class OtaControllerCallback implements BleOtaController.Callback {
    public final DeviceMoreActivity activity;

    public OtaControllerCallback(DeviceMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int packedVersion) {
        // Stored before anything else, so onProbeResult and refreshVersionDisplay read the new
        // value.
        Integer version = packedVersion;
        activity.packedVersion = version;
        YhLog.logInfo(android.support.v4.media.StringHelpers.labelledValueBuilder(packedVersion, "OTA shared device version packed=", " (")
                .append(FirmwareVersionUtils.formatVersion(packedVersion)).append(")").toString());
        FirmwareOtaFragment fragment = activity.getOtaFragment();
        if (fragment != null) {
            fragment.showVersion(packedVersion);
        }
        // The first version seen during a probe is the probe result: an update counts only when
        // the device is older than serverVersion and a URL exists.
        if (activity.probing && !activity.probeDone) {
            boolean newer = FirmwareVersionUtils.isOlderThan(packedVersion, activity.serverVersion) && !TextUtils.isEmpty(activity.firmwareUrl);
            activity.onProbeResult(packedVersion, newer);
            return;
        }
        // Outside an update, a finished probe gets the full badge refresh; before any probe, only
        // the version text changes.
        if (!activity.otaWriting && !activity.isOtaFragmentShowing()) {
            if (activity.probeDone) {
                activity.refreshVersionDisplay(packedVersion);
                return;
            }
            String versionName = FirmwareVersionUtils.formatVersion(packedVersion);
            activity.binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(versionName));
        }
    }

    @Override
    public final void onStepChanged(int step, int value) {
        // Step 2 carries progress percentages and is left out of the log.
        if (step != 2) {
            YhLog.logInfo("OTA status=" + step + ", value=" + value);
        }
        FirmwareOtaFragment fragment = activity.getOtaFragment();
        // The views are touched only while the fragment is attached and its binding exists.
        if (fragment != null && fragment.binding != null && fragment.getContext() != null) {
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        if (step != 5 && step != 6) {
                            if (step == 7) {
                                // Values 64, 1, 2, 11, 4097 and 4099 each map to their own
                                // message; any other value is formatted into the generic device
                                // failure message.
                                fragment.showErrorDialog(value == 64 ? fragment.getString(R.string.label_device_ota_fail_ident)
                                        : value != 1 ? value != 2 ? value != 11 ? value != 4097 ? value != 4099
                                        ? fragment.getString(R.string.label_device_ota_fail_device, Integer.valueOf(value))
                                        : fragment.getString(R.string.label_device_ota_fail_timeout)
                                        : fragment.getString(R.string.label_device_ota_fail_refused)
                                        : fragment.getString(R.string.label_device_ota_fail_crc)
                                        : fragment.getString(R.string.label_device_ota_fail_key)
                                        : fragment.getString(R.string.label_device_ota_fail_same));
                            }
                        } else {
                            // Done state: isCancelled lets onBackPressed close the flow, and the
                            // confirm button is shown.
                            fragment.isUpdating = true;
                            fragment.isCancelled = true;
                            fragment.binding.progressOta.setProgress(100);
                            fragment.binding.tvOtaPercent.setText("100%");
                            fragment.binding.tvOtaStatus.setText(R.string.label_device_ota_done_status);
                            fragment.binding.tvOtaTip.setVisibility(0);
                            fragment.binding.tvOtaTip.setText(R.string.label_device_ota_done_restart);
                            fragment.binding.tvOtaConfirm.setVisibility(0);
                        }
                    } else {
                        Object[] formatArgs = new Object[1];
                        // Clamped to 0..100, so 130 shows 100% and -5 shows 0%.
                        int max = Math.max(0, Math.min(100, value));
                        fragment.binding.progressOta.setProgress(max);
                        TextView percentText = fragment.binding.tvOtaPercent;
                        Locale locale = Locale.getDefault();
                        formatArgs[0] = max;
                        percentText.setText(String.format(locale, "%d%%", formatArgs));
                        fragment.binding.tvOtaStatus.setText(R.string.label_device_ota_writing);
                        fragment.binding.tvOtaTip.setVisibility(0);
                        fragment.binding.tvOtaTip.setText(R.string.label_system_upgrading);
                    }
                } else {
                    fragment.binding.tvOtaStatus.setText(R.string.label_device_ota_writing);
                    fragment.binding.tvOtaTip.setVisibility(0);
                    fragment.binding.tvOtaTip.setText(R.string.label_system_upgrading);
                }
            } else {
                fragment.binding.tvOtaStatus.setText(R.string.label_device_ota_preparing);
            }
        }
        // Steps 5 and 6 only clear otaWriting. For step 7, busy is worked out before otaWriting is
        // cleared. A failure during an update releases the controller. Outside an update it ends
        // the session after a finished probe, or ends the running probe with no update.
        if (step != 5 && step != 6) {
            if (step == 7) {
                int busy = !activity.otaWriting && !activity.isOtaFragmentShowing() ? 0 : 1;
                activity.otaWriting = false;
                if (busy != 0) {
                    activity.probeAlive = false;
                    BleOtaController controller = activity.otaController;
                    if (controller != null) {
                        controller.release(true);
                        activity.otaController = null;
                        return;
                    }
                } else {
                    if (!activity.probing && activity.probeDone) {
                        activity.onOtaSessionLost();
                        return;
                    }
                    // The probe ends with the last known version and no update offered.
                    activity.onProbeResult(activity.packedVersion, false);
                }
            }
            return;
        }
        activity.otaWriting = false;
    }

    @Override
    public final void onFinished() {
        // Acts only while startOta has set otaWriting; a ready event during a probe is just
        // logged.
        if (activity.otaWriting) {
            YhLog.logInfo("OTA READY after load, startOTA");
            BleOtaController controller = activity.otaController;
            if (controller != null && !controller.otaEngine.isUpdating()) {
                BleOtaController controller1 = activity.otaController;
                // The transfer starts only with an open session and data both pending and loaded;
                // otherwise the controller is asked to post "OTA not ready".
                if (!controller1.sessionClosed && controller1.dataPending && controller1.dataLoaded) {
                    YhLog.logInfo("OTA startOTA");
                    controller1.otaEngine.startOTA();
                    return;
                }
                controller1.postError("OTA not ready");
            }
            return;
        }
        YhLog.logInfo("OTA READY ignored during probe (unexpected without data)");
    }

    @Override
    public final void onError(String message) {
        YhLog.logError("OTA shared onError: " + message);
        // Outside an update the error ends the probe, or after a finished probe it marks the
        // session lost.
        if (!activity.otaWriting && !activity.isOtaFragmentShowing()) {
            if (!activity.probing && activity.probeDone) {
                activity.onOtaSessionLost();
                return;
            }
            activity.onProbeResult(null, false);
            return;
        }
        FirmwareOtaFragment fragment = activity.getOtaFragment();
        if (fragment != null) {
            fragment.showErrorDialog(message);
        }
        // During an update the error is shown, and the controller is released so that the next
        // attempt builds a new one.
        activity.otaWriting = false;
        activity.probeAlive = false;
        BleOtaController controller = activity.otaController;
        if (controller != null) {
            controller.release(true);
            activity.otaController = null;
        }
    }
}
