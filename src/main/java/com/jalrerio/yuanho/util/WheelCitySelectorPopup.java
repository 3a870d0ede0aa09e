/*
 * Drives three NumberPickers for a province, city and area choice and keeps them in step with the
 * Province and City data. Choosing a province loads its cities into the city picker with index 0,
 * then calls onCitySelected(0), which loads that city's areas into the area picker the same way.
 * The updating flag and a ReentrantLock skip selections that arrive while pickers are being
 * refilled. The pickers being refilled are disabled during each update and re-enabled in finally.
 * hide drops the pending runnables on handler and closes the popup if it is showing.
 */
package com.jalrerio.yuanho.util;

import android.os.Handler;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.jalrerio.yuanho.ui.bean.City;
import com.jalrerio.yuanho.ui.bean.Province;
import com.jalrerio.yuanho.ui.plp.GoodsDhActivity;
import com.jalrerio.yuanho.ui.plp.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class WheelCitySelectorPopup {
    public GoodsDhActivity activity;
    public PopupWindow popupWindow;
    public NumberPicker provincePicker;
    public NumberPicker cityPicker;
    public NumberPicker areaPicker;
    public ArrayList<Province> provinces;
    public List<City> cities;
    public List<String> areas;
    public String selectedProvince;
    public String selectedCity;
    public String selectedArea;
    
    // 选中索引
    public int selectedProvinceIndex;
    public int selectedCityIndex;
    public int selectedAreaIndex;
    
    public boolean updating = false;
    public ReentrantLock lock;
    public Handler handler;

    public RefreshLoadMoreListener pickerHelper;
    public CityPopupRunnable cityUpdateRunnable;
    public CityPopupRunnable dismissRunnable;

    /**
     * Sets enabled and both focus flags together, so a disabled picker also cannot take focus.
     */
    public static void setPickerEnabled(NumberPicker picker, boolean enabled) {
        picker.setEnabled(enabled);
        picker.setFocusable(enabled);
        picker.setFocusableInTouchMode(enabled);
    }

    // 隐藏弹窗并移除待执行的任务
    public final void hide() {
        // Both runnables are removed before closing, so neither runs after the popup is gone.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(cityUpdateRunnable);

        // 确保弹窗关闭
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void updateCityPicker() {
        try {
            ArrayList<String> cityList = new ArrayList<>();
            if (cities != null && !cities.isEmpty()) {
                for (City city : cities) {
                    cityList.add(city.getName());
                }
            }

            handler.removeCallbacks(cityUpdateRunnable);

            // The displayed values are cleared before the range changes and set again after, so
            // the old array is never checked against the new range.
            cityPicker.setDisplayedValues(null);
            cityPicker.setMinValue(0);
            cityPicker.setMaxValue(cityList.size() - 1);
            cityPicker.setDisplayedValues(cityList.toArray(new String[0]));
            
            // 确保索引值有效
            if (selectedCityIndex >= cityList.size()) {
                selectedCityIndex = 0;
            }
            
            // 使用选中的索引值
            cityPicker.setValue(selectedCityIndex);

            // selectedCity follows the index, so after a province change it names the first city.
            selectedCity = cityList.get(selectedCityIndex);

        } catch (Exception e) {
            // Any exception is only printed, and the picker is left as far as the update got.
            e.printStackTrace();
        }
    }

    public final void updateAreaPicker() {
        try {
            ArrayList<String> areaList = new ArrayList<>();
            if (areas != null && !areas.isEmpty()) {
                areaList.addAll(areas);
            }

            areaPicker.setDisplayedValues(null);
            areaPicker.setMinValue(0);
            // An empty area list still gets the range 0..0 with one blank entry, and selectedArea
            // becomes the empty string.
            areaPicker.setMaxValue(Math.max(areaList.size() - 1, 0));
            areaPicker.setDisplayedValues(areaList.isEmpty() ? new String[]{""} : areaList.toArray(new String[0]));
            
            // 确保索引值有效
            if (selectedAreaIndex >= areaList.size()) {
                selectedAreaIndex = 0;
            }
            
            // 使用选中的索引值
            areaPicker.setValue(selectedAreaIndex);

            if (!areaList.isEmpty()) {
                selectedArea = areaList.get(selectedAreaIndex);
            } else {
                selectedArea = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onCitySelected(int index) {
        // Drops the call while another update runs, either because of the flag or because the lock
        // is held on another thread.
        if (updating) {
            return;
        }

        if (!lock.tryLock()) {
            return;
        }

        try {
            updating = true;

            // An out-of-range index falls back to the first city. If cities is null, the exception
            // is caught and printed.
            if (index < 0 || index >= cities.size()) {
                selectedCityIndex = 0;
                index = 0;
            }

            // 在处理期间禁用相关选择器
            setPickerEnabled(areaPicker, false);

            // 更新选择的城市
            selectedCity = cities.get(index).getName();
            // Replaces areas with the chosen city's list, and the area index is reset before the
            // redraw.
            areas = cities.get(index).getArea();

            // 重置区县索引为0
            selectedAreaIndex = 0;
            // 更新区县选择器
            updateAreaPicker();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 重新启用选择器
            setPickerEnabled(areaPicker, true);
            // Runs even after a caught exception, so the area picker is never left disabled and
            // the flag is always cleared.
            updating = false;
            lock.unlock();
        }
    }

    public final void onProvinceSelected(int index) {
        if (updating) {
            return;
        }

        if (!lock.tryLock()) {
            return;
        }

        try {
            updating = true;

            if (index < 0 || index >= provinces.size()) {
                selectedProvinceIndex = 0;
                index = 0;
            }

            // 在处理期间禁用相关选择器
            setPickerEnabled(cityPicker, false);
            setPickerEnabled(areaPicker, false);

            // 更新选择的省份
            selectedProvince = provinces.get(index).getName();
            // The city picker then shows the new list at index 0. updating is cleared early so the
            // nested onCitySelected(0) is not skipped, and because the lock is reentrant, its
            // tryLock succeeds on this thread and loads the first city's areas.
            cities = provinces.get(index).getCity();

            // 重置城市索引为0
            selectedCityIndex = 0;
            // 更新城市选择器
            updateCityPicker();

            // 释放updating标志
            updating = false;

            // 主动触发城市第一项的处理，确保区县也会更新
            onCitySelected(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 重新启用选择器
            setPickerEnabled(cityPicker, true);
            setPickerEnabled(areaPicker, true);
            
            // 确保在所有情况下都会释放updating标志
            updating = false;
            // Each tryLock hold gets one unlock: the nested call releases its hold first, and this
            // one releases the outer hold.
            lock.unlock();
        }
    }

    public interface OnCitySelectedListener {
    }
}
