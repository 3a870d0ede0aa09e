package com.jalrerio.yuanho.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivitySwipeBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.home.classic.ClassicGroupTab;
import com.jalrerio.yuanho.ui.home.classic.ClassicUiHelper;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.LiveSuitLines;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.UiTaskRunnable;
import com.jalrerio.yuanho.util.Unit;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 滑动模式. SWIPE: the swipe speed on the body (ModeTouchListener 0) gives a level 0 to 10 that is
 * sent as level + 10, and lifting the finger sends "00". DIY: one icon and one line per button group
 * of the devices (SwipeLayoutRunnable 0 builds them); dragging an icon up picks that group's button
 * for the height (DiySlotDragListener) and sends its command, dragging it to the bottom stops it. What is
 * sent can be recorded as a frequency (play state 0 idle, 1 recording, 2 saving, 3 saved; "isPl"
 * starts recording at once).
 */
public class SwipeActivity extends BaseActivity implements IBaseView {

    public static final int swipeState = 0;

    public enum ControlMode {SWIPE, DIY}

    /** One DIY group: its icon, its line of levels and where it stands. */
    public static final class DiySlot {
        public final ClassicGroupTab tab;
        public final ImageView iconView;
        public final ImageView icon;
        public final LiveSuitLines lines;
        public final LiveSuitLines lineView;
        public float originX;
        public float originY;
        public int level;
        public int selectedIndex = -1;
        public boolean dragging;

        public DiySlot(ClassicGroupTab tab, ImageView iconView, LiveSuitLines lines) {
            this.tab = tab;
            this.iconView = iconView;
            this.icon = iconView;
            this.lines = lines;
            this.lineView = lines;
        }
    }

    public ActivitySwipeBinding binding;
    public FrequencyPresenter presenter;
    /** Message 1 is the recording clock's tick. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);
    public ControlMode controlMode = ControlMode.SWIPE;
    public final ArrayList<ClassicGroupTab> groupTabs = new ArrayList<>();
    public final ArrayList<DiySlot> diySlots = new ArrayList<>();
    public final DiyBroadcastQueue diyQueue = new DiyBroadcastQueue();
    public int iconSize;
    public float itemHeight;
    public boolean hasSelection;
    public VelocityTracker velocityTracker;
    /** The swipe level, 0 to 10, and the last levels shown. */
    public int level;
    public final ArrayList<Integer> levelHistory = new ArrayList<>();
    public boolean sent;
    public String lastCommand = "";
    public int playState;
    public int recordSeconds;
    public String planId;
    public ArrayList<String> frequencyList = new ArrayList<>();
    public ArrayList<String> durationList = new ArrayList<>();
    public BleStatusReceiver bleStatusReceiver;

    /** Rebuilds the DIY groups when a device connects or drops. */
    public final class BleStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGroupTabs();
            binding.iconContainer.post(new SwipeLayoutRunnable(SwipeActivity.this, 0));
        }
    }

    @Override
    public void initView() {
        binding = ActivitySwipeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 22));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new FrequencyPresenter(this);
        iconSize = Utils.dpToPx(48f);
        itemHeight = iconSize;
        binding.tvModeSwitch.setOnClickListener(new SwipeControlClickListener(this, 0));
        binding.tvSave.setOnClickListener(new SwipeControlClickListener(this, 1));
        binding.tvMyPl.setOnClickListener(new SwipeControlClickListener(this, 2));
        binding.tvDelete.setOnClickListener(new SwipeControlClickListener(this, 3));
        binding.ivBack.setOnClickListener(new SwipeControlClickListener(this, 4));
        binding.ivRecord.setOnClickListener(new SwipeControlClickListener(this, 5));
        binding.tvRecordStart.setOnClickListener(new SwipeControlClickListener(this, 6));
        binding.tvClassic.setOnClickListener(new SwipeControlClickListener(this, 7));
        binding.swipeTrail.setOnTouchListener(new ModeTouchListener(this, 0));
        // The DIY groups need the body's size: they are laid out again whenever it changes.
        binding.iconContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                v.post(new SwipeLayoutRunnable(this, 0));
            }
        });
        bleStatusReceiver = new BleStatusReceiver();
        ContextCompat.registerReceiver(this, bleStatusReceiver, new IntentFilter("bleStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
        loadGroupTabs();
        applyLevel(0);
        setPlayState(0);
        refreshViews();
        TrainingSessionTracker.startSession("draw");
        if (getIntent().getBooleanExtra("isPl", false)) {
            startRecording();
        }
    }

    /** One tab per button group of the selected devices (the stored device when none is selected). */
    public final void loadGroupTabs() {
        groupTabs.clear();
        List<DeviceBean> devices = BleUtils.getSelectedDevices();
        if (devices.isEmpty()) {
            DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
            devices = new ArrayList<>();
            if (device != null) {
                devices.add(device);
            }
        }
        for (DeviceBean device : devices) {
            if (device == null || device.getClassic() == null || device.getClassic().getGroups() == null) {
                continue;
            }
            ArrayList<ButtonGroupBean> groups = device.getClassic().getGroups();
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && groups.get(i).getButtons() != null && !groups.get(i).getButtons().isEmpty()) {
                    groupTabs.add(new ClassicGroupTab(device, i, groups.get(i)));
                }
            }
        }
    }

    /** Shows the panel of the mode and lays out the DIY groups once the body has its size. */
    public final void refreshViews() {
        boolean diy = controlMode == ControlMode.DIY;
        binding.layoutDiy.setVisibility(diy ? View.VISIBLE : View.GONE);
        binding.normalLayout.setVisibility(diy ? View.GONE : View.VISIBLE);
        binding.normalControls.setVisibility(diy ? View.GONE : View.VISIBLE);
        binding.hintView.setVisibility(diy && !hasAnySelection() ? View.VISIBLE : View.GONE);
        binding.tipText.setText(diy ? R.string.label_swipe_diy_drag_tip : R.string.label_hyh_tip);
        binding.iconContainer.post(new SwipeLayoutRunnable(this, 0));
        binding.iconContainer.post(new SwipeLayoutRunnable(this, 1));
    }

    /** The mode label follows the mode. */
    public final void refreshState() {
        binding.tvModeLabel.setText(controlMode == ControlMode.SWIPE ? R.string.label_swipe_mode_swipe : R.string.label_hyh_mode);
    }

    public final void clearDiyViews() {
        binding.iconContainer.removeAllViews();
        binding.lineContainer.removeAllViews();
    }

    /** Draws each group's current level on its line. */
    public final void refreshLines() {
        for (DiySlot slot : diySlots) {
            slot.lines.chartView.post(new UiTaskRunnable(4, slot.lines, new Unit(slot.level)));
        }
    }

    /** The highest level of a group: one per button. */
    public static int maxLevel(ClassicGroupTab tab) {
        List<ButtonBean> buttons = tab.group.getButtons();
        return buttons == null ? 0 : buttons.size();
    }

    /**
     * The level for an icon at y in the body: 0 in the bottom zone, then one level per step up to
     * max (the inverse of where DiySlotDragListener puts a released icon).
     */
    public final int levelForPosition(float y, int max) {
        float bodyHeight = binding.bodyLayout.getHeight();
        if (max <= 0 || bodyHeight <= 0) {
            return 0;
        }
        float bound = Math.max(1f, bodyHeight - itemHeight);
        float stepWeight = Math.max(bound / (max + 1), itemHeight * 0.5f);
        float step = Math.max(1f, bound - stepWeight) / max;
        float above = bound - stepWeight - y;
        if (above < 0) {
            return 0;
        }
        return Math.min(max, (int) (above / step) + 1);
    }

    public final boolean hasAnySelection() {
        for (DiySlot slot : diySlots) {
            if (slot.level > 0) {
                return true;
            }
        }
        return false;
    }

    /** Sends the command of the group's button for the level (level n is button n). */
    public final void applyLevel(ClassicGroupTab tab, int newLevel) {
        List<ButtonBean> buttons = tab.group.getButtons();
        if (buttons == null || buttons.isEmpty() || newLevel <= 0) {
            return;
        }
        ButtonBean button = buttons.get(Math.min(newLevel, buttons.size()) - 1);
        String command = ClassicUiHelper.pickCommand(tab.device, button);
        BleUtils.sendCommand(tab.device, tab.index + 1, command);
        FrequencyUtil.getInstance().record(command);
    }

    /** Stops the group's button, puts its icon back at the bottom and its line at 0. */
    public final void resetSlot(DiySlot slot) {
        List<ButtonBean> buttons = slot.tab.group.getButtons();
        if (slot.level > 0 && buttons != null && !buttons.isEmpty()) {
            ButtonBean button = buttons.get(Math.min(slot.level, buttons.size()) - 1);
            String stop = ClassicUiHelper.pickStopCommand(slot.tab.device, button);
            BleUtils.sendCommand(slot.tab.device, slot.tab.index + 1, stop);
            FrequencyUtil.getInstance().record(stop);
        }
        slot.level = 0;
        slot.iconView.setX(slot.originX);
        slot.iconView.setY(slot.originY);
        slot.lines.chartView.post(new UiTaskRunnable(4, slot.lines, new Unit(0)));
    }

    /** The swipe level: sends level + 10 when it changes (or "20" to a special device). */
    public final void applyLevel(int newLevel) {
        level = newLevel;
        if (newLevel > 0) {
            String command = Utils.isSpecialDevice() ? "20" : String.valueOf(newLevel + 10);
            if (!command.equals(lastCommand)) {
                BleUtils.sendToAllDevices(command);
                FrequencyUtil.getInstance().record(command);
                lastCommand = command;
            }
        }
        if (levelHistory.size() >= 20) {
            levelHistory.remove(0);
        }
        levelHistory.add(newLevel);
        binding.tvLevel.setText(String.valueOf(newLevel));
    }

    /** "00" to the devices once after a level was sent. */
    public final void sendStop() {
        if (!lastCommand.isEmpty() && !"00".equals(lastCommand)) {
            BleUtils.sendToAllDevices("00");
            FrequencyUtil.getInstance().record("00");
            lastCommand = "00";
        }
        sent = false;
    }

    public final boolean onMessage(Message msg) {
        if (msg.what == 1 && playState == 1) {
            recordSeconds++;
            binding.tvRecordStatus.setText(getString(R.string.label_classic_recording) + " " + String.format(Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        return true;
    }

    /** Starts recording what is sent (play state 1). */
    public final void startRecording() {
        FrequencyUtil.getInstance().start();
        recordSeconds = 0;
        planId = null;
        setPlayState(1);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /** Drops the recording and its saved id (play state 0). */
    public final void resetRecording() {
        handler.removeMessages(1);
        FrequencyUtil.getInstance().recording = false;
        planId = null;
        recordSeconds = 0;
        setPlayState(0);
    }

    /** Shows the buttons of a recording state. */
    public final void setPlayState(int newState) {
        playState = newState;
        binding.tvRecordStart.setVisibility(newState == 0 || newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvMyPl.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        int status = newState == 1 ? R.string.label_classic_recording : newState == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.tvRecordStatus.setText(newState == 0 ? "" : getString(status));
    }

    @Override
    public void requestSuccess(Object result) {
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        if ("addFrequency".equals(frequencyResult.getFunctionName())) {
            Integer id = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
            planId = id != null ? String.valueOf(id) : null;
            setPlayState(3);
        } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
            resetRecording();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed save keeps nothing: the page goes back to idle.
        if (playState == 2) {
            resetRecording();
        }
        ToastUtils.show2(message, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        level = 0;
        sendStop();
    }

    @Override
    public void onDestroy() {
        if (bleStatusReceiver != null) {
            unregisterReceiver(bleStatusReceiver);
            bleStatusReceiver = null;
        }
        handler.removeCallbacksAndMessages(null);
        for (DiySlot slot : diySlots) {
            if (slot.level > 0) {
                resetSlot(slot);
            }
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (playState == 1) {
            FrequencyUtil.getInstance().recording = false;
        }
        TrainingSessionTracker.finishSession();
        super.onDestroy();
    }
}
