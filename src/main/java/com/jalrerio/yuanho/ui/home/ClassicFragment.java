/*
 * Shows a device's button groups in one of two layouts, picked in onCreateView: a tabbed layout
 * with a button grid, or a plain list of groups. loadGroups builds the groups from the device's
 * classic groups. If there are none, it wraps the device's flat button list in a single group. In
 * the tabbed layout, bindDevice rebuilds one tab per group and then selects the first one.
 * selectGroup restyles the tabs and refills the grid, but it does nothing until bindDevice has set
 * tabsReady. sendButtonCommand sends a button's start or stop command, and hiding the fragment
 * sends a fixed command with index 5.
 */
package com.jalrerio.yuanho.ui.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.FragmentClassicBinding;
import com.jalrerio.yuanho.databinding.FragmentZbqClassicBinding;
import com.jalrerio.yuanho.ui.adapter.ButtonAdapter;
import com.jalrerio.yuanho.ui.adapter.ButtonListAdapter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashSet;

public class ClassicFragment extends BaseFragment {
    public FragmentClassicBinding classicBinding;
    public FragmentZbqClassicBinding zbqClassicBinding;

    public DeviceBean device;
    
    public ButtonListAdapter listAdapter;

    /**
     * Set in onCreateView from the "arg_zbq_mode" argument or the host activity type; it decides
     * which of the two bindings gets created.
     */
    public boolean zbqMode;
    public ButtonAdapter buttonAdapter;

    /**
     * Holds ButtonGroupBean items. loadGroups assigns a new list on each call rather than clearing
     * this one.
     */
    public ArrayList groups = new ArrayList();

    public int selectedGroup;
    /**
     * The same set is handed to buttonAdapter as selectedPositions, so clearing it here also
     * clears the grid's selection.
     */
    public final HashSet activeButtons = new HashSet();
    /**
     * Becomes true only after bindDevice has rebuilt the tabs, or has found no groups; selectGroup
     * returns early until then.
     */
    public boolean tabsReady;
    
    /**
     * Precedence: a non-empty classic group list is copied; otherwise a non-empty flat button list
     * becomes one group named by label_zbq_cup_mode; otherwise, or for a null device, groups stays
     * empty. Example: a device with no classic groups and 6 buttons yields one group holding those
     * 6 buttons.
     */
    public final void loadGroups(DeviceBean device){
        groups = new ArrayList();
        if(device!=null){
            if(device.getClassic() != null && device.getClassic().getGroups() != null && !device.getClassic().getGroups().isEmpty()){
                groups = new ArrayList(device.getClassic().getGroups());
            }else if(device.getButtons() != null && !device.getButtons().isEmpty()){
                ButtonGroupBean groupBean = new ButtonGroupBean();
                groupBean.setName(getString(R.string.label_zbq_cup_mode));
                groupBean.setButtons(device.getButtons());
                groups.add(groupBean);
            }
        }
    }

    /**
     * Outside tabbed mode, before the binding exists, or while the fragment is detached, this only
     * stores the device and builds nothing.
     */
    public final void bindDevice(DeviceBean bleDevice){
        if(!zbqMode || zbqClassicBinding == null || !isAdded()){
            device = bleDevice;
            return;
        }

        // A null argument falls back to the device saved in preferences.
        if(bleDevice == null){
            bleDevice = PreferencesUtils.getObject(DeviceBean.class);
        }
        device = bleDevice;
        loadGroups(bleDevice);

        if(zbqClassicBinding == null || getActivity() == null){
            return;
        }

        // Old tabs and selections are cleared first, so repeated calls do not stack duplicate
        // tabs.
        zbqClassicBinding.linearLayout.removeAllViews();
        activeButtons.clear();
        selectedGroup = 0;

        // With no groups the grid is emptied and tabsReady is still set, but no tab is selected.
        if(groups == null || groups.isEmpty()){
            if(buttonAdapter != null){
                buttonAdapter.replaceAll(new ArrayList());
                buttonAdapter.notifyDataSetHasChanged();
            }
            tabsReady = true;
            return;
        }

        for(int i = 0; i<groups.size() ; i++){
            ButtonGroupBean battonGroup = (ButtonGroupBean)groups.get(i);
            final int groupIndex = i;
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_zbq_group_tab, zbqClassicBinding.linearLayout, false);
            TextView tvTabName = tabView.findViewById(R.id.tvTabName);
            tvTabName.setText(battonGroup != null && battonGroup.getName() != null ? battonGroup.getName() : "");
            // Each listener keeps its own group index, which is copied into the final local above.
            tabView.setOnClickListener(new ClassicButtonClickListener(this,groupIndex));
            // Zero width with weight 1 splits the row equally; with 3 groups each tab gets a third
            // of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            zbqClassicBinding.linearLayout.addView(tabView, params);
        }

        // The grid adapter is created once and then reused by later rebinds.
        if(buttonAdapter == null){
            buttonAdapter = new ButtonAdapter(getActivity(), new ArrayList(), R.layout.item_button);
            buttonAdapter.itemClickListener = new ClassicItemClickListener(this);
            zbqClassicBinding.gridView.setAdapter(buttonAdapter);
        }
        // This must come before selectGroup(0), which ignores calls while tabsReady is false.
        tabsReady = true;
        selectGroup(0);
    }

    /**
     * Positions outside 0..groups.size()-1 are ignored.
     */
    public final void selectGroup(int position){
        if(!tabsReady || zbqClassicBinding == null || groups == null || position < 0 || position >= groups.size()){
            return;
        }
        selectedGroup = position;
        activeButtons.clear();
        for(int i = 0; i<zbqClassicBinding.linearLayout.getChildCount() ; i++){
            View tabView = zbqClassicBinding.linearLayout.getChildAt(i);
            TextView tvTabName = tabView.findViewById(R.id.tvTabName);
            ImageView ivIndicator = tabView.findViewById(R.id.ivIndicator);
            // The selected tab is drawn at 16sp, bold, full opacity, with its indicator shown.
            // Other tabs are 14sp, normal weight, alpha 0.8, with the indicator INVISIBLE so it
            // still takes up space.
            boolean selected = i == position;
            ivIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                tvTabName.setTextSize(16);
                tvTabName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvTabName.setAlpha(1.0f);
                tvTabName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            } else {
                tvTabName.setTextSize(14);
                tvTabName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvTabName.setAlpha(0.80f);
                tvTabName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            }
        }

        ButtonGroupBean groupBean = (ButtonGroupBean)groups.get(position);
        // A null group or a null button list shows an empty grid.
        ArrayList buttons = groupBean != null && groupBean.getButtons() != null ? groupBean.getButtons() : new ArrayList();
        if(buttonAdapter != null){
            buttonAdapter.selectedPositions = activeButtons;
            buttonAdapter.replaceAll(buttons);
            buttonAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Does nothing without a device or button. The button's index plus one is passed to BleUtils,
     * so position 0 uses 1. Protocol 3 uses the BLE start or stop command when it is non-empty and
     * otherwise falls back to the plain command. Each sent command is also recorded in
     * FrequencyUtil.
     */
    public final void sendButtonCommand(int index, ButtonBean button, boolean selected){
        if(device == null || button == null){
            return;
        }
        if(selected){
            if(device.getProtocol() == 3 && button.getBleCommand()!=null && !"".equals(button.getBleCommand())){
                BleUtils.sendCommand(null, index + 1, button.getBleCommand());
                FrequencyUtil.getInstance().recordCommand(button.getBleCommand());
            }else{
                BleUtils.sendCommand(null, index + 1, button.getCommand());
                FrequencyUtil.getInstance().recordCommand(button.getCommand());
            }
        }else{
            if(device.getProtocol() == 3 && button.getStopBleCommand()!=null && !"".equals(button.getStopBleCommand())){
                BleUtils.sendCommand(null, index + 1, button.getStopBleCommand());
                FrequencyUtil.getInstance().recordCommand(button.getStopBleCommand());
            }else{
                BleUtils.sendCommand(null, index + 1, button.getStopCommand());
                FrequencyUtil.getInstance().recordCommand(button.getStopCommand());
            }
        }
    }
    @Override
    public final void init(Bundle savedInstanceState) {
        // Tabbed mode sets light status and navigation bar icons and binds the saved device. List
        // mode loads the groups and shows them through a ButtonListAdapter.
        if(zbqMode){
            ImmersionBar.with(requireActivity())
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .init();
            bindDevice(PreferencesUtils.getObject(DeviceBean.class));
        }else{
            device = PreferencesUtils.getObject(DeviceBean.class);
            loadGroups(device);
            classicBinding.modeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new ButtonListAdapter(getActivity(), groups, R.layout.item_button_list);
            listAdapter.itemClickListener = new ClassicItemClickListener(ClassicFragment.this);
            // The RecyclerView itself is made non-clickable and disabled. Item taps go through the
            // adapter's itemClickListener set above.
            classicBinding.modeList.setClickable(false);
            classicBinding.modeList.setPressed(false);
            classicBinding.modeList.setEnabled(false);
            classicBinding.modeList.setAdapter(listAdapter);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tabbed mode is on if either the argument flag is set or the host is a
        // ZbqControlActivity.
        zbqMode = (getArguments() != null && getArguments().getBoolean("arg_zbq_mode", false))
                || getActivity() instanceof ZbqControlActivity;
        if(zbqMode){
            View root = inflater.inflate(R.layout.fragment_zbq_classic, container, false);
            int id = R.id.llTabs;
            LinearLayout llTabs = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTabs != null) {
                id = R.id.myGridView;
                MyGridView gridView = (MyGridView) ViewBindings.findChildViewById(root, id);
                if (gridView != null) {
                    zbqClassicBinding = new FragmentZbqClassicBinding((LinearLayout) root,  llTabs, gridView);
                    return root;
                }
            }
            // 布局中缺少必需的子视图
            com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        classicBinding = FragmentClassicBinding.inflate(inflater,container);
        return classicBinding.getRoot();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only while attached. On each hide, the list adapter is refilled with groups if it
        // exists, which is list mode only.
        if(isAdded()){
            if (!isVisibleToUser) {
                if (listAdapter != null && groups != null) {
                    listAdapter.replaceAll(groups);
                    listAdapter.notifyDataSetHasChanged();
                }
                // Sent on every hide in either mode, whether or not a device is stored.
                BleUtils.sendCommand(null, 5, "00");
            }
        }
    }

}
