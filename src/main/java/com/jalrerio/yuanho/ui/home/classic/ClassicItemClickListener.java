/*
 * Routes a click on a row of one of four classic-control lists to an action chosen by the mode
 * passed in. Each branch casts the stored adapter and holder to its matching adapter type, ignores
 * the click when the holder has no adapter position, and then reads that adapter's items and
 * callback. Mode 0 stops a running mode, 1 switches the group tab, and 2 starts or stops a mode
 * for the selected tab's group. Any other value hands a special button to the adapter's listener.
 * Device commands go out through BleUtils and are also recorded in FrequencyUtil.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.ClassicControlActivity;
import com.jalrerio.yuanho.ui.home.DynamicColorFunction;
import com.jalrerio.yuanho.util.FrequencyUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

// mode：0 运行中模式列表、1 分组标签、2 模式网格、其他为特殊按钮
public final class ClassicItemClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick, so it must match the adapter type passed in, or the cast there
     * throws ClassCastException.
     */
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;

    public ClassicItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ClassicActiveModeAdapter activeModeAdapter = (ClassicActiveModeAdapter) adapter;
                // The position is read at click time, not bind time, so a row that moved after
                // binding still resolves to its current item; NO_POSITION means the holder is
                // being removed or is not laid out yet.
                int position = ((ClassicActiveModeAdapter.ViewHolder) holder).getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ClassicActiveModeItem item = activeModeAdapter.items.get(position);
                if (activeModeAdapter.callback != null) {
                    ClassicControlActivity activity = activeModeAdapter.callback.activity;
                    if (item != null) {
                        DeviceBean device = item.device;
                        // The stop command is sent only while the device is connected, but the
                        // mode is removed from the running list and the grid selection synced
                        // either way, so a disconnected device's entry is still cleared.
                        if (activity.checkConnected(device)) {
                            String stopCommand = ClassicUiHelper.pickStopCommand(device, item.button);
                            // The group number sent to the device is one-based, so tab index 0
                            // goes out as group 1.
                            BleUtils.sendCommand(device, item.groupIndex + 1, stopCommand);
                            FrequencyUtil.getInstance().record(stopCommand);
                        }
                        activity.removeActiveMode(item);
                        activity.syncModeSelection(item);
                    }
                }

                break;
            }
            case 1: {
                ClassicGroupTabAdapter tabAdapter = (ClassicGroupTabAdapter) adapter;
                int position = ((ClassicGroupTabAdapter.ViewHolder) holder).getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position >= 0 && position < tabAdapter.tabs.size()) {
                    final int oldSelected = tabAdapter.selectedIndex;
                    tabAdapter.selectedIndex = position;
                    // Both the old and the new index are notified so both rows redraw; tapping the
                    // tab that is already selected notifies the same row twice.
                    tabAdapter.notifyItemChanged(oldSelected);
                    tabAdapter.notifyItemChanged(tabAdapter.selectedIndex);
                }
                if (tabAdapter.callback != null) {
                    ClassicControlActivity activity = tabAdapter.callback.activity;
                    activity.selectGroupTab(position);
                }
                break;
            }
            case 2: {
                ClassicModeGridAdapter modeGridAdapter = (ClassicModeGridAdapter) adapter;
                int position = ((ClassicModeGridAdapter.ViewHolder) holder).getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // This is read before anything changes: true means the tap stops the mode, false
                // means it starts it.
                boolean isSelected = modeGridAdapter.selectedPositions.contains(position);
                if (modeGridAdapter.callback != null) {
                    ButtonBean button = modeGridAdapter.items.get(position);
                    ClassicControlActivity activity = modeGridAdapter.callback.activity;
                    final ArrayList<ClassicActiveModeItem> activeItems = activity.activeModes;
                    final Map<String, Set<Integer>> selectionMap = activity.selectedModeMap;
                    ClassicGroupTab tab = activity.groupTabAdapter.getSelectedTab();
                    // Without a selected tab there is no device or group to address, so the tap
                    // does nothing.
                    if (tab == null || button == null) {
                        return;
                    }
                    DeviceBean device = tab.device;
                    if (activity.checkConnected(device)) {
                        int groupIndex = tab.index;
                        String selectedKey = tab.buildKey();
                        // Selections are stored per tab key, and DynamicColorFunction supplies the
                        // set when the key has none yet.
                        Set<Integer> selectedPositions = selectionMap.computeIfAbsent(selectedKey, new DynamicColorFunction(1));
                        if (!isSelected) {
                            // Looks for a mode already running on this device and group; the first
                            // match is enough because each group keeps at most one.
                            final String groupKey = ClassicActiveModeItem.groupKey(device, groupIndex);
                            ClassicActiveModeItem singleItem = null;
                            for (ClassicActiveModeItem it : activeItems) {
                                if (groupKey.equals(it.groupKey)) {
                                    singleItem = it;
                                    break;
                                }
                            }
                            if (singleItem != null) {
                                activity.removeGroupModes(device, groupIndex);
                                if (activity.groupTabAdapter.getSelectedTab() != null && TextUtils.equals(activity.groupTabAdapter.getSelectedTab().buildKey(), selectedKey)) {
                                    // Pruning happens only when the selected tab still has the
                                    // same key after removeGroupModes; the old page is dropped
                                    // unless it is the tapped one.
                                    if (singleItem.pageIndex != position) {
                                        selectedPositions.remove(singleItem.pageIndex);
                                    }
                                }
                            }

                            // Clearing leaves exactly one selected page per tab. Example: page 1
                            // is running and page 3 is tapped; the old item is found, the group's
                            // modes are removed, page 1 is dropped, the set becomes {3}, page 3's
                            // start command is sent and a new item for page 3 is added.
                            selectedPositions.clear();
                            selectedPositions.add(position);
                            activity.modeGridAdapter.setSelected(position, true);
                            String action = ClassicUiHelper.pickCommand(device, button);
                            BleUtils.sendCommand(device, groupIndex + 1, action);
                            FrequencyUtil.getInstance().record(action);
                            ClassicActiveModeItem item = new ClassicActiveModeItem(device, groupIndex, position, button);
                            // Removing the group's modes right before adding makes the new item
                            // the only running entry for that group, even when no earlier item was
                            // found.
                            activity.removeGroupModes(device, groupIndex);
                            activeItems.add(item);
                            activity.refreshActiveModes();
                        } else {
                            selectedPositions.remove(position);
                            activity.modeGridAdapter.setSelected(position, false);
                            String stopCommand = ClassicUiHelper.pickStopCommand(device, button);
                            BleUtils.sendCommand(device, groupIndex + 1, stopCommand);
                            FrequencyUtil.getInstance().record(stopCommand);
                            // Removal uses a newly built item with the same device, group, page
                            // and button, not the stored one.
                            activity.removeActiveMode(new ClassicActiveModeItem(device, groupIndex, position, button));
                        }
                        // Writes the set back under the tab key, so the map holds it even after
                        // the edits above.
                        selectionMap.put(selectedKey, selectedPositions);
                    }
                }
                break;
            }
            default: {
                ClassicSpecialButtonAdapter cueAdapter = (ClassicSpecialButtonAdapter) adapter;
                int position = ((ClassicSpecialButtonAdapter.ViewHolder) holder).getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ClassicSpecialButton button = cueAdapter.items.get(position);
                String key = ClassicSpecialButtonAdapter.keyOf(button);
                // The adapter's selection is not flipped here; the listener receives the intended
                // new state and decides what to do.
                boolean nextSelected = !cueAdapter.selectedKeys.contains(key);
                if (cueAdapter.listener != null) {
                    cueAdapter.listener.onSpecialClick(button, nextSelected);
                }
                break;
            }
        }
    }
}
