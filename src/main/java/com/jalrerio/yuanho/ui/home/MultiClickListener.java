/*
 * Serves as one click handler for several confirmation buttons, with mode deciding how target and
 * arg are cast and used. Modes 0 and 1 close a history dialog and ask a presenter to delete the
 * entry. Modes 2 and 3 close the home screen's current dialog, then either query device info by
 * Bluetooth name or report and open a pop-up ad page. Any other mode applies a duration picked on
 * the scene screen.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.HdHistoryBean;
import com.jalrerio.yuanho.ui.bean.PopAdBean;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.WheelNumberPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多功能按钮点击事件:
 * 0, HD页面连接历史记录删除确认;
 * 1, 远程页面连接历史记录删除确认;
 * 2, 首页蓝牙弹窗选择设备名称;
 * 3, 首页弹窗广告点击;
 * 其他, 场景时长选择弹窗的确认按钮;
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The runtime type depends on mode: HdFragment for 0, HdRemoteActivity for 1, HomeNewFragment
     * for 2 and 3, SceneMorningActivity otherwise; a mismatch throws ClassCastException on click.
     */
    public final Object target;
    /**
     * Paired with target: HdHistoryBean for 0 and 1, the Bluetooth name String for 2, PopAdBean
     * for 3, and the WheelNumberPicker otherwise.
     */
    public final Object arg;

    public MultiClickListener(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                HdFragment hdFragment = (HdFragment)target;
                HdHistoryBean hdHistoryBean0 = (HdHistoryBean)arg;
                if (hdFragment.dialog != null) {
                    hdFragment.dialog.dismiss();
                }
                // pendingDeleteId is set before the request is sent, so it already holds this
                // entry's id while deleteHistory runs.
                hdFragment.pendingDeleteId = hdHistoryBean0.getId();
                hdFragment.presenter.deleteHistory(hdHistoryBean0.getId());
                break;
            case 1:
                HdRemoteActivity hdRemoteActivity = (HdRemoteActivity)target;
                HdHistoryBean hdHistoryBean1 = (HdHistoryBean)arg;
                if (hdRemoteActivity.dialog != null) {
                    hdRemoteActivity.dialog.dismiss();
                }
                // 确认删除
                hdRemoteActivity.pendingDeleteId = hdHistoryBean1.getId();
                hdRemoteActivity.presenter.deleteHistory(hdHistoryBean1.getId());
                break;
            case 2:
                HomeNewFragment homeNewFragment = (HomeNewFragment)target;
                String customData = (String)arg;
                homeNewFragment.currentDialog.dismiss();
                // The request body is a JSON object with the single key "ble_name"; if put throws,
                // the error is reported and no query is sent.
                JSONObject customJson = new JSONObject();
                try {
                    customJson.put("ble_name", customData);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                homeNewFragment.devicePresenter.queryDeviceInfo(customJson);
                break;
            case 3:
                HomeNewFragment homeNewFragment1 = (HomeNewFragment)target;
                PopAdBean popAdBean = (PopAdBean)arg;
                homeNewFragment1.currentDialog.dismiss();
                // The click is reported with the ad's id before WebViewActivity opens, receiving
                // the ad URL under the "url" extra.
                homeNewFragment1.reportPopupEvent(popAdBean.getId(),0,"popup_click");
                String urlX = popAdBean.getUrl();
                Intent intentX = new Intent(homeNewFragment1.getActivity(), WebViewActivity.class);
                intentX.putExtra("url", urlX);
                homeNewFragment1.startActivity(intentX);
                break;
            default:
                SceneMorningActivity sa = (SceneMorningActivity) target;
                WheelNumberPicker wp = (WheelNumberPicker) arg;
                // The picked minutes go onto the activity and into preferences under the key from
                // getDurationPrefKey.
                sa.durationMinutes = wp.getValue();
                String durationPrefKey = sa.getDurationPrefKey();
                PreferencesUtils.putInt(sa.durationMinutes, durationPrefKey);
                // A running countdown is left alone; otherwise it resets to the full length and
                // elapsed time restarts at zero. For example, 30 minutes gives 30 * 60 * 1000 =
                // 1,800,000 ms.
                if (!sa.running) {
                    sa.remainingMs = sa.durationMinutes * 60 * 1000L;
                    sa.elapsedMs = 0L;
                    sa.updateTimeDisplay();
                }
                sa.dialog.dismiss();
                break;
        }
    }
}
