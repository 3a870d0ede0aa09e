/*
 * Tracks one training session at a time in static state and reports it to the server when it ends.
 * beginSession records the mode and start time, loads the home-screen device selection into
 * trackedDevices, and can fetch fresh device details. onCommandSent marks that a non-stop command
 * went out. finishSession copies and clears the state, then reports only if a command was sent and
 * the session lasted at least 60000 ms. reportTraining sends one request per device whose
 * auto-record flag is on, taken from the server value or a saved preference. updateAutoRecord
 * keeps that preference, the saved device records and the tracked snapshots in step.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.DeviceModel;
import com.jalrerio.yuanho.request.model.TrainingModel;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.bean.TrainingResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrainingSessionTracker {

    /**
     * Used only inside a synchronized block in finishSession, because SimpleDateFormat keeps
     * mutable state.
     */
    public static final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * True once a non-stop command was sent in the current session; finishSession reports only
     * when it is set.
     */
    public static boolean commandSent;
    /**
     * Mode of the running session; null or empty means no session is active.
     */
    public static String mode;
    /**
     * Set by finishSession and cleared by beginSession. While it is set, onCommandSent and
     * updateAutoRecord leave the session alone.
     */
    public static boolean finished;
    /**
     * Wall-clock start in milliseconds; 0 means no session has started.
     */
    public static long startTimeMs;
    /**
     * Device snapshots keyed by product code in insertion order, so each code appears once.
     */
    public static final LinkedHashMap<String, DeviceBean> trackedDevices =
            new LinkedHashMap<>();

    /**
     * Reads the home-screen selection from preferences and drops entries without a product code. A
     * repeated code keeps the last entry, at the first entry's position. The result may be empty.
     */
    public static ArrayList<DeviceBean> getSelectedDevices() {
        LinkedHashMap<String, DeviceBean> trackedMap;
        trackedMap = new LinkedHashMap<>();
        ArrayList<DeviceBean> devices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        for (DeviceBean device : devices) {
            if (device != null
                    && !TextUtils.isEmpty(device.getProductCode())) {
                trackedMap.put(device.getProductCode(), device);
            }
        }
        // The single saved current device is used only when the selection has no usable entry.
        if (trackedMap.isEmpty()) {
            DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
            if (device != null && !TextUtils.isEmpty(device.getProductCode())) {
                trackedMap.put(device.getProductCode(), device);
            }
        }
        return new ArrayList<>(trackedMap.values());
    }

    /**
     * Replaces a tracked device with its fresh record (same product code), so a running session
     * reports with the device's current settings. Untracked devices are ignored.
     */
    public static synchronized void updateDevice(DeviceBean device) {
        if (device != null && !TextUtils.isEmpty(device.getProductCode())
                && trackedDevices.containsKey(device.getProductCode())) {
            trackedDevices.put(device.getProductCode(), device);
        }
    }

    /**
     * Finds the device feature for a session mode, either by an exact code match or by one of that
     * mode's alternative codes; for example, mode "music" also accepts "yy". Returns the first
     * match in list order, or null. The device itself must not be null.
     */
    public static DeviceBean.FeaturesBean findFeature(DeviceBean device, String modeCode) {
        if (device.getFeatures() == null || TextUtils.isEmpty(modeCode)) {
            return null;
        }
        for (DeviceBean.FeaturesBean feature : device.getFeatures()) {
            if (feature == null) {
                continue;
            }
            String code = feature.getCode();
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            if (modeCode.equals(code)) {
                return feature;
            }

            // Each mode has its own accepted codes; for draw they are hyh, draw and diy. An
            // unknown mode makes the whole condition false.
            if ("classic".equals(modeCode)
                    ? "jd".equals(code) || "classic".equals(code)
                    : "voice".equals(modeCode)
                    ? "sk".equals(code) || "voice".equals(code)
                    : "music".equals(modeCode)
                    ? "yy".equals(code) || "music".equals(code)
                    : "video".equals(modeCode)
                    ? "sp".equals(code) || "video".equals(code)
                    : "draw".equals(modeCode)
                    ? "hyh".equals(code) || "draw".equals(code)
                    || "diy".equals(code)
                    : "shake".equals(modeCode)
                    && ("yyy".equals(code) || "shake".equals(code))) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Ends the session at most once. When no session is running, or it is already finished, or it
     * never got a start time, it only resets the state. Otherwise it marks the session finished,
     * copies the mode, sent flag and devices into locals, clears the shared state, and decides
     * from those copies whether to report.
     */
    public static synchronized void finishSession() {
        if (finished || TextUtils.isEmpty(mode) || startTimeMs <= 0) {
            YhLog.logInfo("TrainingSession skip finish: finished="
                    + finished
                    + ", mode="
                    + mode
                    + ", startMs="
                    + startTimeMs);
            mode = null;
            startTimeMs = 0L;
            commandSent = false;
            trackedDevices.clear();
            return;
        }
        // Set first, so a repeated call takes the skip branch.
        finished = true;
        long endTimeMs = System.currentTimeMillis();
        long durationMs = endTimeMs - startTimeMs;
        String finishedMode = mode;
        boolean finishedSent = commandSent;
        // The devices are copied before trackedDevices is cleared, so the report still has them.
        ArrayList<DeviceBean> finishedDevices = new ArrayList<>(trackedDevices.values());
        mode = null;
        startTimeMs = 0L;
        commandSent = false;
        trackedDevices.clear();

        YhLog.logInfo("TrainingSession finish mode="
                + finishedMode
                + ", sent="
                + finishedSent
                + ", durationSec="
                + (durationMs / 1000)
                + ", deviceCount="
                + finishedDevices.size());

        // Sessions with only stop commands, or no commands at all, are not reported.
        if (!finishedSent) {
            YhLog.logInfo("TrainingSession skip report: no control command sent");
            return;
        }
        // Sessions shorter than 60000 ms are dropped. For example, 90000 ms passes and is reported
        // as 90 seconds.
        if (durationMs < 60000) {
            YhLog.logInfo("TrainingSession skip report: duration < 2min");
            return;
        }
        // Seconds are truncated, so 125999 ms gives 125.
        int durationSec = (int) (durationMs / 1000);
        String startAt;
        String endAt;
        synchronized (dateTimeFormat) {
            // endTimeMs minus durationMs equals the saved start time, so both stamps come from the
            // same clock reading.
            startAt = dateTimeFormat.format(new Date(endTimeMs - durationMs));
            endAt = dateTimeFormat.format(new Date(endTimeMs));
        }
        reportTraining(finishedDevices, finishedMode, startAt, endAt, durationSec);
    }

    /**
     * Counts a command toward the session unless it is a stop command. Empty input, "0" and "00"
     * count as stop, because a one-character trimmed code is left-padded: "0" becomes "00", while
     * "5" becomes "05". Only the first counted command is logged.
     */
    public static synchronized void onCommandSent(String commandCode) {
        if (TextUtils.isEmpty(mode) || finished) {
            return;
        }
        boolean isStopCmd = TextUtils.isEmpty(commandCode);
        if (!isStopCmd) {
            String normalized = commandCode.trim();
            if (normalized.length() == 1) {
                normalized = "0" + normalized;
            }
            isStopCmd = "00".equalsIgnoreCase(normalized);
        }
        if (!isStopCmd && !commandSent) {
            commandSent = true;
            YhLog.logInfo("TrainingSession commandSent mode=" + mode + ", cmd=" + commandCode);
        }
    }

    /**
     * Adds a copy of the device under its product code, or merges into the copy already there. A
     * new copy takes the listed fields by reference, so the features list and product are shared
     * with the source. On a merge, the auto-log flag always follows the source, while features,
     * name, remark and product are replaced only when the source has a non-empty value.
     */
    public static void trackDevice(DeviceBean device) {
        if (device == null || TextUtils.isEmpty(device.getProductCode())) {
            return;
        }
        String productCode = device.getProductCode();
        DeviceBean existing = trackedDevices.get(productCode);
        if (existing == null) {
            DeviceBean snapshot = new DeviceBean();
            snapshot.setId(device.getId());
            snapshot.setProductCode(device.getProductCode());
            snapshot.setName(device.getName());
            snapshot.setRemark(device.getRemark());
            snapshot.setAutoTrainingLog(device.getAutoTrainingLog());
            snapshot.setFeatures(device.getFeatures());
            snapshot.setProduct(device.getProduct());
            snapshot.setBleName(device.getBleName());
            snapshot.setProtocol(device.getProtocol());
            trackedDevices.put(productCode, snapshot);
        } else {
            existing.setAutoTrainingLog(device.getAutoTrainingLog());
            if (device.getFeatures() != null && !device.getFeatures().isEmpty()) {
                existing.setFeatures(device.getFeatures());
            }
            if (!TextUtils.isEmpty(device.getName())) {
                existing.setName(device.getName());
            }
            if (!TextUtils.isEmpty(device.getRemark())) {
                existing.setRemark(device.getRemark());
            }
            if (device.getProduct() != null) {
                existing.setProduct(device.getProduct());
            }
        }
    }

    public static void refreshDeviceDetails() {
        DeviceModel deviceModel = new DeviceModel();
        // Iterates over a copy because the success callback goes through updateAutoRecord, which
        // may change trackedDevices.
        for (DeviceBean device : new ArrayList<>(trackedDevices.values())) {
            if (device == null || TextUtils.isEmpty(device.getProductCode())) {
                continue;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("product_code", device.getProductCode());
            } catch (JSONException ignored) {
                continue;
            }
            // Sends one detail request per tracked device. Only a result with non-null data
            // updates the saved records and snapshots.
            deviceModel.getDeviceDetail(params, new RequestCallBack<DeviceResult>() {
                @Override
                public void onError(int code, String msg) {
                    YhLog.logError("TrainingSession deviceDetail fail: " + msg);
                }

                @Override
                public void onSuccess(DeviceResult data) {
                    if (data.getData() != null) {
                        updateAutoRecord(data.getData());
                        YhLog.logInfo("TrainingSession synced autoLog="
                                + data.getData().getAutoTrainingLog()
                                + " code="
                                + data.getData().getProductCode());
                    }
                }
            });
        }
    }

    /**
     * Sends one report per eligible device. An empty list falls back to the home-screen selection,
     * and nothing is sent when that is empty too.
     */
    public static void reportTraining(ArrayList<DeviceBean> devices,
                                      String reportMode,
                                      String startAt,
                                      String endAt,
                                      int durationSec) {
        ArrayList<DeviceBean> targetDevices;
        if (devices.isEmpty()) {
            targetDevices = getSelectedDevices();
        } else {
            targetDevices = devices;
        }
        if (targetDevices.isEmpty()) {
            YhLog.logInfo("TrainingSession report abort: no devices");
            return;
        }
        int reported = 0;
        for (DeviceBean device : targetDevices) {
            // Entries without a product code are logged and skipped, with -1 in the log for a null
            // entry.
            if (device == null || TextUtils.isEmpty(device.getProductCode())) {
                YhLog.logInfo("TrainingSession skip device code="
                        + (device != null ? device.getProductCode() : "null")
                        + ", autoLog="
                        + (device != null ? device.getAutoTrainingLog() : -1));
                continue;
            }
            // A server flag of 1 enables reporting directly. Any other value needs a saved true
            // preference for this product code.
            if (device.getAutoTrainingLog() != 1) {
                // 服务端未开启时，以本地保存的自动记录开关为准
                String sp_key = "device_auto_record_" + device.getProductCode();
                if (!PreferencesUtils.hasKey(sp_key)
                        || !Boolean.TRUE.equals(PreferencesUtils.getBoolean(sp_key))) {
                    YhLog.logInfo("TrainingSession skip device code="
                            + device.getProductCode()
                            + ", autoLog="
                            + device.getAutoTrainingLog());
                    continue;
                }
            }
            JSONObject params;
            try {
                params = new JSONObject();
                params.put("product_code", device.getProductCode() != null ? device.getProductCode() : "");
                params.put("product_name", getDeviceDisplayName(device));
                DeviceBean.FeaturesBean feature = findFeature(device, reportMode);
                // Without a matching feature the id sent is 0. The name then falls back to the
                // mode string itself, or to an empty string when the mode is null.
                params.put("feature_id", feature != null ? feature.getId() : 0);
                String featureName;
                if (feature != null && !TextUtils.isEmpty(feature.getName())) {
                    featureName = feature.getName();
                } else if ("classic".equals(reportMode)) {
                    featureName = "classic";
                } else if ("voice".equals(reportMode)) {
                    featureName = "voice";
                } else if ("music".equals(reportMode)) {
                    featureName = "music";
                } else if ("video".equals(reportMode)) {
                    featureName = "video";
                } else if ("draw".equals(reportMode)) {
                    featureName = "draw";
                } else if ("shake".equals(reportMode)) {
                    featureName = "shake";
                } else if (reportMode != null) {
                    featureName = reportMode;
                } else {
                    featureName = "";
                }
                params.put("feature_name", featureName);
                params.put("start_at", startAt);
                params.put("end_at", endAt);
                params.put("duration", durationSec);
            } catch (JSONException e) {
                params = null;
            }
            // A device whose body could not be built is skipped and not counted.
            if (params == null) {
                continue;
            }
            YhLog.logInfo("TrainingSession report body=" + params);
            // Counts requests sent, not confirmed successes; the outcome is only logged.
            reported++;
            TrainingModel.reportTraining(params, new RequestCallBack<TrainingResult>() {
                @Override
                public void onError(int code, String msg) {
                    YhLog.logError("TrainingSession report fail code=" + code + ", msg=" + msg);
                }

                @Override
                public void onSuccess(TrainingResult data) {
                    YhLog.logInfo("TrainingSession report success");
                }
            });
        }
        if (reported == 0) {
            YhLog.logInfo("TrainingSession no device with autoTrainingLog enabled");
        }
    }

    /**
     * Picks the first non-empty value among remark, name, product name and product code, or else
     * an empty string.
     */
    public static String getDeviceDisplayName(DeviceBean device) {
        if (!TextUtils.isEmpty(device.getRemark())) {
            return device.getRemark();
        }
        if (!TextUtils.isEmpty(device.getName())) {
            return device.getName();
        }
        if (device.getProduct() != null && !TextUtils.isEmpty(device.getProduct().getName())) {
            return device.getProduct().getName();
        }
        return device.getProductCode() != null ? device.getProductCode() : "";
    }

    /**
     * Rebuilds trackedDevices from getSelectedDevices, snapshotting each entry through
     * trackDevice.
     */
    public static void loadTrackedDevices() {
        trackedDevices.clear();

        for (DeviceBean device : getSelectedDevices()) {
            trackDevice(device);
            if (device == null || TextUtils.isEmpty(device.getProductCode())) {
                continue;
            }
            String sp_key = "device_auto_record_" + device.getProductCode();
            // A saved true preference sets the flag to 1 on the selection entry; entries without
            // the key keep their own value.
            if (PreferencesUtils.hasKey(sp_key)
                    && Boolean.TRUE.equals(PreferencesUtils.getBoolean(sp_key))) {
                device.setAutoTrainingLog(1);
            }
        }
    }

    /**
     * Starts a session that also fetches device details from the server.
     */
    public static synchronized void startSession(String sessionMode) {
        beginSession(sessionMode, true);
    }

    /**
     * A call with the same mode while that session is still running keeps it, including its start
     * time and sent flag. Any other call replaces the current state without finishing it, so no
     * report is made for the replaced session.
     */
    public static synchronized void beginSession(String sessionMode, boolean refreshDetail) {
        // 同一模式的会话仍在进行时保持不变，不重新清空已发送状态
        if (!TextUtils.isEmpty(mode)
                && mode.equals(sessionMode)
                && !finished
                && startTimeMs > 0) {
            YhLog.logInfo("TrainingSession keep session mode=" + sessionMode);
            return;
        }
        mode = sessionMode;
        startTimeMs = System.currentTimeMillis();
        commandSent = false;
        finished = false;
        loadTrackedDevices();
        YhLog.logInfo("TrainingSession start mode="
                + sessionMode
                + ", refreshDetail="
                + refreshDetail
                + ", devices="
                + trackedDevices.size());
        // Details are requested after the devices are loaded, because refreshDeviceDetails walks
        // trackedDevices.
        if (refreshDetail) {
            refreshDeviceDetails();
        }
    }

    /**
     * Applies a server device record locally. It stores the auto-record flag as a per-product
     * preference, updates the saved current device and matching entries in the home-screen
     * selection, and refreshes the tracked snapshot. The flag and special commands are always
     * copied, features only when non-null, and name and remark only when non-empty.
     */
    public static synchronized void updateAutoRecord(DeviceBean device) {
        if (device == null || TextUtils.isEmpty(device.getProductCode())) {
            return;
        }
        String productCode = device.getProductCode();
        String sp_key = "device_auto_record_" + productCode;
        // Stored as true only for flag 1. Any other value stores false, which reportTraining then
        // treats as off.
        PreferencesUtils.putBoolean(sp_key, device.getAutoTrainingLog() == 1);

        DeviceBean current = PreferencesUtils.getObject(DeviceBean.class);
        if (current != null && productCode.equals(current.getProductCode())) {
            current.setAutoTrainingLog(device.getAutoTrainingLog());
            current.setSpecialCommands(device.getSpecialCommands());
            if (device.getFeatures() != null) {
                current.setFeatures(device.getFeatures());
            }
            if (!TextUtils.isEmpty(device.getName())) {
                current.setName(device.getName());
            }
            if (!TextUtils.isEmpty(device.getRemark())) {
                current.setRemark(device.getRemark());
            }
            PreferencesUtils.putObject(current);
        }

        ArrayList<DeviceBean> selectedDevices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);

        boolean changedList = false;
        if (!selectedDevices.isEmpty()) {
            for (DeviceBean item : selectedDevices) {
                if (item != null && productCode.equals(item.getProductCode())) {
                    item.setAutoTrainingLog(device.getAutoTrainingLog());
                    item.setSpecialCommands(device.getSpecialCommands());
                    if (device.getFeatures() != null) {
                        item.setFeatures(device.getFeatures());
                    }
                    if (!TextUtils.isEmpty(device.getName())) {
                        item.setName(device.getName());
                    }
                    if (!TextUtils.isEmpty(device.getRemark())) {
                        item.setRemark(device.getRemark());
                    }
                    changedList = true;
                }
            }
            // The selection is written back only when at least one entry matched.
            if (changedList) {
                PreferencesUtils.putList("homeSelectedDevices", selectedDevices);
            }
        }

        // During an active session the device is merged if it is already tracked. With an empty
        // tracked map it is added, so a session that began with no devices can still pick one up.
        if (!TextUtils.isEmpty(mode) && !finished
                && (trackedDevices.containsKey(productCode) || trackedDevices.isEmpty())) {
            trackDevice(device);
        }
    }
}
