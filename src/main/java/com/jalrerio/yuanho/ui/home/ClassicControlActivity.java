/*
 * Drives the classic-mode screen. init loads the devices from preferences and builds the group
 * tabs and special buttons through ClassicDeviceMerger. It wires all four adapters to one shared
 * ClassicControlListener. Running modes are kept in activeModes and, per tab, in selectedModeMap,
 * and the grid and the running-mode row are rebuilt from those. Recording is a small state machine
 * driven by setRecordState, a one-second tick on frequencyHandler and the FrequencyPresenter's
 * replies. Leaving stops the record clock and posts a channel-by-channel stop sequence on handler.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityClassicControlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.home.classic.ClassicActiveModeAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicActiveModeItem;
import com.jalrerio.yuanho.ui.home.classic.ClassicDeviceMerger;
import com.jalrerio.yuanho.ui.home.classic.ClassicGroupTab;
import com.jalrerio.yuanho.ui.home.classic.ClassicGroupTabAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicModeGridAdapter;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButtonAdapter;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Classic mode for the selected devices (at most two): one tab per named button group of each
 * device, a grid of that group's modes (one running mode per group, sent on channel group + 1),
 * the running modes, the special buttons (heating, shock...) at the chosen level, close-all, and
 * recording what is sent as a frequency (record states: 0 idle, 1 recording, 2 saving, 3 saved).
 */
public class ClassicControlActivity extends BaseActivity implements IBaseView {
    public static final int DEFAULT_FLAG = 0;
    /** The preset stop codes of the three channels of a 1078 device. */
    public static final String[] PRESET_STOP_COMMANDS = {"30", "40", "50"};

    public ActivityClassicControlBinding binding;
    /**
     * Main-looper handler that ClassicStopCommandRunnable reposts itself on, 500 ms apart,
     * including after onDestroy has run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Message 1 is the recording clock's tick, once a second. */
    public Handler frequencyHandler;
    public FrequencyPresenter presenter;
    /**
     * Starts as the devices saved under "homeSelectedDevices". When that list is empty, init falls
     * back to the stored current device.
     */
    public ArrayList<DeviceBean> devices = new ArrayList<>();
    /**
     * The modes now running, in the order they were added. refreshActiveModes copies this list
     * into the running-mode row, so change this list first and then refresh.
     */
    public final ArrayList<ClassicActiveModeItem> activeModes = new ArrayList<>();
    /**
     * Maps a tab's buildKey() to the grid positions marked as running in that tab. selectGroupTab
     * copies the set into the grid, and clearActiveMode removes positions from it.
     */
    public final Map<String, Set<Integer>> selectedModeMap = new HashMap<>();
    /**
     * Keys, from ClassicSpecialButtonAdapter.keyOf, of the special buttons that are switched on.
     * adjustLevel resends the new level only to these.
     */
    public final HashSet<String> selectedSpecialKeys = new HashSet<>();
    public final ArrayList<CloseAllCommand> closeAllCommands = new ArrayList<>();
    public Runnable closeAllRunnable;
    public int closeAllIndex;
    /**
     * Next channel index for ClassicStopCommandRunnable, which reads and advances it on this
     * activity. onDestroy sets it to 0 before posting the runnable.
     */
    public int stopCommandIndex;
    public ClassicActiveModeAdapter activeModeAdapter;
    public ClassicGroupTabAdapter groupTabAdapter;
    public ClassicModeGridAdapter modeGridAdapter;
    public ClassicSpecialButtonAdapter specialAdapter;
    /** The special buttons' level, 1 to 10. */
    public int level = 5;
    /**
     * One of 0 to 3. It is written only through setRecordState, which also redraws the panel.
     */
    public int recordState;
    /**
     * Seconds since recording started. onRecordTick advances it and shows it as mm:ss.
     */
    public int recordSeconds;
    /**
     * Id of the saved frequency from the addFrequency reply. It is null before a save and after a
     * reset.
     */
    public Integer recordId;
    public ArrayList<String> frequencies = new ArrayList<>();
    public ArrayList<String> durations = new ArrayList<>();
    /**
     * Registered in init and unregistered in onDestroy. The field is set to null afterwards, and
     * the null check there keeps it from being unregistered twice.
     */
    public BleStatusReceiver bleStatusReceiver;

    /** One stop command of close-all: a device (null for the stored one), its channel and code. */
    public static final class CloseAllCommand {
        public final DeviceBean device;
        public final int type;
        public final String command;

        public CloseAllCommand(DeviceBean device, int type, String command) {
            this.device = device;
            this.type = type;
            this.command = command;
        }
    }

    /** Redraws the screen when a device connects or drops. */
    public final class BleStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new UiActionRunnable(ClassicControlActivity.this, 3));
        }
    }

    @Override
    public void initView() {
        binding = ActivityClassicControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 2));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new FrequencyPresenter(this);
        // Because this is a separate handler, its removeMessages(1) calls leave the runnables
        // posted on handler alone.
        frequencyHandler = new Handler(Looper.getMainLooper(), this::onRecordTick);
        closeAllRunnable = new ActionRunnable(0, this, closeAllCommands);

        devices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        // A stored device is added only when it exists and has a non-empty product code. With
        // neither source, the list stays empty.
        if (devices.isEmpty()) {
            DeviceBean current = PreferencesUtils.getObject(DeviceBean.class);
            if (current != null && !TextUtils.isEmpty(current.getProductCode())) {
                devices.add(current);
            }
        }

        // This one listener instance serves the running-mode, tab, grid and special-button
        // adapters below.
        ClassicControlListener listener = new ClassicControlListener(this);
        activeModeAdapter = new ClassicActiveModeAdapter();
        activeModeAdapter.callback = listener;
        binding.rvActiveModes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvActiveModes.setAdapter(activeModeAdapter);

        groupTabAdapter = new ClassicGroupTabAdapter();
        groupTabAdapter.callback = listener;
        groupTabAdapter.selectable = true;
        groupTabAdapter.tabs.addAll(ClassicDeviceMerger.buildGroupTabs(devices));
        binding.rvGroupTabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvGroupTabs.setAdapter(groupTabAdapter);

        modeGridAdapter = new ClassicModeGridAdapter();
        modeGridAdapter.callback = listener;
        binding.rvModeGrid.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvModeGrid.setAdapter(modeGridAdapter);

        specialAdapter = new ClassicSpecialButtonAdapter();
        specialAdapter.listener = listener;
        specialAdapter.items.addAll(ClassicDeviceMerger.buildSpecialButtons(devices));
        binding.rvSpecial.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvSpecial.setAdapter(specialAdapter);
        // The special row is hidden outright when the devices offer no special buttons.
        binding.rvSpecial.setVisibility(specialAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);

        binding.tvCloseAll.setOnClickListener(new ClassicControlClickListener(this, 0));
        binding.ivBack.setOnClickListener(new ClassicControlClickListener(this, 1));
        binding.tvRecordStart.setOnClickListener(new ClassicControlClickListener(this, 2));
        binding.ivRecord.setOnClickListener(new ClassicControlClickListener(this, 3));
        binding.tvMinus.setOnClickListener(new ClassicControlClickListener(this, 4));
        binding.tvPlus.setOnClickListener(new ClassicControlClickListener(this, 5));
        binding.tvSuction.setOnClickListener(new ClassicControlClickListener(this, 6));
        binding.recordLayout.stopButton.setOnClickListener(new ClassicControlClickListener(this, 7));
        binding.recordLayout.viewText.setOnClickListener(new ClassicControlClickListener(this, 8));
        binding.recordLayout.deleteText.setOnClickListener(new ClassicControlClickListener(this, 9));

        bleStatusReceiver = new BleStatusReceiver();
        // RECEIVER_NOT_EXPORTED means only broadcasts sent within this app reach the receiver.
        ContextCompat.registerReceiver(this, bleStatusReceiver, new IntentFilter("bleStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);

        binding.tvLevel.setText(String.valueOf(level));
        // Tab 0 is selected only after the adapters are attached. With no tabs the selection is
        // left alone, and the grid is filled only if getSelectedTab returns a tab.
        selectGroupTab(0);
        // refreshUi applies record state 0 here, which hides the recording panel and sets the
        // clock text to 00:00.
        refreshUi();
    }

    @Override
    public void onDestroy() {
        if (bleStatusReceiver != null) {
            unregisterReceiver(bleStatusReceiver);
            bleStatusReceiver = null;
        }
        // Cancels the pending clock tick. If recording was still under way (state 1), it also
        // clears FrequencyUtil's shared recording flag.
        frequencyHandler.removeMessages(1);
        if (recordState == 1) {
            FrequencyUtil.getInstance().recording = false;
        }
        // Leaving stops what still runs: each channel of the first multi-channel device in turn.
        if (!activeModes.isEmpty()) {
            for (DeviceBean device : devices) {
                if (isMultiChannel(device)) {
                    // The runnable starts at whatever index it finds, so 0 makes channel 1 go
                    // first.
                    stopCommandIndex = 0;
                    handler.post(new ClassicStopCommandRunnable(this, device));
                    break;
                }
            }
        }
        super.onDestroy();
    }

    /** Devices with three button groups (or a 1078) are stopped channel by channel. */
    public static boolean isMultiChannel(DeviceBean device) {
        // Null counts as single-channel. For a non-1078 device with classic groups A, B and C the
        // result is true; with two groups or no classic data it is false.
        if (device == null) {
            return false;
        }
        if (usesPresetStopCommands(device)) {
            return true;
        }
        return device.getClassic() != null && device.getClassic().getGroups() != null && device.getClassic().getGroups().size() >= 3;
    }

    /** The stop code of each channel: the preset ones of a 1078, else each group's first button's. */
    public static String[] getStopCommands(DeviceBean device) {
        if (usesPresetStopCommands(device)) {
            return getPresetStopCommands(device);
        }
        // Any device that is not a 1078 must have classic data with a group list. At most three
        // codes are built. A group that is null or has no buttons contributes "00", so later
        // channels keep their positions. Example: groups [A, empty, C] give {A's first stop, "00",
        // C's first stop}, and a device with two groups gives two codes.
        ArrayList<ButtonGroupBean> groups = device.getClassic().getGroups();
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < groups.size() && i < 3; i++) {
            ButtonGroupBean group = groups.get(i);
            if (group != null && group.getButtons() != null && !group.getButtons().isEmpty()) {
                codes.add(group.getButtons().get(0).getStopCommand());
            } else {
                codes.add("00");
            }
        }
        return codes.toArray(new String[0]);
    }

    public static boolean usesPresetStopCommands(DeviceBean device) {
        return BleUtils.isProduct1078(device);
    }

    public static String[] getPresetStopCommands(DeviceBean device) {
        // Returns a fresh array each time, so a caller changing the result cannot alter
        // PRESET_STOP_COMMANDS.
        return PRESET_STOP_COMMANDS.clone();
    }

    /** A BLE device must be connected before a command goes out; else a toast says so. */
    public final boolean checkConnected(DeviceBean device) {
        if (isDeviceReady(device)) {
            return true;
        }
        ToastUtils.show2(getString(R.string.label_classic_not_connected), 1);
        return false;
    }

    public final boolean isDeviceReady(DeviceBean device) {
        // Same check as checkConnected but silent. adjustLevel uses it to skip devices that are
        // not ready without showing a toast.
        return BleUtils.isBleReady(device);
    }

    /** Shows the modes of a group tab with this tab's running mode marked. */
    public final void selectGroupTab(int position) {
        // An out-of-range position keeps the current tab, but the grid is still rebuilt from
        // whichever tab is selected.
        if (position >= 0 && position < groupTabAdapter.tabs.size()) {
            groupTabAdapter.selectedIndex = position;
            groupTabAdapter.notifyDataSetChanged();
        }
        ClassicGroupTab tab = groupTabAdapter.getSelectedTab();
        // Grid items and marks are cleared first, so a missing tab or a tab without buttons shows
        // an empty grid.
        modeGridAdapter.items.clear();
        modeGridAdapter.selectedPositions.clear();
        if (tab != null && tab.group.getButtons() != null) {
            modeGridAdapter.items.addAll(tab.group.getButtons());
            Set<Integer> selected = selectedModeMap.get(tab.buildKey());
            if (selected != null) {
                // addAll copies the marked positions into the grid's own collection, so later
                // edits to the grid's marks do not change selectedModeMap.
                modeGridAdapter.selectedPositions.addAll(selected);
            }
        }
        modeGridAdapter.notifyDataSetChanged();
    }

    /** Drops every running mode of a device's group (one mode runs per group). */
    public final void removeGroupModes(DeviceBean device, int groupIndex) {
        // Items are matched by ClassicActiveModeItem.groupKey for this device and group. Removing
        // through the iterator avoids a ConcurrentModificationException while deleting inside the
        // loop.
        String groupKey = ClassicActiveModeItem.groupKey(device, groupIndex);
        Iterator<ClassicActiveModeItem> it = activeModes.iterator();
        while (it.hasNext()) {
            if (groupKey.equals(it.next().groupKey)) {
                it.remove();
            }
        }
        refreshActiveModes();
    }

    public final void removeActiveMode(ClassicActiveModeItem item) {
        Iterator<ClassicActiveModeItem> it = activeModes.iterator();
        while (it.hasNext()) {
            // Every item sharing the page key is removed, not just the first one.
            if (item.pageKey.equals(it.next().pageKey)) {
                it.remove();
            }
        }
        refreshActiveModes();
    }

    /** Unmarks a stopped mode in its tab's selection, and in the grid when that tab is shown. */
    public final void syncModeSelection(ClassicActiveModeItem item) {
        // clearActiveMode already unmarks the shown grid, and setSelected then also updates the
        // grid through its own method. Tabs are matched by the same DeviceBean instance (==), not
        // by equals.
        clearActiveMode(item);
        ClassicGroupTab tab = groupTabAdapter.getSelectedTab();
        if (tab != null && tab.device == item.device && tab.index == item.groupIndex) {
            modeGridAdapter.setSelected(item.pageIndex, false);
        }
    }

    /** Forgets a mode's mark in the selection of every tab of its device and group. */
    public final void clearActiveMode(ClassicActiveModeItem item) {
        // Every tab with the same device instance and group index is updated, so the mark is
        // dropped from each of them.
        for (ClassicGroupTab tab : groupTabAdapter.tabs) {
            if (tab.device == item.device && tab.index == item.groupIndex) {
                Set<Integer> selected = selectedModeMap.get(tab.buildKey());
                if (selected != null) {
                    selected.remove(item.pageIndex);
                }
            }
        }
        ClassicGroupTab shown = groupTabAdapter.getSelectedTab();
        // Only the tab on screen has its marks mirrored in the grid, so only then is the grid
        // changed and redrawn.
        if (shown != null && shown.device == item.device && shown.index == item.groupIndex) {
            modeGridAdapter.selectedPositions.remove(item.pageIndex);
            modeGridAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshActiveModes() {
        activeModeAdapter.items.clear();
        activeModeAdapter.items.addAll(activeModes);
        activeModeAdapter.notifyDataSetChanged();
        // The running-mode row is hidden whenever nothing runs.
        binding.rvActiveModes.setVisibility(activeModes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The special button's command at the current level (code level + 10), or its stop. */
    public final void sendSpecialButton(DeviceBean device, ButtonBean button, boolean stop) {
        // At level 5 the command is "15" and at level 10 it is "20"; a stop sends "00". For a
        // button with code C at level 7, the recorded entry is "C:17".
        String command = stop ? "00" : String.valueOf(level + 10);
        BleUtils.sendButtonCommand(button, command);
        FrequencyUtil.getInstance().record(button.getCode() + ":" + command);
    }

    /** Changes the level (1 to 10) and resends it to the running special buttons. */
    public final void adjustLevel(int delta) {
        // The level is clamped to 1..10 before it is compared. At 10, +1 gives 10 again, so the
        // method returns and nothing is sent. At 5, -1 gives 4, and each switched-on special
        // button whose device is ready gets "14".
        int next = Math.max(1, Math.min(10, level + delta));
        if (next == level) {
            return;
        }
        level = next;
        binding.tvLevel.setText(String.valueOf(level));
        for (com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButton item : specialAdapter.items) {
            if (selectedSpecialKeys.contains(ClassicSpecialButtonAdapter.keyOf(item)) && isDeviceReady(item.device)) {
                sendSpecialButton(item.device, item.button, false);
            }
        }
    }

    /** Redraws the tabs and cards after a connection change. */
    public final void refreshUi() {
        // Calling setRecordState with the current state only redraws the recording panel; the
        // state itself does not change.
        groupTabAdapter.notifyDataSetChanged();
        modeGridAdapter.notifyDataSetChanged();
        specialAdapter.notifyDataSetChanged();
        refreshActiveModes();
        setRecordState(recordState);
    }

    public final void startRecord() {
        FrequencyUtil.getInstance().start();
        recordSeconds = 0;
        recordId = null;
        setRecordState(1);
        // Any pending tick is removed before the first one is queued, so starting twice never runs
        // two clocks at once.
        frequencyHandler.removeMessages(1);
        frequencyHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    public final void resetRecord() {
        frequencyHandler.removeMessages(1);
        // Clears FrequencyUtil's shared recording flag; the tick removal above stops the clock.
        FrequencyUtil.getInstance().recording = false;
        recordId = null;
        recordSeconds = 0;
        setRecordState(0);
    }

    public final boolean onRecordTick(Message msg) {
        // A tick counts only in state 1, and only then is the next one queued, so leaving state 1
        // stops the clock after at most one more tick. Example: 75 seconds shows "01:15".
        // Returning true marks every message as handled.
        if (msg.what == 1 && recordState == 1) {
            recordSeconds++;
            binding.recordLayout.timeText.setText(String.format(java.util.Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            frequencyHandler.sendEmptyMessageDelayed(1, 1000L);
        }
        return true;
    }

    /** Shows the recording panel for a state: hidden while idle, stop while recording, actions once saved. */
    public final void setRecordState(int state) {
        recordState = state;
        binding.recordLayout.getRoot().setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        binding.recordLayout.stopButton.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        binding.recordLayout.actionsLayout.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        // States 0 and 3 both pick the saved label. At 0 the panel is hidden, so only state 3
        // shows it. State 0 also resets the clock text.
        int status = state == 1 ? R.string.label_classic_recording : state == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.recordLayout.statusText.setText(status);
        if (state == 0) {
            binding.recordLayout.timeText.setText("00:00");
        }
    }

    @Override
    public void requestSuccess(Object result) {
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        // An addFrequency reply keeps the returned id (null when the reply has no data) and moves
        // to saved. A delFrequency reply resets to idle, and any other reply is ignored.
        if ("addFrequency".equals(frequencyResult.getFunctionName())) {
            recordId = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
            setRecordState(3);
        } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
            resetRecord();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed save drops the recording and goes back to idle.
        if (recordState == 2) {
            resetRecord();
        }
        // The message is shown for every failure, whatever the record state.
        ToastUtils.show2(message, 1);
    }
}
