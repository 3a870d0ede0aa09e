/*
 * Shows one device's details screen and runs its firmware check and over-the-air update. init
 * picks the device from the launch intent or from saved preferences. For server devices it asks
 * DevicePresenter for details, and bindDeviceInfo fills the views and calls checkFirmwareProbe.
 * For protocol 2 or 3 devices, checkFirmwareProbe either queues a Bluetooth reconnect with an 8 s
 * timeout or, once the device is connected, schedules a probe 350 ms later; OtaControllerCallback
 * then reports the device version back through onProbeResult. The flags probing, probeDone,
 * probeAlive, otaWriting, connectWaiting and sharedOtaRequested are read and written by the
 * receiver, the callbacks and the delayed tasks alike, and they decide which step may run next.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.ble.ota.FirmwareDownloadHelper;
import com.jalrerio.yuanho.ble.ota.FirmwareVersionUtils;
import com.jalrerio.yuanho.databinding.ActivityDeviceMoreBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.view.BLTextView;

import java.io.File;
import java.util.Collections;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to DevicePresenter as its IBaseView and acts as FirmwareOtaFragment.Host for the OTA
 * fragment it shows in flOtaContainer.
 */
public class DeviceMoreActivity extends BaseActivity implements
        IBaseView,
        FirmwareOtaFragment.Host {

    /**
     * Built in initView; init and every view update dereference it, so initView must have run
     * before init.
     */
    public ActivityDeviceMoreBinding binding;
    public DevicePresenter devicePresenter;
    /**
     * The device on screen; requestSuccess merges server detail into this same object and saves it
     * back to preferences.
     */
    public DeviceBean selectedDevice;
    public BroadcastReceiver statusReceiver;
    /**
     * Runs the delayed probe, timeout and refresh tasks on the main looper; onDestroy removes all
     * of its callbacks at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts as connected only when the device has a non-empty BLE name and
     * FrApplication.connectedDevicesByName holds an entry under that name; null or nameless
     * devices are never registered.
     */
    public static boolean isBleDeviceRegistered(DeviceBean deviceBean) {
        return deviceBean != null
                && !TextUtils.isEmpty(deviceBean.getBleName())
                && FrApplication.connectedDevicesByName.get(deviceBean.getBleName()) != null;
    }


    /**
     * probing is true from startProbe until onProbeResult; probeDone stays true after a result
     * until a new probe or a reset clears it.
     */
    public boolean probing;
    public boolean probeDone;

    /**
     * permissionRequested marks an outstanding request with code 41, and permissionDismissed marks
     * one the user turned down; while either is set, checkFirmwareProbe makes no new connect
     * attempt until permissionsAccess clears both.
     */
    public boolean permissionRequested;
    public boolean permissionDismissed;
    /**
     * Ensures the location settings screen is opened at most once for this activity instance.
     */
    private boolean locationSettingsOpened;
    /**
     * True only when the last probe found an update and the controller was ready at that moment.
     */
    public boolean probeAlive;
    /**
     * Set while an update is loading or writing; most refresh paths and the status receiver do
     * nothing while it is true.
     */
    public boolean otaWriting;
    /**
     * True when this screen put FrApplication into OTA mode for the device, so the screen knows it
     * must switch that mode off again.
     */
    public boolean sharedOtaRequested;
    /**
     * Set while a queued reconnect waits for a bleStatus broadcast or the 8 s connectTimeoutTask.
     */
    public boolean connectWaiting;
    public boolean updatable;
    /**
     * Holds the buildProbeKey result of the last probe; a changed BLE name, server version or URL
     * no longer matches it and forces a new probe.
     */
    public String lastProbeKey;
    public BleOtaController otaController;
    public FirmwareDownloadHelper downloadHelper;
    /**
     * Device firmware version as the packed integer the controller reports;
     * FirmwareVersionUtils.formatVersion turns it into text.
     */
    public Integer packedVersion;
    /**
     * Version from the server, or "1.0.0" when the server sends none (set in checkFirmwareProbe).
     */
    public String serverVersion;
    public String firmwareUrl;
    /**
     * Downloaded firmware package; releaseOtaResources clears it, and startOta checks that the
     * file exists before loading it.
     */
    public File firmwareFile;
    /**
     * When true and no update is writing, onDestroy passes the connected device to
     * FrApplication.notifyDevice.
     */
    public boolean stopControlNotify = false;

    public Dialog dialog;

    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!ThemeManager.isDarkTheme(this))
                .init();
        // Cancels any pending probe tasks and releases any controller or download; false leaves
        // the cached probe result fields as they are.
        resetProbeState(false);
        // Registered only once, and not exported, so other apps cannot deliver "bleStatus" to it;
        // onDestroy unregisters it.
        if (statusReceiver == null) {
            statusReceiver = new OtaBleStatusReceiver(this);
            IntentFilter filter = new IntentFilter("bleStatus");
            registerReceiver(statusReceiver, filter, RECEIVER_NOT_EXPORTED);
        }

        // A device passed in the intent wins; otherwise the device saved in preferences is used,
        // and that may be null.
        Object deviceExtra = getIntent().getSerializableExtra("deviceBean");
        if (deviceExtra != null) {
            selectedDevice = (DeviceBean) deviceExtra;
        } else {
            selectedDevice = PreferencesUtils.getObject(DeviceBean.class);
        }
        // A locally stored copy replaces a custom device when one exists, so local edits show
        // instead of the passed-in object.
        if (CustomDeviceHelper.isCustomLocalDevice(selectedDevice)) {
            DeviceBean savedCustomDevice = CustomDeviceHelper.loadCustomLocalDevice();
            if (savedCustomDevice != null) {
                selectedDevice = savedCustomDevice;
            }
        }
        devicePresenter = new DevicePresenter(this);
        // With no device the screen closes at once; the receiver registered above is still removed
        // in onDestroy.
        if (selectedDevice == null) {
            finish();
            return;
        }

        // bindDeviceInfo makes rlAutoRecord visible, so the rows must be hidden after it; for
        // custom devices checkFirmwareProbe also hides the firmware row.
        if (CustomDeviceHelper.isCustomLocalDevice(selectedDevice)) {
            bindDeviceInfo(selectedDevice);
            binding.rlAutoRecord.setVisibility(View.GONE);
            binding.rlDeviceCode.setVisibility(View.GONE);
        } else {
            // Local data is bound at once; requestSuccess binds again with the merged server
            // detail when it arrives.
            requestDeviceDetail();
            bindDeviceInfo(selectedDevice);
        }


        binding.ivBack.setOnClickListener(new DeviceMoreClickListener(this, 3));
        binding.rlDeviceName.setOnClickListener(new DeviceMoreClickListener(this, 4));
        binding.rlDeviceCode.setOnClickListener(new DeviceMoreClickListener(this, 5));
        binding.ivCopyCode.setOnClickListener(new DeviceMoreClickListener(this, 6));
        binding.tvDelete.setOnClickListener(new DeviceMoreClickListener(this, 7));
        binding.switchAutoRecord.setOnCheckedChangeListener(new AutoTrainingCheckListener(this));
        binding.rlFirmwareVersion.setOnClickListener(new DeviceMoreClickListener(this, 0));
    }

    @Override
    public final void initView() {
        // Inflated without a parent; the root is installed with setContentView only after every
        // required child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_device_more, null, false);
        // Children are looked up in layout order; the first missing one is reported below
        int id;
        // Each failed lookup leaves the block with id still set to the missing view, and that id
        // is what gets reported.
        bind:
        {
            id = R.id.flOtaContainer;
            FrameLayout flOtaContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flOtaContainer == null) break bind;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break bind;
            id = R.id.ivCopyCode;
            ImageView ivCopyCode = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivCopyCode == null) break bind;
            id = R.id.land_main_layout;
            // land_main_layout, rlDeviceTime, rlTitle and tvTitle are checked only for presence,
            // because the binding constructor takes no field for them.
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.rlAutoRecord;
            LinearLayout rlAutoRecord = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlAutoRecord == null) break bind;
            id = R.id.rlDeviceCode;
            LinearLayout rlDeviceCode = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlDeviceCode == null) break bind;
            id = R.id.rlDeviceName;
            LinearLayout rlDeviceName = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlDeviceName == null) break bind;
            id = R.id.rlDeviceTime;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.rlFirmwareVersion;
            LinearLayout rlFirmwareVersion = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rlFirmwareVersion == null) break bind;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.switchAutoRecord;
            SwitchCompat switchAutoRecord = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchAutoRecord == null) break bind;
            id = R.id.tvCode;
            TextView tvCode = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCode == null) break bind;
            id = R.id.tvDelete;
            TextView tvDelete = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDelete == null) break bind;
            id = R.id.tvFirmwareAction;
            BLTextView tvFirmwareAction = (BLTextView) ViewBindings.findChildViewById(view, id);
            if (tvFirmwareAction == null) break bind;
            id = R.id.tvFirmwareVersion;
            TextView tvFirmwareVersion = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvFirmwareVersion == null) break bind;
            id = R.id.tvName;
            TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvName == null) break bind;
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTime == null) break bind;
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            // The layout root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            FrameLayout root = (FrameLayout) view;
            binding = new ActivityDeviceMoreBinding(root, flOtaContainer, ivBack, ivCopyCode, rlAutoRecord,
                    rlDeviceCode, rlDeviceName, rlFirmwareVersion, switchAutoRecord, tvCode, tvDelete,
                    tvFirmwareAction, tvFirmwareVersion, tvName, tvTime);
            setContentView(root);
            // Returning here skips the error below, which is reached only through a break.
            return;
        }
        // Reports the resource name of the first missing id.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Closes the OTA flow. allow true is handled as a finished update: the restart is marked and a
     * done toast is shown. allow false shows the server version and, if the device is still
     * connected, posts DeviceMoreFirmwareTask 3 after 1500 ms. Either way all probe state, the
     * controller, the download and the application's OTA mode are cleared.
     */
    @Override
    public final void onConfirmEnabled(boolean allow) {
        removeOtaFragment();
        // The name is captured before the state is cleared, so restart marking can still use it.
        String cancelledBleName = selectedDevice != null ? selectedDevice.getBleName() : null;
        probing = false;
        probeDone = false;
        packedVersion = null;
        updatable = false;
        lastProbeKey = null;
        mainHandler.removeCallbacks(probeStartTask);
        mainHandler.removeCallbacks(probeTimeoutTask);
        if (otaController != null) {
            otaController.release(true);
            otaController = null;
        }
        if (downloadHelper != null) {
            Call call = downloadHelper.activeCall;
            if (call != null) {
                call.cancel();
            }
            downloadHelper.activeCall = null;
            downloadHelper = null;
        }
        firmwareFile = null;
        probeAlive = false;
        otaWriting = false;
        // The flag is read before it is reset; OTA mode is left only if this screen entered it.
        boolean hadSharedOta = sharedOtaRequested;
        sharedOtaRequested = false;
        if (hadSharedOta && FrApplication.instance != null) {
            // After success the name goes into restartMarkedNames and a battery value of -1 is
            // broadcast for it; the log notes that the device reports again after it restarts and
            // reconnects.
            if (allow && !TextUtils.isEmpty(cancelledBleName)) {
                FrApplication.instance.restartMarkedNames.add(cancelledBleName);
                FrApplication.instance.broadcastBattery(-1, cancelledBleName);
                YhLog.logInfo("[BLE电量] 升级成功，等待重启重连后由设备上报 name=" + cancelledBleName);
            }
            FrApplication.instance.setOtaMode(null, false);
        }
        binding.tvFirmwareAction.setVisibility(View.GONE);
        if (allow) {
            // After success, the normalized server version is shown as the device's new version.
            binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(serverVersion));
            ToastUtils.show2(getString(R.string.label_device_ota_done_tip), 1);
        } else {
            binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(serverVersion));
            if (selectedDevice != null && isBleDeviceRegistered(selectedDevice)) {
                mainHandler.postDelayed(new DeviceMoreFirmwareTask(this, 3), 1500L);
            }
        }
    }

    /**
     * Starts writing. It needs a ready controller, otherwise the fragment shows a generic failure.
     * It loads the cached file if that file still exists; if not, it downloads again from
     * firmwareUrl through OtaFirmwareDownloadListener. The transfer itself starts in
     * OtaControllerCallback.onFinished, which acts only while otaWriting is true.
     */
    @Override
    public final void startOta() {
        if (otaController == null || !otaController.isReady()) {
            FirmwareOtaFragment e = getOtaFragment();
            if (e != null) {
                e.showErrorDialog(getString(R.string.label_device_ota_fail_generic));
            }
            return;
        }
        // Set before loading, so onFinished starts the transfer and refresh paths stay idle
        // meanwhile.
        otaWriting = true;
        if (packedVersion != null) {
            FirmwareOtaFragment e = getOtaFragment();
            if (e != null) {
                e.showVersion(packedVersion);
            }
        }
        if (firmwareFile != null && firmwareFile.exists()) {
            YhLog.logInfo("OTA loadOtaData then wait READY, file=" + firmwareFile.getAbsolutePath());
            otaController.loadOtaFile(firmwareFile);
        } else {
            YhLog.logError("OTA cached firmware missing, re-download before load");
            if (TextUtils.isEmpty(firmwareUrl)) {
                FirmwareOtaFragment e = getOtaFragment();
                if (e != null) {
                    e.showErrorDialog(getString(R.string.label_device_ota_fail_no_package));
                }
                // Cleared so that later probes and refreshes are not blocked by an update that
                // never began.
                otaWriting = false;
                return;
            }
            downloadHelper = new FirmwareDownloadHelper(this);
            downloadHelper.download(firmwareUrl, serverVersion, new OtaFirmwareDownloadListener(this));
        }
    }

    /**
     * Clears the badge and probe result and shows the server version; unlike resetProbeState, it
     * keeps the controller and OTA mode.
     */
    public final void resetOtaState() {
        updatable = false;
        packedVersion = null;
        probeAlive = false;
        lastProbeKey = null;
        binding.tvFirmwareAction.setVisibility(View.GONE);
        binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(serverVersion));
    }

    /**
     * With a version, the device version is shown and the badge depends on the state. Older than
     * serverVersion with a URL, while the probe is alive and the controller is ready, gives
     * "updatable". Older but not ready hides the badge. Not older gives "latest". A null version
     * shows serverVersion with no badge.
     */
    public final void refreshVersionDisplay(Integer version) {
        if (version == null) {
            updatable = false;
            binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(serverVersion));
            binding.tvFirmwareAction.setVisibility(View.GONE);
            return;
        }
        String deviceVersion = FirmwareVersionUtils.formatVersion(version);
        binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(deviceVersion));
        boolean remoteNewer = FirmwareVersionUtils.isOlderThan(version, serverVersion) && !TextUtils.isEmpty(firmwareUrl);
        boolean ready = probeAlive && otaController != null && otaController.isReady();
        updatable = remoteNewer && ready;
        // The badge is made visible first; only the newer-but-not-ready case hides it again below.
        binding.tvFirmwareAction.setVisibility(View.VISIBLE);
        if (updatable) {
            binding.tvFirmwareAction.setText(R.string.label_device_firmware_updatable);
        } else if (remoteNewer) {
            binding.tvFirmwareAction.setVisibility(View.GONE);
        } else {
            binding.tvFirmwareAction.setText(R.string.label_device_firmware_latest);
        }
    }

    /**
     * Example: BLE name "A1", server version "2.0.1" and no URL give "A1|2.0.1|"; a null device
     * leaves the name part empty.
     */
    public final String buildProbeKey(DeviceBean deviceBean) {
        String bleName = deviceBean != null ? deviceBean.getBleName() : "";
        String version = TextUtils.isEmpty(serverVersion) ? "" : serverVersion;
        String url = TextUtils.isEmpty(firmwareUrl) ? "" : firmwareUrl;
        return bleName + "|" + version + "|" + url;
    }

    public final void cancelConnectTimeout() {
        connectWaiting = false;
        mainHandler.removeCallbacks(connectTimeoutTask);
    }

    /**
     * Needs both a visible container and an attached fragment with the tag; either one alone
     * returns false.
     */
    public final boolean isOtaFragmentShowing() {
        return binding.flOtaContainer.getVisibility() == View.VISIBLE
                && getOtaFragment() != null;
    }

    /**
     * Always cancels the probe tasks and releases the controller, the download and the
     * application's OTA mode; true also forgets the last result and key.
     */
    public final void resetProbeState(boolean clearResult) {
        probing = false;
        if (clearResult) {
            probeDone = false;
            packedVersion = null;
            updatable = false;
            lastProbeKey = null;
        }
        mainHandler.removeCallbacks(probeStartTask);
        mainHandler.removeCallbacks(probeTimeoutTask);
        releaseOtaResources(true);
    }

    /**
     * Records the key and shows "checking". It puts FrApplication into OTA mode for the device's
     * BLE name, then fires probeStartTask after 350 ms.
     */
    public final void startProbe(String probeKey) {
        lastProbeKey = probeKey;
        probeDone = false;
        probing = true;
        probeAlive = false;
        updatable = false;
        binding.tvFirmwareAction.setVisibility(View.GONE);
        binding.tvFirmwareVersion.setText(R.string.label_device_firmware_checking);
        mainHandler.removeCallbacks(probeStartTask);
        mainHandler.removeCallbacks(probeTimeoutTask);
        // false keeps the application's OTA mode, because it is set again right below.
        releaseOtaResources(false);
        if (selectedDevice != null && !TextUtils.isEmpty(selectedDevice.getBleName()) && FrApplication.instance != null) {
            FrApplication.instance.setOtaMode(selectedDevice.getBleName(), true);
            sharedOtaRequested = true;
        }
        YhLog.logInfo("firmware probe: start after 350ms");
        mainHandler.postDelayed(probeStartTask, 350L);
    }

    /**
     * Decides what the firmware row shows for a device. Unsupported or custom devices hide the
     * row. Disconnected devices get a reconnect attempt. Connected devices reuse a matching
     * result, wait for a running probe, or start a new one.
     */
    public final void checkFirmwareProbe(DeviceBean deviceBean) {
        // Only protocols 2 and 3 support firmware checks; any other value, a null device or a
        // custom device resets everything.
        if (deviceBean == null || (deviceBean.getProtocol() != 2
                && deviceBean.getProtocol() != 3)
                || CustomDeviceHelper.isCustomLocalDevice(deviceBean)) {
            cancelConnectTimeout();
            binding.rlFirmwareVersion.setVisibility(View.GONE);
            resetProbeState(true);
            return;
        }
        // Nothing may change while an update is writing or its screen is open.
        if (otaWriting || isOtaFragmentShowing()) {
            return;
        }
        binding.rlFirmwareVersion.setVisibility(View.VISIBLE);
        String newVersion = deviceBean != null ? deviceBean.getFirmwareVersion() : null;
        String newUrl = deviceBean != null ? deviceBean.getFirmwareUrl() : null;
        serverVersion = TextUtils.isEmpty(newVersion) ? "1.0.0" : newVersion;
        firmwareUrl = newUrl;
        // Not connected: a reconnect is tried only with a BLE name, a firmware URL, no pending
        // wait and granted permissions; anything missing shows the server version instead.
        if (!isBleDeviceRegistered(deviceBean)) {
            if (selectedDevice == null || TextUtils.isEmpty(selectedDevice.getBleName())) {
                resetOtaState();
                return;
            }
            if (TextUtils.isEmpty(firmwareUrl)) {
                resetOtaState();
                return;
            }
            // A wait already in progress keeps "checking" on screen and does not queue a second
            // reconnect.
            if (connectWaiting) {
                binding.tvFirmwareVersion.setText(R.string.label_device_firmware_checking);
                binding.tvFirmwareAction.setVisibility(View.GONE);
                return;
            }
            // The flags come first in the condition, so a pending or dismissed request does not
            // show the permission prompt again.
            if (permissionDismissed || permissionRequested
                    || !hasBleStartPermissionAndNotify()) {
                resetOtaState();
                return;
            }
            // The wait ends through a bleStatus broadcast to OtaBleStatusReceiver or through
            // connectTimeoutTask after 8000 ms.
            connectWaiting = true;
            updatable = false;
            packedVersion = null;
            probeAlive = false;
            lastProbeKey = null;
            releaseOtaResources(true);
            binding.tvFirmwareAction.setVisibility(View.GONE);
            binding.tvFirmwareVersion.setText(R.string.label_device_firmware_checking);
            mainHandler.removeCallbacks(connectTimeoutTask);
            mainHandler.postDelayed(connectTimeoutTask, 8000L);
            YhLog.logInfo("BLE OTA connect start product_code=" + selectedDevice.getProductCode()
                    + " ble_name=" + selectedDevice.getBleName()
                    + " timeout=8.0");
            try {
                FrApplication.instance.queueReconnectDevices(Collections.singletonList(selectedDevice), true, false);
            } catch (SecurityException e) {
                // Missing Bluetooth permission at run time cancels the wait and falls back to the
                // server version.
                YhLog.logError("BLE OTA connect SecurityException: " + e.getMessage());
                cancelConnectTimeout();
                resetOtaState();
            }
            return;
        }
        // Connected: any pending connect timeout is no longer needed.
        cancelConnectTimeout();
        String key = buildProbeKey(deviceBean);
        // The last result is reused only when the key still matches and the same controller is
        // still ready; otherwise the device is probed again.
        if (probeDone && packedVersion != null && probeAlive
                && key.equals(lastProbeKey)
                && otaController != null && otaController.isReady()) {
            refreshVersionDisplay(packedVersion);
            return;
        }
        // A probe for the same key is already running; a different key replaces it through
        // startProbe.
        if (probing && key.equals(lastProbeKey)) {
            return;
        }
        startProbe(key);
    }

    /**
     * The remark takes priority over the name. Auto-record is on only when autoTrainingLog equals
     * 1. After init has registered AutoTrainingCheckListener, setChecked here calls it whenever
     * the value changes.
     */
    public final void bindDeviceInfo(DeviceBean selectedDevice) {
        if (selectedDevice == null) return;

        if (!TextUtils.isEmpty(selectedDevice.getRemark())) {
            binding.tvName.setText(selectedDevice.getRemark());
        } else {
            binding.tvName.setText(selectedDevice.getName());
        }
        binding.tvCode.setText(selectedDevice.getProductCode());
        binding.tvTime.setText(selectedDevice.getCreatedAt());
        binding.rlAutoRecord.setVisibility(View.VISIBLE);
        boolean checked = selectedDevice.getAutoTrainingLog() == 1;
        binding.switchAutoRecord.setChecked(checked);

        checkFirmwareProbe(selectedDevice);
    }

    public final FirmwareOtaFragment getOtaFragment() {
        return (FirmwareOtaFragment) getSupportFragmentManager().findFragmentByTag("FirmwareOtaFragment");
    }

    /**
     * A null version keeps the earlier packedVersion. probeAlive becomes true only when an update
     * was found and the controller is ready, and any download in progress is cancelled.
     */
    public final void onProbeResult(Integer version, boolean updatable) {
        probeDone = true;
        probing = false;
        if (version != null) {
            packedVersion = version;
        }
        boolean ready = updatable && otaController != null && otaController.isReady();
        probeAlive = ready;
        YhLog.logInfo("firmware probe done packed=" + packedVersion
                + ", probeAlive=" + probeAlive + ", server=" + serverVersion);
        mainHandler.removeCallbacks(probeStartTask);
        mainHandler.removeCallbacks(probeTimeoutTask);
        if (downloadHelper != null) {
            Call call = downloadHelper.activeCall;
            if (call != null) {
                call.cancel();
            }
            downloadHelper.activeCall = null;
            downloadHelper = null;
        }
        // No usable update: the controller and OTA mode are released, but probeDone and
        // packedVersion stay, so the device version is still shown below.
        if (!probeAlive) {
            firmwareFile = null;
            resetProbeState(false);
        }
        refreshVersionDisplay(packedVersion);
    }

    /**
     * Kept as fields so that exactly these instances can be removed from mainHandler.
     */
    public final DeviceMoreFirmwareTask probeStartTask = new DeviceMoreFirmwareTask(this, 0);

    public final DeviceMoreFirmwareTask probeTimeoutTask = new DeviceMoreFirmwareTask(this, 1);

    public final DeviceMoreFirmwareTask connectTimeoutTask = new DeviceMoreFirmwareTask(this, 2);

    /**
     * Used when the controller fails after a finished probe: the badge goes, the last known device
     * version stays on screen, and everything including OTA mode is released.
     */
    public final void onOtaSessionLost() {
        YhLog.logError("OTA idle session lost, clear updatable badge");
        updatable = false;
        probeAlive = false;
        probeDone = false;
        probing = false;
        binding.tvFirmwareAction.setVisibility(View.GONE);
        if (packedVersion != null) {
            binding.tvFirmwareVersion.setText(FirmwareVersionUtils.normalizeVersion(FirmwareVersionUtils.formatVersion(packedVersion)));
        }
        releaseOtaResources(true);
    }

    /**
     * Only true leaves the application's OTA mode; the controller and any download are released
     * either way.
     */
    public final void releaseOtaResources(boolean clearSharedMode) {
        probeAlive = false;
        otaWriting = false;
        firmwareFile = null;
        if (otaController != null) {
            otaController.release(true);
            otaController = null;
        }
        if (downloadHelper != null) {
            Call call = downloadHelper.activeCall;
            if (call != null) {
                call.cancel();
            }
            downloadHelper.activeCall = null;
            downloadHelper = null;
        }
        if (clearSharedMode && sharedOtaRequested && FrApplication.instance != null) {
            FrApplication.instance.setOtaMode(null, false);
            sharedOtaRequested = false;
        }
    }

    /**
     * Sends {"id": deviceId}; the answer comes back through requestSuccess with function name
     * "deviceDetail".
     */
    public final void requestDeviceDetail() {
        if (selectedDevice != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("id", selectedDevice.getId());
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            devicePresenter.getDeviceDetail(params);
        }
    }

    /**
     * commitAllowingStateLoss lets this run after the state has been saved, for example from
     * onDestroy.
     */
    public final void removeOtaFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FirmwareOtaFragment fragment = getOtaFragment();
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        binding.flOtaContainer.setVisibility(View.GONE);
        otaWriting = false;
    }

    /**
     * While the OTA fragment is present, back never leaves the screen; it closes the flow as not
     * allowed only once the fragment's isCancelled is set.
     */
    @Override
    public final void onBackPressed() {
        FirmwareOtaFragment otaFragment = getOtaFragment();
        if (otaFragment != null) {
            if (otaFragment.isCancelled) {
                onConfirmEnabled(false);
            }
            return;
        }
        super.onBackPressed();
    }

    public final void copyDeviceCode() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the code text as shown, trimmed of surrounding spaces.
        clipboardManager.setText(binding.tvCode.getText().toString().trim());
        ToastUtils.show2(getString(R.string.label_copy_tip), 1);
    }

    @Override
    public final void onDestroy() {
        cancelConnectTimeout();
        // Any exception from unregistering is ignored, and the field is cleared either way.
        if (statusReceiver != null) {
            try {
                unregisterReceiver(statusReceiver);
            } catch (Exception ignored) {
            }
            statusReceiver = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        // An update that is still writing keeps its fragment and state; otherwise the flow is torn
        // down and OTA mode is left.
        if (!otaWriting) {
            removeOtaFragment();
            resetProbeState(true);
        }
        YhLog.logInfo("onDestroy otaWriting=" + otaWriting
                + " isStopControlNotify=" + stopControlNotify
                + " selectDevice!=null=" + (selectedDevice != null));
        if (!otaWriting && stopControlNotify && selectedDevice != null) {
            FrApplication application = FrApplication.instance;
            if (TextUtils.isEmpty(selectedDevice.getBleName())) {
                YhLog.logInfo("notifyDevice skip: deviceBean null or empty bleName");
            } else {
                BleDevice device = FrApplication.findConnectedDevice(selectedDevice.getBleName());
                YhLog.logInfo("notifyDevice bleName=" + selectedDevice.getBleName()
                        + " connected=" + (device != null));
                application.notifyDevice(device);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (otaWriting || isOtaFragmentShowing() || connectWaiting) {
            return;
        }
        if (selectedDevice != null
                && (selectedDevice.getProtocol() == 2
                || selectedDevice.getProtocol() == 3)
                && !CustomDeviceHelper.isCustomLocalDevice(selectedDevice)) {
            checkFirmwareProbe(selectedDevice);
        }
    }

    @Override
    public final void permissionsAccess(int type) {
        super.permissionsAccess(type);
        // 41 is the request code used by hasBleStartPermissionAndNotify; on a grant both flags
        // clear and the check runs again.
        if (type != 41) {
            return;
        }
        permissionRequested = false;
        permissionDismissed = false;
        if (isFinishing() || isDestroyed() || selectedDevice == null) {
            return;
        }
        checkFirmwareProbe(selectedDevice);
    }

    @Override
    public final void permissionsDismiss(int type) {
        super.permissionsDismiss(type);
        if (type != 41) {
            return;
        }
        // A dismissal blocks further connect attempts until a later grant arrives with code 41.
        permissionRequested = false;
        permissionDismissed = true;
        resetOtaState();
    }

    @Override
    public final void requestSuccess(Object response) {
        // "deviceDetail" merges server fields into the local device and binds again, which re-runs
        // checkFirmwareProbe. "delDevice" closes the screen. Any other result fetches the detail
        // again and asks the device list to refresh.
        if (response instanceof DeviceResult) {
            DeviceResult dr = (DeviceResult) response;
            if (dr.getData() != null && dr.getFunctionName().equals("deviceDetail")) {
                DeviceBean local = this.selectedDevice;
                DeviceBean remote = dr.getData();
                if (local != null && remote != null) {
                    // String fields are copied only when non-empty, so a blank server value keeps
                    // the local one.
                    if (remote.getId() > 0) local.setId(remote.getId());
                    if (!TextUtils.isEmpty(remote.getRemark()))
                        local.setRemark(remote.getRemark());
                    if (!TextUtils.isEmpty(remote.getCreatedAt()))
                        local.setCreatedAt(remote.getCreatedAt());
                    if (!TextUtils.isEmpty(remote.getUpdatedAt()))
                        local.setUpdatedAt(remote.getUpdatedAt());
                    if (!TextUtils.isEmpty(remote.getProductCode()))
                        local.setProductCode(remote.getProductCode());
                    // Always copied, unlike the fields around it.
                    local.setAutoTrainingLog(remote.getAutoTrainingLog());
                    // Firmware fields are copied whenever they are not null, even when empty; an
                    // empty URL then stops the probe path.
                    if (remote.getFirmwareVersion() != null)
                        local.setFirmwareVersion(remote.getFirmwareVersion());
                    if (remote.getFirmwareUrl() != null)
                        local.setFirmwareUrl(remote.getFirmwareUrl());
                }
                TrainingSessionTracker.updateDevice(selectedDevice);
                PreferencesUtils.putObject(selectedDevice);
                // The merged device is saved and bound again, so the firmware check runs with the
                // server version and URL.
                bindDeviceInfo(selectedDevice);
            } else if (dr.getData() != null && dr.getFunctionName().equals("delDevice")) {
                ToastUtils.show2(getString(R.string.label_dynamic_status_deleted), 1);
                sendBroadcast(new Intent("update_device_list"));
                finish();
            } else {
                requestDeviceDetail();
                sendBroadcast(new Intent("update_device_list"));
            }
        }
    }

    @Override
    public final void requestFail(int code, String msg) {

    }

    /**
     * Checks location services (below Android 12), the Bluetooth permissions and the adapter state.
     * Marks a pending permission request when the permissions are not granted yet.
     */
    private boolean hasBleStartPermissionAndNotify() {
        // Both the location check and the permission set depend on the SDK level.
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Android 12, BLE needs location services on. The settings screen is opened once and
        // the check fails.
        if (sdkInt < Build.VERSION_CODES.S) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null || !(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                if (!locationSettingsOpened) {
                    locationSettingsOpened = true;
                    ToastUtils.show2(getString(R.string.label_gps_notify_msg), 1);
                    try {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } catch (Exception ignored) {
                    }
                }
                // Still false after the settings screen opens; onResume runs the check again when
                // the user comes back.
                return false;
            }
        }
        // From Android 12 the newer Bluetooth permissions are requested; below it, the older
        // Bluetooth permissions plus location.
        String[] permission = sdkInt >= Build.VERSION_CODES.S
                ? new String[]{"android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // When this returns false the request stays pending, and its answer arrives in
        // permissionsAccess or permissionsDismiss with code 41.
        if (!requestPermissions(41, permission, this.getString(R.string.label_ble_permission_tip))) {
            permissionRequested = true;
            return false;
        }
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing or switched-off adapter also returns false, so checkFirmwareProbe shows
            // the server version instead.
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        } catch (SecurityException e) {
            YhLog.logError("BLE adapter check SecurityException: " + e.getMessage());
            return false;
        }
    }
}
