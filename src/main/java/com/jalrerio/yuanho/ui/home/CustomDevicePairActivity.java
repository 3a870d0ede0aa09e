/*
 * Tests each probe in CustomDeviceHelper.PROBES in order, moving through four panel states: idle,
 * send, success and fail. While the response sheet is visible, sendRunnable sends the current
 * probe's on command every 200 ms. advanceProbe stops that loop, sends the off command, records
 * whether the probe passed and moves to the next probe. After the last probe, the page shows
 * success if any probe passed, otherwise fail. binding is created in initView and used by init, so
 * initView has to run first.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityCustomDevicePairBinding;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;

import java.util.ArrayList;

/**
 * 自定义设备配对页：依次对各探头下发指令进行检测。
 */
public class CustomDevicePairActivity extends BaseActivity {
    public static final int STATE_IDLE = 0;           // 初始/返回首页
    private static final int STATE_SEND = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;

    public ActivityCustomDevicePairBinding binding;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public DeviceBean device;
    /**
     * Holds CustomDeviceHelper.Probe items that were confirmed as passed. Its emptiness alone
     * decides between the success and fail states.
     */
    public final ArrayList passedProbes = new ArrayList<>();
    /**
     * Index into PROBES. Values out of range make the send and advance steps skip probe work.
     */
    public int probeIndex;
    public int state = STATE_IDLE;

    /**
     * 响应面板显示期间，每 200ms 重复下发当前探头的 ON 指令。
     */
    public final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // 响应面板隐藏后不再重发
            if (binding == null || binding.flResponseSheet.getVisibility() != View.VISIBLE) {
                return;
            }
            // The device is read once into a local so the null check and the calls below see the
            // same object.
            DeviceBean _device = device;
            CustomDeviceHelper.Probe probe = null;
            if (probeIndex >= 0 && probeIndex < CustomDeviceHelper.PROBES.length) {
                probe = CustomDeviceHelper.PROBES[probeIndex];
            }

            if(probe != null && _device!=null && !TextUtils.isEmpty(probe.onCommand)) {
                // The device is saved to preferences before each send.
                PreferencesUtils.putObject(_device);
                BleUtils.sendCommand(_device, 1, probe.onCommand);
            }
            // The loop reposts even when nothing was sent. It ends only when the sheet is hidden
            // or the callbacks are removed.
            uiHandler.postDelayed(this, 200);
        }
    };

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);

        // 创建设备对象
        device = CustomDeviceHelper.createCustomDevice();
        binding.tvTitle.setText(R.string.label_custom_device_title);
        // The integer codes 0 to 8 tell the shared CustomDevicePairClickListener which of the nine
        // controls was tapped.
        binding.ivBack.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,0));
        binding.tvCancel.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,1));
        binding.tvConfirm.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,2));
        binding.tvSend.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,3));
        binding.tvNoResponse.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,4));
        binding.tvHasResponse.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,5));
        binding.ivSheetClose.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,6));
        binding.tvStartExperience.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,7));
        binding.tvContactCs.setOnClickListener(new CustomDevicePairClickListener(CustomDevicePairActivity.this,8));

        // The page opens on the confirm panel, so no resend runs yet.
        showState(STATE_IDLE);
    }

    /**
     * 关闭当前探头，记录检测结果并进入下一个探头。
     */
    public final void advanceProbe(boolean passed) {
        // 终止当前循环
        uiHandler.removeCallbacks(sendRunnable);
        // Hiding the sheet also makes any run already queued return without reposting.
        binding.flResponseSheet.setVisibility(View.GONE);

        // 关闭当前探头
        CustomDeviceHelper.Probe probe = null;
        if (probeIndex >= 0 && probeIndex < CustomDeviceHelper.PROBES.length) {
            probe = CustomDeviceHelper.PROBES[probeIndex];
        }
        if (probe != null) {
            DeviceBean _device = device;
            if(_device!=null && !TextUtils.isEmpty(probe.offCommand)) {
                PreferencesUtils.putObject(_device);
                BleUtils.sendCommand(_device, 1, probe.offCommand);
            }
            // A result is recorded only when probeIndex pointed at a real probe.
            if (passed) {
                passedProbes.add(probe);
            }
        }

        // 进入下一个探头
        probeIndex++;
        // 如果下一个探头在范围内，则进入发送页
        if (probeIndex < CustomDeviceHelper.PROBES.length) {
            showState(STATE_SEND);
            return;
        }
        // 全部尝试完毕，按结果进入结束页
        if (passedProbes.isEmpty()) {
            showState(STATE_FAIL);
        } else {
            showState(STATE_SUCCESS);
        }
    }

    /**
     * 切换页内状态。
     */
    public final void showState(int newState) {
        // Each switch cancels the resend loop and hides the response sheet, so neither carries
        // over from the previous state.
        state = newState;
        uiHandler.removeCallbacks(sendRunnable);
        binding.flResponseSheet.setVisibility(View.GONE);

        // Exactly one of the four state panels is visible for a known state value.
        binding.llStateConfirm.setVisibility(newState == STATE_IDLE ? View.VISIBLE : View.GONE);
        binding.llStateSend.setVisibility(newState == STATE_SEND ? View.VISIBLE : View.GONE);
        binding.llStateSuccess.setVisibility(newState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        binding.llStateFail.setVisibility(newState == STATE_FAIL ? View.VISIBLE : View.GONE);

        // 启动页与发送页显示返回图标，其余状态显示关闭图标
        boolean backVisible = newState == STATE_IDLE || newState == STATE_SEND;
        binding.ivBack.setImageResource(backVisible ? R.mipmap.ic_back_jt_tb : R.mipmap.ic_close_dialog);
    }
    @Override
    public final void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_custom_device_pair, null, false);
        int id = R.id.flResponseSheet;
        bind:
        {
            FrameLayout flResponseSheet = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (flResponseSheet == null) break bind;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break bind;
            id = R.id.ivSheetClose;
            ImageView ivSheetClose = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivSheetClose == null) break bind;
            id = R.id.llStateConfirm;
            LinearLayout llStateConfirm = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llStateConfirm == null) break bind;
            id = R.id.llStateFail;
            LinearLayout llStateFail = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llStateFail == null) break bind;
            id = R.id.llStateSend;
            LinearLayout llStateSend = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llStateSend == null) break bind;
            id = R.id.llStateSuccess;
            LinearLayout llStateSuccess = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llStateSuccess == null) break bind;
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) break bind;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.tvCancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCancel == null) break bind;
            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvConfirm == null) break bind;
            id = R.id.tvContactCs;
            TextView tvContactCs = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvContactCs == null) break bind;
            id = R.id.tvHasResponse;
            TextView tvHasResponse = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvHasResponse == null) break bind;
            id = R.id.tvNoResponse;
            TextView tvNoResponse = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvNoResponse == null) break bind;
            id = R.id.tvSend;
            TextView tvSend = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSend == null) break bind;
            id = R.id.tvSendTip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break bind;
            id = R.id.tvStartExperience;
            TextView tvStartExperience = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvStartExperience == null) break bind;
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) break bind;

            FrameLayout rootLayout = (FrameLayout) root;
            binding = new ActivityCustomDevicePairBinding(rootLayout, flResponseSheet, ivBack, ivSheetClose,
                    llStateConfirm, llStateFail, llStateSend, llStateSuccess, mainNavigationBarPadding,
                    tvCancel, tvConfirm, tvContactCs, tvHasResponse, tvNoResponse, tvSend,
                    tvStartExperience, tvTitle);
            setContentView(rootLayout);
            // After the content is set, the navigation bar height is measured through an insets
            // listener created with code 4.
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this,4));
            return;
        }
        // 布局中缺少必需的子视图
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // Pending resends are removed so the loop cannot run after the activity is destroyed.
        uiHandler.removeCallbacks(sendRunnable);
        super.onDestroy();
    }

}
