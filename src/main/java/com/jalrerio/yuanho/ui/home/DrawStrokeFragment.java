package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.FragmentDrawStrokeBinding;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IconDragListener;
import com.jalrerio.yuanho.util.Unit;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

/**
 * 划一划模式: the button is dragged up and down its area; the height picks a level 1 to 9
 * (HomeEventListener kind 10 works it out), message 0 then sends that level to the devices and
 * records it, and the chart shows the last levels. Dropping it at the bottom stops the devices.
 */
public class DrawStrokeFragment extends BaseFragment {

    public FragmentDrawStrokeBinding binding;
    /** Screen top and bottom of the drag area, and the button's size and place (DrawStrokePositionRunnable). */
    public int dragTop;
    public int dragBottom;
    public int btnHeight;
    public float btnX;
    public float btnY;
    /** The level the button stands at, 0 when stopped. */
    public int lineValue;
    public final ArrayList<Integer> levels = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0 || binding == null || lineValue <= 0) {
                return;
            }
            // Special devices always get "20"; the others level + 10, e.g. level 3 sends "13".
            String command = Utils.isSpecialDevice() ? "20" : String.valueOf(lineValue + 10);
            BleUtils.sendCommand(null, 5, command);
            FrequencyUtil.getInstance().addFrequency(command);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDrawStrokeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBtn.setOnTouchListener(new IconDragListener(binding.dragContainer, new HomeEventListener(this, 10), true));
        binding.dragContainer.post(new DrawStrokePositionRunnable(this, 0));
        binding.ivBtn.post(new DrawStrokePositionRunnable(this, 1));
        applyLineValue(0);
    }

    /** Adds the level to the chart, which keeps the newest 20. */
    public final void applyLineValue(int value) {
        if (levels.size() >= 20) {
            levels.remove(0);
        }
        levels.add(value);
        ArrayList<Unit> units = new ArrayList<>();
        for (int level : levels) {
            units.add(new Unit(level, 0));
        }
        binding.suitLines.setData(units);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        // Leaving the tab with a level set stops the devices.
        if (lineValue > 0) {
            BleUtils.sendCommand(null, 5, "00");
            lineValue = 0;
        }
        binding = null;
        super.onDestroyView();
    }
}
