/*
 * Control screen for a stored device with two mutually exclusive states, GB and DK, each sent to
 * the device as a pair of commands through BleUtils.sendCommand. init reads the saved device,
 * shows its name and image, and wires the two state buttons and the device switcher. onResume
 * requests the device detail by the saved product code, and requestSuccess stores that detail and
 * redraws the name. Leaving the screen sends the same command 2 with payload 00 that the GB state
 * sends.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityZcsControlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZcsControlActivity extends BaseActivity implements IBaseView {

    public ActivityZcsControlBinding binding;
    /**
     * State indexes used by selectState and the pending and last state fields.
     */
    private static final int SHY_GB = 0;
    private static final int SHY_DK = 1;

    /**
     * Starts at SHY_GB, but no command is sent until one of the state buttons is pressed.
     */
    public int pendingState = SHY_GB;
    public int lastState = SHY_GB;
    /** The open and close toggles of ZcsControlClickListener: 1 while engaged. */
    public int openState;
    public int closeState;
    public DevicePresenter presenter;
    public DeviceBean device;
    /**
     * Fetched detail; when present, its remark takes priority over the stored device's remark.
     */
    public DeviceBean deviceDetail;

    @Override
    public final void initView() {
        // missingId always holds the id currently being looked up, so the error names the first
        // view that was not found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_zcs_control, null, false);
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (ivBack != null) {
            missingId = R.id.ivDevice;
            ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (ivDevice != null) {
                missingId = R.id.ivDkBg;
                ImageView ivDkBg = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                if (ivDkBg != null) {
                    missingId = R.id.ivGbBg;
                    ImageView ivGbBg = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                    if (ivGbBg != null) {
                        missingId = R.id.ivRight;
                        ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                        if (ivRight != null) {
                            RelativeLayout rootLayout = (RelativeLayout) rootView;
                            missingId = R.id.rlDevice;
                            // rlDevice, rlTitle, tvLjZt and tvTitle are only checked for presence;
                            // the binding does not keep them.
                            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                missingId = R.id.rlDk;
                                RelativeLayout rlDk = (RelativeLayout) ViewBindings.findChildViewById(rootView, missingId);
                                if (rlDk != null) {
                                    missingId = R.id.rlGb;
                                    RelativeLayout rlGb = (RelativeLayout) ViewBindings.findChildViewById(rootView, missingId);
                                    if (rlGb != null) {
                                        missingId = R.id.rlTitle;
                                        if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                            missingId = R.id.tvDeviceName;
                                            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                            if (tvDeviceName != null) {
                                                missingId = R.id.tvDk;
                                                TextView tvDk = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                                if (tvDk != null) {
                                                    missingId = R.id.tvGb;
                                                    TextView tvGb = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                                    if (tvGb != null) {
                                                        missingId = R.id.tvLjZt;
                                                        if ((TextView) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                                            missingId = R.id.tvTitle;
                                                            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                                                binding = new ActivityZcsControlBinding(rootLayout, ivBack, ivDevice, ivDkBg, ivGbBg, ivRight, rlDk, rlGb, tvDeviceName, tvDk, tvGb);
                                                                setContentView(rootLayout);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // May be null when nothing is stored, in which case refreshDeviceInfo leaves the views
        // unchanged.
        device = PreferencesUtils.getObject(DeviceBean.class);
        presenter = new DevicePresenter(this);
        refreshDeviceInfo();

        binding.ivBack.setOnClickListener(v -> finish());
        binding.rlGb.setOnClickListener(v -> selectState(SHY_GB));
        binding.rlDk.setOnClickListener(v -> selectState(SHY_DK));
        binding.ivRight.setOnClickListener(v -> showDeviceSwitcher());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The detail is requested again on every resume, but only when a product code is stored.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("productCode", ""))) {
            JSONObject param = new JSONObject();
            try {
                param.put("product_code", PreferencesUtils.getString("productCode", ""));
            } catch (JSONException e) {
                // If the parameter cannot be built, the request is skipped.
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            presenter.getDeviceDetail(param);
        }
    }

    private void showDeviceSwitcher() {
        // Runs the listener's click handling directly, with the right icon as the clicked view.
        new ZcsControlClickListener(this, 1).onClick(binding.ivRight);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sends the same command 2 payload that choosing SHY_GB sends.
        BleUtils.sendCommand(null,2,"00");
    }

    private void selectState(int index) {
        // Records the choice before sending, and lastState follows once both commands have been
        // issued.
        pendingState = index;
        binding.rlGb.setSelected(index == SHY_GB);
        binding.rlDk.setSelected(index == SHY_DK);
        binding.ivGbBg.setImageResource(index == SHY_GB ? R.mipmap.zcs_gb_open : R.mipmap.zcs_gb);
        binding.ivDkBg.setImageResource(index == SHY_DK ? R.mipmap.zcs_dk_open : R.mipmap.zcs_dk);
        // Commands 2 and 4 both receive 00 for GB and 01 for DK, always in that order.
        if (index == SHY_GB) {
            BleUtils.sendCommand(null,2,"00");
            BleUtils.sendCommand(null,4,"00");
        } else {
            BleUtils.sendCommand(null,2,"01");
            BleUtils.sendCommand(null,4,"01");
        }
        lastState = pendingState;
    }

    public final void refreshDeviceInfo() {
        // Without a stored device nothing is drawn, even when a detail has already been fetched.
        if (device == null) {
            return;
        }
        // The name comes from the detail's remark first, then the stored device's remark, and
        // finally the stored device's name.
        if (deviceDetail != null && !TextUtils.isEmpty(deviceDetail.getRemark())) {
            binding.tvDeviceName.setText(deviceDetail.getRemark());
        } else if (device != null && !TextUtils.isEmpty(device.getRemark())) {
            binding.tvDeviceName.setText(device.getRemark());
        } else {
            binding.tvDeviceName.setText(device.getName());
        }
        // The image always comes from the stored device, not from the detail.
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivDevice, device.getImg());
    }

    @Override
    public final void requestSuccess(Object object) {
        if (object instanceof DeviceResult) {
            DeviceResult deviceResult = (DeviceResult) object;
            // Only deviceDetail replies that carry data are used, and the detail is saved to
            // preferences before the views are refreshed.
            if (deviceResult.getData() != null && deviceResult.getFunctionName().equals("deviceDetail")) {
                deviceDetail = deviceResult.getData();
                PreferencesUtils.putObject(deviceDetail);
                refreshDeviceInfo();
            }
        }
    }

    /**
     * Failures are ignored, so the name and image keep their previous values.
     */
    @Override
    public final void requestFail(int errorType, String msg) {
    }
}
