/*
 * Shows a device's classic button groups in a disabled list. Whenever the page is hidden, it
 * resets the list and sends a command through the application's signaling call. init reads device
 * and binding, so device must be set and onCreateView must have run before init is called.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.FragmentClassicBinding;
import com.jalrerio.yuanho.ui.adapter.ButtonListAdapter;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.util.ArrayList;

public class HdClassicFragment extends BaseFragment {
    public FragmentClassicBinding binding;
    public ArrayList groups = new ArrayList<>();
    public ButtonListAdapter adapter;
    public DeviceBean device;

    @Override
    public final void init(Bundle savedInstanceState) {
        // A null anywhere along the device, classic, groups chain keeps the empty list, so the
        // adapter always gets a list.
        if (device != null && device.getClassic() != null && device.getClassic().getGroups() != null) groups = device.getClassic().getGroups();
        binding.modeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ButtonListAdapter(getActivity(), groups, R.layout.item_hd_button_list);
        adapter.style = 2;
        adapter.itemClickListener = new androidx.media3.exoplayer.drm.ModeCallbackAdapter(26);
        // The list is made non-clickable and disabled, so it only displays the groups.
        binding.modeList.setClickable(false);
        binding.modeList.setPressed(false);
        binding.modeList.setEnabled(false);
        binding.modeList.setAdapter(adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassicBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page is hidden and the fragment is attached, so a fragment not yet
        // added sends nothing.
        if (isAdded() && !isVisibleToUser) {
            if (adapter != null && groups != null) {
                adapter.replaceAll(groups);
                adapter.notifyDataSetHasChanged();
            }
            // The peer id is read from preferences under "friendId", and is empty when none is
            // stored.
            FrApplication.instance.sendSignaling(PreferencesUtils.getString("friendId", ""), "00", "command");
        }
    }

}
