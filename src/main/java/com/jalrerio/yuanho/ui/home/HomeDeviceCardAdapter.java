/*
 * Binds one card per entry of devices. A card counts as selected when its product code is in
 * productCodes, so devices that share a code are selected together. Connection state is read from
 * FrApplication on each bind. Battery levels come from batteryByBleName, which a caller fills
 * before calling refreshByBleName to redraw only the matching cards.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ItemHomeDeviceCardBinding;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.DeviceBatteryUiHelper;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's device cards. The owner fills devices (in display order) and productCodes
 * (the selected devices) and notifies. A card tap toggles the selection and the more button opens
 * the device's settings (DeviceCardClickListener); batteries arrive by BLE name.
 */
public class HomeDeviceCardAdapter extends RecyclerView.Adapter<HomeDeviceCardAdapter.ViewHolder> {
    /**
     * Positions and getItemCount index this list directly.
     */
    public final ArrayList<DeviceBean> devices = new ArrayList<>();
    /**
     * Matched with contains, so duplicates make no difference and a code marks every device
     * carrying it.
     */
    public final ArrayList<String> productCodes = new ArrayList<>();
    /**
     * Read only for connected devices; a name with no entry is passed on as -1.
     */
    public final HashMap<String, Integer> batteryByBleName = new HashMap<>();
    public OnDeviceActionListener listener;

    public interface OnDeviceActionListener {
        void onSelectedCardFocused(DeviceBean device);

        void onUnselectedCardClicked(DeviceBean device, int position);

        void onCardCompositionChanged();
    }

    /** Redraws the cards of the device with this BLE name. */
    public final void refreshByBleName(String bleName) {
        // Every match is redrawn, not only the first. TextUtils.equals counts two nulls as equal,
        // so a null name redraws the cards whose BLE name is null.
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(devices.get(i).getBleName(), bleName)) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemHomeDeviceCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceBean device = devices.get(position);
        ItemHomeDeviceCardBinding binding = holder.binding;
        boolean selected = productCodes.contains(device.getProductCode());
        // A non-empty remark is shown instead of the device name.
        binding.tvDeviceName.setText(!TextUtils.isEmpty(device.getRemark()) ? device.getRemark() : device.getName());
        if (!TextUtils.isEmpty(device.getImg())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(binding.getRoot().getContext(), binding.ivDevice, device.getImg());
        } else {
            // Holders are reused, so without clearing, a card with no image would keep the
            // previous device's picture.
            binding.ivDevice.setImageDrawable(null);
        }
        // Local devices (protocol 1 and 4) have no BLE link, so they show no state or battery.
        boolean ble = device.getProtocol() == 2 || device.getProtocol() == 3;
        // For example, protocol 2 with an empty BLE name counts as unconnected without asking
        // FrApplication.
        boolean connected = ble && !TextUtils.isEmpty(device.getBleName()) && FrApplication.isDeviceConnected(device.getBleName());
        // Local devices get empty status text rather than a connection label.
        binding.tvStatus.setText(ble ? binding.getRoot().getContext().getString(connected ? R.string.label_home_device_connected : R.string.label_home_device_unconnected) : "");
        Integer battery = connected ? batteryByBleName.get(device.getBleName()) : null;
        // -1 stands for no known level, when the device is not connected or has not reported one.
        DeviceBatteryUiHelper.bindBatteryLevel(binding.llBattery, binding.ivBattery, binding.viewBatteryFill, binding.tvBattery, battery != null ? battery : -1);
        binding.ivSelect.setImageResource(selected ? R.mipmap.ic_div_select : R.mipmap.ic_div_no_select);
        binding.getRoot().setBackgroundResource(selected ? R.drawable.stroke_round12_605ae9 : R.drawable.round12_white);
        // Listeners are made anew on each bind so that they carry this position's device; kind 0
        // is for the whole card and kind 1 for the more button.
        binding.getRoot().setOnClickListener(new DeviceCardClickListener(this, device, 0));
        binding.ivMore.setOnClickListener(new DeviceCardClickListener(this, device, 1));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemHomeDeviceCardBinding binding;

        public ViewHolder(ItemHomeDeviceCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
