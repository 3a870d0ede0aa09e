/*
 * Screen for one motion scene: it shows the scene's art, warning and saved device, and lets the
 * user pick a low, medium or high sensitivity. It also mirrors whether the device service is
 * running motion. The local running flag and level display come from two sources: the service's
 * static state, read by syncMotionState in init and onResume, and update broadcasts received while
 * the page lives. Sensitivity is saved per scene type and, while running, pushed to the service by
 * restarting motion. Leaving through finish, or being destroyed while finishing, asks the service
 * to stop.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.databinding.ActivitySceneMotionBinding;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.SceneBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

public class SceneMotionActivity extends BaseActivity {

    public ActivitySceneMotionBinding binding;

    /** 敏感度等级：0=低, 1=中(默认), 2=高 */
    public int sensitivity = 1;

    @Override
    public void initView() {
        binding = ActivitySceneMotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View contentView = findViewById(android.R.id.content);
        BaseActivity.getNavBarHeightByInsetsListener(contentView, new InsetsHeightListener(this, 19));
    }

    /** 场景类型 */
    public String sceneType;
    /** 场景标题资源 ID */
    public int sceneTitleRes;

    // 场景按摩是否正在运行
    public boolean running = false;

    public Dialog hintDialog;
    public Dialog confirmDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        sceneType = getIntent().getStringExtra("sceneType");
        // Missing extras fall back to a null sceneType and the generic scene title. Any sceneType
        // other than transit gets the shopping art and warning below.
        sceneTitleRes = getIntent().getIntExtra("sceneTitleRes", R.string.label_home_cj);

        // 加载该场景的敏感度
        sensitivity = PreferencesUtils.getInt(SceneBean.sensitivityKey(sceneType), 1);

        binding.tvSceneName.setText(sceneTitleRes);

        // 根据场景类型设置不同的提示
        if ("transit".equals(sceneType)) {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_transit_hero);
            // Only the transit art gets an explicit size, taken from dimension resources.
            binding.ivHero.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_180);
            binding.ivHero.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_122);
            binding.tvWarning.setText(R.string.label_scene_transit_warning);
        } else {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_shopping_hero);
            binding.tvWarning.setText(R.string.label_scene_shopping_warning);
        }

        // 加载设备信息
        DeviceBean deviceBean = PreferencesUtils.getObject(DeviceBean.class);
        // A missing device or a blank name shows the placeholder name. The device image is loaded
        // only when its image string is non-empty.
        if (deviceBean != null) {
            if (!TextUtils.isEmpty(deviceBean.getName())) {
                binding.tvDeviceName.setText(deviceBean.getName());
            } else {
                binding.tvDeviceName.setText(R.string.label_scene_device_name_placeholder);
            }
            if (!TextUtils.isEmpty(deviceBean.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivDevice, deviceBean.getImg());
            }
        } else {
            binding.tvDeviceName.setText(R.string.label_scene_device_name_placeholder);
        }

        updateIcon();

        // 初始化敏感度文字
        updateSensitivityLabel();

        // The same listener class is reused, with a different int for each of the three views.
        binding.ivClose.setOnClickListener(new SceneMotionClickListener(this, 0));
        binding.llSensitivity.setOnClickListener(new SceneMotionClickListener(this, 1));
        binding.llModeSwitch.setOnClickListener(new SceneMotionClickListener(this, 2));

        // 上报场景显示事件
        HashMap<String, String> params = new HashMap<String, String>();
        // A null scene type is reported as an empty string, so the event map never holds null.
        params.put("scene_type", sceneType != null ? sceneType : "");
        UmengAnalytics.trackEvent(this, "scene_motion_show", params);

        // 注册广播接收器，同步 DeviceControlService 的 motion 状态到 UI
        if (!receiverRegistered) {
            // The flag keeps init from registering the receiver twice. The receiver is not
            // exported, so only broadcasts from this app reach it.
            IntentFilter filter = new IntentFilter("com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE");
            ContextCompat.registerReceiver(this, updateReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        // 启动时同步当前运行状态（如果 motion 还在运行）
        syncMotionState();
    }

    /** 选中敏感度 */
    public void selectSensitivity(int level, LinearLayout low, LinearLayout medium, LinearLayout high) {
        // The new level is stored before the backgrounds and label are redrawn, because both read
        // this field.
        sensitivity = level;
        PreferencesUtils.putInt(sensitivity, SceneBean.sensitivityKey(sceneType));
        updateSensitivityBackgrounds(low, medium, high);
        updateSensitivityLabel();

        // 上报敏感度变更事件
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scene_type", sceneType != null ? sceneType : "");
        params.put("sensitivity", String.valueOf(sensitivity));
        UmengAnalytics.trackEvent(this, "scene_sensitivity_change", params);

        // 如果场景按摩正在运行，同步更新敏感度
        if (running) {
            // Motion is restarted with the new sensitivity rather than changed in place, and only
            // if the page believes it is running.
            DeviceControlService.startMotion(this, sensitivity, sceneTitleRes, sceneType);
        }
    }

    // ===== 广播接收器（同步 DeviceControlService motion 状态到当前页面 UI） =====

    public boolean receiverRegistered = false;

    public final android.content.BroadcastReceiver updateReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Any broadcast whose kind is not motion is treated as motion no longer running, so a
            // running page is set idle and shows level 0.
            if (intent == null || !"com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE".equals(intent.getAction())) return;
            String kind = intent.getStringExtra("kind");
            if (!"motion".equals(kind)) {
                // 收到其他类型的广播时，如果本地 running 还在，需要重置 UI
                if (running) {
                    running = false;
                    updateIcon();
                    setLevel(0);
                }
                return;
            }
            // motion 状态广播 → 同步到本地
            boolean sRunning = intent.getBooleanExtra("running", false);
            int sLevel = intent.getIntExtra("level", 0);
            running = sRunning;
            updateIcon();
            // A stopped motion always shows level 0, whatever level the broadcast carries.
            setLevel(running ? sLevel : 0);
        }
    };

    public void syncMotionState() {
        // A null activeKind is compared as an empty string. If the service runs motion, its
        // current level is shown; otherwise a page still marked running is set idle.
        if (DeviceControlService.running && "motion".equals(
                DeviceControlService.activeKind != null ? DeviceControlService.activeKind : "")) {
            // motion 正在运行，同步状态
            running = true;
            updateIcon();
            setLevel(DeviceControlService.currentLevel);
        } else if (running) {
            // 本地认为 running 但 service 不是 motion → 重置
            running = false;
            updateIcon();
            setLevel(0);
        }
    }

    public void setLevel(int sLevel) {
        binding.tvIntensityLevel.setText(String.valueOf(sLevel));
        binding.intensityView.setLevel(sLevel);
    }

    public void updateIcon() {
        if (running) {
            binding.ivModeIcon.setImageResource(R.mipmap.ic_scene_ms_k);
        } else {
            binding.ivModeIcon.setImageResource(R.mipmap.ic_scene_ms_g);
        }
    }

    /** 更新敏感度文字 */
    public void updateSensitivityLabel() {
        // Any value other than 0 or 2 is labelled medium, matching the default of 1.
        if (sensitivity == 0) {
            binding.tvSensitivity.setText(getString(R.string.label_scene_sensitivity_low));
        } else if (sensitivity == 2) {
            binding.tvSensitivity.setText(getString(R.string.label_scene_sensitivity_high));
        } else {
            binding.tvSensitivity.setText(getString(R.string.label_scene_sensitivity_medium));
        }
    }

    /** 更新三个敏感度 tab 的背景 */
    public void updateSensitivityBackgrounds(LinearLayout low, LinearLayout medium, LinearLayout high) {
        // Exactly one of the three tabs gets the selected background when sensitivity is 0, 1 or
        // 2; any other value leaves all three unselected.
        low.setBackgroundResource(sensitivity == 0
                ? R.drawable.bg_scene_sensitivity_item_selected
                : R.drawable.bg_scene_sensitivity_item);
        medium.setBackgroundResource(sensitivity == 1
                ? R.drawable.bg_scene_sensitivity_item_selected
                : R.drawable.bg_scene_sensitivity_item);
        high.setBackgroundResource(sensitivity == 2
                ? R.drawable.bg_scene_sensitivity_item_selected
                : R.drawable.bg_scene_sensitivity_item);
    }

    @Override
    public void onDestroy() {
        // Unregistering is wrapped so that a failure here does not skip the rest of the teardown.
        if (receiverRegistered) {
            try {
                unregisterReceiver(updateReceiver);
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
        // Stopping only when finishing keeps motion running across a destroy that the system
        // follows with a recreate, such as a configuration change.
        if (isFinishing()) {
            // 页面销毁时停止场景按摩
            if (running) {
                DeviceControlService.requestStop(this);
            }
        }
        if (hintDialog != null && hintDialog.isShowing()) hintDialog.dismiss();
        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // 如果正在运行，先停止
        if (running) {
            // Clearing running here means the later onDestroy check sends no second stop request,
            // unless a broadcast or resume sets it again first.
            DeviceControlService.requestStop(this);
            running = false;
        }
        super.finish();
    }

    @Override
    public void onResume() {
        // After the base resume, re-reads the service's static state so the icon and level match
        // it even if no broadcast arrived.
        super.onResume();
        // 回到页面时同步状态
        syncMotionState();
    }
}
