/*
 * Drives the home screen. It loads the user's devices from the server, puts a locally stored
 * custom device first, and keeps an ordered selection of at most two devices in preferences. The
 * devices appear in a horizontal card carousel above the mode tiles. Server replies arrive in
 * requestSuccess and are dispatched by function name; the device-list reply restores the saved
 * selection, then asks for service info, banners, settings and categories. Selected BLE devices
 * (protocol 2 or 3) are reconnected through the application's reconnect queue, and LocalReceiver
 * turns the resulting broadcasts into toasts, pending navigation and battery badges. Mode and
 * category taps go through prepareBleScan, which holds the target in pendingAction or
 * pendingAutoOpen until a connection result arrives.
 */
package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.AppInitRunnable;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.FragmentHomeNewBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.bean.PopAdBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.VerificationCodeView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IBaseView so both presenters report back to requestSuccess and requestFail. Fields
 * are public so listener classes in this package, such as HomeDeviceActionListener, can reach
 * binding and call the loaders.
 */
public class HomeNewFragment extends BaseFragment implements IBaseView {
    /**
     * Set in onCreateView. requestSuccess and updateFeatureVisibility check it for null; the other
     * methods assume the view exists.
     */
    public FragmentHomeNewBinding binding;

    //设备列表（用于顶部多设备卡片滚轮）
    public ArrayList<DeviceBean> allDevices = new ArrayList<>();
    public DevicePresenter devicePresenter;
    /**
     * Copy of selectedDevices index 0, reassigned by saveSelectedDevices, and null when nothing is
     * selected. Its category id (7 or 8) picks the first mode tile and the control screen.
     */
    public DeviceBean currentDevice;
    /**
     * Registered on the activity in init and unregistered in onDestroyView, so it lives only as
     * long as the view.
     */
    public LocalReceiver receiver;
    /**
     * The single dialog the fragment tracks. Each new dialog overwrites it; showBleDisabledDialog
     * and the bind-success path dismiss a showing one first.
     */
    public Dialog currentDialog;
    /**
     * Code of the bind request in flight. While it is non-empty, the next bind reply or
     * requestFail logs a bind result event, and then it is reset to empty.
     */
    public String bindingCode;
    /**
     * True after a user-started prepareBleScan and false after the automatic startBleScan. While
     * it is true, bleStatus 4 broadcasts (an unbound device seen) are ignored.
     */
    public boolean manualScan = false;
    /**
     * Mode name such as "classic" or "music" to open once BLE connects. It is consumed by
     * handlePendingAction or by the status-1 branch of LocalReceiver.
     */
    public String pendingAction;
    /**
     * When true, the category control screen is opened instead of a mode once BLE connects; it
     * takes precedence over pendingAction.
     */
    public boolean pendingAutoOpen;
    /**
     * Makes fetchSettings run only once per fragment instance, on the first device-list reply.
     */
    public boolean userInfoRequested;
    /**
     * Replaced, not edited, by getBanners replies or by an empty list for the custom local device;
     * showBanners reads it.
     */
    public ArrayList<BannerBean> banners = new ArrayList<>();
    public UserPresenter userPresenter;
    public BannerBean banner;
    //已选设备列表（顶部多设备卡片）
    public final ArrayList<DeviceBean> selectedDevices = new ArrayList<>();
    /**
     * Takes two lists: productCodes gets the selected codes and devices gets the ordered card
     * list. reloadAll and refreshView refill both together.
     */
    public HomeDeviceCardAdapter cardAdapter;
    //待绑定的设备码（绑定成功回调时设置，刷新列表后自动选中）
    public String pendingProductCode;
    //服务选择弹窗选中的值
    public String dialogValue;

    public HomeNewFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentHomeNewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public final void init(Bundle savedInstanceState) {
        devicePresenter = new DevicePresenter(this);
        userPresenter = new UserPresenter(this);
        //初始化卡片模式（多设备支持）
        binding.rvDevices.setLayoutManager(new CenterSingleHorizontalLayoutManager(RecyclerView.HORIZONTAL, false));
        // dp_16 converted to pixels; getDimension returns a float, and the cast truncates it.
        int cardSpacing = (int) getResources().getDimension(R.dimen.dp_16);
        binding.rvDevices.addItemDecoration(new HomeDeviceCardSpacingDecoration(cardSpacing));
        cardAdapter = new HomeDeviceCardAdapter();
        binding.rvDevices.setAdapter(cardAdapter);
        // Assigned straight to the adapter's field. Card focus then triggers a refresh, and
        // composition changes reload the banners.
        cardAdapter.listener = new HomeDeviceActionListener(this);

        String prefixText = getString(R.string.label_home_bind_step4_prefix);
        String helpText = getString(R.string.label_home_bind_help);
        // The help text follows the prefix, so the colour span starts at the prefix length. For
        // example, a 10-character prefix and a 4-character help text colour characters 10 to 13,
        // with end index 14 exclusive.
        String fullText = prefixText + helpText;
        SpannableString spannableString = new SpannableString(fullText);
        // 设置帮助文字的高亮颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.theme_tag_chip_selected_bg)
        );
        spannableString.setSpan(colorSpan, prefixText.length(), prefixText.length() + helpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvBindHelp.setText(spannableString);
        binding.tvBindHelp.setMovementMethod(LinkMovementMethod.getInstance());
        // Each HomeClickListener gets an integer selector that tells it which action to run for
        // its view; the numbers mean something only inside that class.
        binding.tvBindHelp.setOnClickListener(new HomeClickListener(this, 14));
        binding.llTabSelf.setOnClickListener(new HomeClickListener(this, 16));
        binding.llTabRemote.setOnClickListener(new HomeClickListener(this, 17));
        // Styles the tabs once at start-up; the self tab is always drawn as the selected one.
        updateTabStyle();
        binding.ivSignIn.setOnClickListener(new HomeClickListener(this, 20));
        binding.ivScan.setOnClickListener(new HomeClickListener(this, 5));
        binding.btnBindDevice.setOnClickListener(new HomeClickListener(this, 6));
        binding.tvFaq.setOnClickListener(new HomeClickListener(this, 7));
        binding.rlJdMode.setOnClickListener(new HomeClickListener(this, 8));
        binding.rlSpMode.setOnClickListener(new HomeClickListener(this, 9));
        binding.rlSkMode.setOnClickListener(new HomeClickListener(this, 10));
        binding.rlDiyMode.setOnClickListener(new HomeClickListener(this, 11));
        binding.rlYyMode.setOnClickListener(new HomeClickListener(this, 12));
        binding.rlYyyMode.setOnClickListener(new HomeClickListener(this, 13));
        binding.rlSceneCard.setOnClickListener(new HomeClickListener(this, 21));
        binding.rlAi.setOnClickListener(new HomeClickListener(this, 22));
        binding.rlGameCard.setOnClickListener(new HomeClickListener(this, 0));
        binding.llPlot.setOnClickListener(new HomeClickListener(this, 1));
        binding.rlPlotBanner.setOnClickListener(new HomeClickListener(this, 2));
        binding.rlZbqMode.setOnClickListener(new HomeClickListener(this, 3));
        binding.rlZcsMode.setOnClickListener(new HomeClickListener(this, 4));
        binding.etBindCode.setOnCodeCompleteListener(new HomeFragmentListener(this, 0));

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_device_list");
        filter.addAction("bleStatus");
        filter.addAction("bleDeviceBattery");
        receiver = new LocalReceiver();
        // The three actions carry bind codes from scans, BLE connection results and battery
        // levels. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(requireActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        binding.refreshLayout.setOnRefreshListener(new HomeFragmentListener(this, 5));

        //延迟 1 秒执行 refreshRun
        handler.removeCallbacks(refreshRun);
        // Together with the removeCallbacks just above, this keeps at most one pending run if init
        // is called again. onDestroyView also removes it, so it cannot fire after the view is
        // gone.
        handler.postDelayed(refreshRun, 1000L);
    }

    /**
     * Sends a popup analytics record through userPresenter.saveDraft. popup_id and banner_id are
     * added only when positive, so passing 0 leaves them out. For example, (12, 0, "popup_show")
     * yields event, popup_id 12 and the stored product code as device.
     */
    public final void reportPopupEvent(int pid, int bid, String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", event);
            if (pid > 0) {
                jsonObject.put("popup_id", pid);
            }
            if (bid > 0) {
                jsonObject.put("banner_id", bid);
            }
            String currentProductCode = PreferencesUtils.getString("productCode", "");
            jsonObject.put("device", currentProductCode);

        } catch (JSONException e) {
            // A JSONException stops here without sending anything.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        userPresenter.saveDraft(jsonObject);
    }

    /**
     * 通过设备码绑定设备（设备码至少 4 位）
     */
    public final void bindDeviceByCode(String code) {
        // An empty code, or one shorter than 4 characters, only shows the input hint toast.
        if (!TextUtils.isEmpty(code) && code.length() >= 4) {
            // Stored before the request so that requestSuccess and requestFail can tell the reply
            // belongs to a bind and log the matching result event.
            bindingCode = code;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("product_code", code);
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            HashMap<String, Object> bMap = new HashMap<>();
            bMap.put("device_id", code);
            UmengAnalytics.trackEvent(requireContext(), "device_bind_start", bMap);
            // The reply is handled by the default branch of the switch in requestSuccess, under
            // the function name bindDevice.
            devicePresenter.bindDevice(jsonObject);
            return;
        }
        ToastUtils.show2(getString(R.string.label_input_device_code_hint), Toast.LENGTH_LONG);
    }

    @Override
    public final void onDestroyView() {
        // Removes the delayed refresh before the view goes away, so it cannot run against a
        // destroyed binding.
        handler.removeCallbacks(refreshRun);
        super.onDestroyView();
        // init registered the receiver on the activity, so unregistering needs the activity; if
        // the activity is already gone, the unregister is skipped.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it logs a show event and refetches the device
        // list; becoming hidden does nothing.
        if (!hidden) {
            UmengAnalytics.trackEvent(requireContext(), "home_show", null);
            // Guarded because the presenter is created only in init.
            if (devicePresenter != null) {
                devicePresenter.getMyDevices();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumed while hidden is skipped; onHiddenChanged(false) does the same work once the
        // fragment is shown.
        if (isHidden()) {
            return;
        }
        UmengAnalytics.trackEvent(requireContext(), "home_show", null);
        devicePresenter.getMyDevices();
    }

    /**
     * 重新加载所有数据：设备列表、蓝牙扫描、Banner
     */
    public final void reloadAll() {
        // Order matters: trimming before saving makes the persisted selection and currentDevice
        // respect the two-device limit, and the card lists are then rebuilt from the trimmed
        // selection.
        trimSelectedDevices();
        saveSelectedDevices();
        cardAdapter.productCodes.clear();
        cardAdapter.productCodes.addAll(getSelectedProductCodes());
        cardAdapter.notifyDataSetChanged();
        cardAdapter.devices.clear();
        cardAdapter.devices.addAll(buildSortedDevices());
        cardAdapter.notifyDataSetChanged();
        refreshView();
        // The scan runs after refreshView, so it works on the trimmed selection; banners load last
        // for the product code that is now current.
        startBleScan();
        loadDeviceConfig();
    }

    /**
     * 扫描权限授予后的回调：自动触发重新扫描
     */
    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // 31 is the request code that startBleScan passes to getRequestPermissions. A grant while
        // the fragment is visible and resumed retries the automatic scan. Code 30 from
        // prepareBleScan is not retried here.
        if (requestCode == 31 && !isHidden() && isResumed()) {
            startBleScan();
        }
    }

    /**
     * 加载轮播图；自定义本地设备不请求，直接清空
     */
    public final void loadDeviceConfig() {
        // saveSelectedDevices writes this preference, so it follows the first selected device.
        String switchedProductCode = PreferencesUtils.getString("productCode", "");
        // 自定义本地上位机设备：强制清空 Banner，并跳过请求以防画面残留
        boolean isCustomBandwidth = "CUSTOM_LOCAL".equals(switchedProductCode)
                || CustomDeviceHelper.isCustomLocalDevice(currentDevice);
        // The custom local device is detected either by the stored code or by currentDevice
        // itself; banners are then cleared without any request.
        if (isCustomBandwidth) {
            banners = new ArrayList<>();
            showBanners();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // With no stored product code the request goes out with an empty body, for example
                // when nothing is selected.
                if (!TextUtils.isEmpty(switchedProductCode)) {
                    jsonObject.put("product_code", switchedProductCode);
                }
                // The reply is handled in the getBanners case of requestSuccess, which calls
                // showBanners.
                devicePresenter.getBanners(jsonObject);
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            }
        }
    }

    /**
     * 已选设备按选择顺序排在前面，其余设备随后
     */
    public final ArrayList<DeviceBean> buildSortedDevices() {
        // Example: allDevices [A, B, C] with selection [C, A] gives [C, A, B]. A selected code
        // missing from allDevices is skipped. Matching is by product code, and the returned
        // objects come from allDevices.
        ArrayList<DeviceBean> result = new ArrayList<>();
        if (allDevices == null || allDevices.isEmpty()) return result;
        // 第一遍：按 selectedDevices 的顺序添加所有已选设备
        for (DeviceBean selected : selectedDevices) {
            for (DeviceBean device : allDevices) {
                if (TextUtils.equals(device.getProductCode(), selected.getProductCode())) {
                    result.add(device);
                    break;
                }
            }
        }
        // 第二遍：添加未选设备
        for (DeviceBean device : allDevices) {
            // This pass does a linear search per device; with at most two selected entries the
            // cost stays small.
            if (indexOfSelected(device.getProductCode()) < 0) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * 从 selectedDevices 中找到 productCode 对应的设备索引，未找到返回 -1
     */
    public final int indexOfSelected(String productCode) {
        for (int i = 0; i < selectedDevices.size(); i++) {
            if (selectedDevices.get(i).getProductCode().equals(productCode)) return i;
        }
        return -1;
    }

    /**
     * 保存已选设备列表并同步到当前设备（productCode）
     */
    public final void saveSelectedDevices() {
        // Persists the whole ordered list first, then derives productCode, the current device
        // object and homeSecondDevice from indices 0 and 1.
        PreferencesUtils.putList("homeSelectedDevices", selectedDevices);
        if (!selectedDevices.isEmpty()) {
            currentDevice = selectedDevices.get(0);
            PreferencesUtils.putObject(currentDevice);
            PreferencesUtils.putString("productCode", currentDevice.getProductCode());
            if (selectedDevices.size() > 1) {
                PreferencesUtils.putObjectWithKey("homeSecondDevice", selectedDevices.get(1));
            } else {
                // An empty DeviceBean is written instead of removing the key, so a stale second
                // device is overwritten when only one device is selected.
                PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
            }
        } else {
            // An empty selection clears currentDevice and writes empty values for all three
            // single-device keys.
            currentDevice = null;
            PreferencesUtils.putString("productCode", "");
            PreferencesUtils.putObject(new DeviceBean());
            PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
        }
    }

    /**
     * 多设备模式：丢弃多余的本地通讯设备（协议1/4），只保留列表中最后一个本地设备
     */
    public final void trimSelectedDevices() {
        //从后往前遍历，第一个遇到的本地设备保留，其余移除
        int localCount = 0;
        // Example: [L1, B, L2] with L1 and L2 local is scanned from the end; L2 is kept and L1
        // removed, giving [B, L2]. Going backwards keeps the remaining indices valid while
        // removing.
        for (int i = selectedDevices.size() - 1; i >= 0; i--) {
            // Short-circuit evaluation means ++localCount runs only for local devices, so
            // non-local devices never count.
            if (isLocalProtocol(selectedDevices.get(i)) && ++localCount > 1) {
                selectedDevices.remove(i);
            }
        }
        // 最多保留前2个已选设备，多余的断开
        while (selectedDevices.size() > 2) {
            // Evicts from the end, so the first two entries survive. Each evicted device is
            // disconnected, which returns at once for local protocols.
            DeviceBean evicted = selectedDevices.remove(selectedDevices.size() - 1);
            disconnectDevice(evicted);
        }
    }


    /**
     * 从 selectedDevices 里收集所有已选设备的 productCode 列表
     */
    public final ArrayList<String> getSelectedProductCodes() {
        ArrayList<String> codes = new ArrayList<>();
        // Order matches selectedDevices, so the first code belongs to the current device.
        for (DeviceBean d : selectedDevices) codes.add(d.getProductCode());
        return codes;
    }

    /**
     * 判断设备是否是本地通讯协议（协议1/4）
     */
    public static boolean isLocalProtocol(DeviceBean d) {
        // null counts as not local.
        return d != null && (d.getProtocol() == 1 || d.getProtocol() == 4);
    }

    /**
     * 刷新顶部卡片显示及底部模式区域的可见性
     * 当没有选中设备时，底部模式区置灰（禁用）
     */
    public final void refreshView() {
        // allDevices decides between the carousel and the unbound card; selectedDevices decides
        // which first mode tile shows and whether the tiles look enabled.
        boolean hasDevices = allDevices != null && !allDevices.isEmpty();
        boolean hasSelection = !selectedDevices.isEmpty();
        binding.cardUnbound.setVisibility(hasDevices ? View.GONE : View.VISIBLE);
        binding.rvDevices.setVisibility(hasDevices ? View.VISIBLE : View.GONE);
        //更新卡片：传入已选设备码
        cardAdapter.productCodes.clear();
        cardAdapter.productCodes.addAll(getSelectedProductCodes());
        cardAdapter.notifyDataSetChanged();
        // The card list is rebuilt only when there are devices; with none, the carousel is hidden
        // and keeps its old list.
        if (hasDevices) {
            cardAdapter.devices.clear();
            cardAdapter.devices.addAll(buildSortedDevices());
            cardAdapter.notifyDataSetChanged();
            binding.rvDevices.requestLayout();
        }

        // 没有选中设备时只显示 rlJdMode
        if (!hasSelection) {
            binding.rlZcsMode.setVisibility(View.GONE);
            binding.rlZbqMode.setVisibility(View.GONE);
            binding.rlJdMode.setVisibility(View.VISIBLE);
        } else if (currentDevice != null && currentDevice.getCategoryId() == 7) {
            // 有设备 + 指定品类 → 明确切换到对应品类模式
            binding.rlZbqMode.setVisibility(View.VISIBLE);
            binding.rlJdMode.setVisibility(View.GONE);
            binding.rlZcsMode.setVisibility(View.GONE);
        } else if (currentDevice != null && currentDevice.getCategoryId() == 8) {
            binding.rlZcsMode.setVisibility(View.VISIBLE);
            binding.rlJdMode.setVisibility(View.GONE);
            binding.rlZbqMode.setVisibility(View.GONE);
        } else {
            // 有设备 + 其他品类（含未知设备）→ 明确切换到 rlJdMode
            // 注意：当 currentDevice==null 但 hasSelection==true 时也走到这里，避免状态残留
            binding.rlZcsMode.setVisibility(View.GONE);
            binding.rlZbqMode.setVisibility(View.GONE);
            binding.rlJdMode.setVisibility(View.VISIBLE);
        }

        // 按当前设备品类只更新对应的首个模式入口
        if (currentDevice != null && currentDevice.getCategoryId() == 7) {
            updateModeTab(binding.rlZbqMode, binding.ivZbqMode, binding.tvZbqMode, R.mipmap.ic_home_zbq_tb, R.mipmap.ic_home_zbq_s_tb, R.mipmap.ic_home_jd_n_bg, R.mipmap.ic_home_jd_s_bg, hasSelection);
        } else if (currentDevice != null && currentDevice.getCategoryId() == 8) {
            updateModeTab(binding.rlZcsMode, binding.ivZcsMode, binding.tvZcsMode, R.mipmap.ic_home_zcs_tb, R.mipmap.ic_home_zcs_s_tb, R.mipmap.ic_home_jd_n_bg, R.mipmap.ic_home_jd_s_bg, hasSelection);
        } else {
            updateModeTab(binding.rlJdMode, binding.ivJdMode, binding.tvJdMode, R.mipmap.ic_home_jd_tb, R.mipmap.ic_home_jd_s_tb, R.mipmap.ic_home_jd_n_bg, R.mipmap.ic_home_jd_s_bg, hasSelection);
        }
        // The remaining five tiles are always updated, and they look active whenever anything is
        // selected, whatever the category.
        updateModeTab(binding.rlSkMode, binding.ivSkMode, binding.tvSkMode, R.mipmap.ic_home_sk_tb, R.mipmap.ic_home_sk_s_tb, R.mipmap.ic_home_sk_n_bg, R.mipmap.ic_home_sk_s_bg, hasSelection);
        updateModeTab(binding.rlYyMode, binding.ivYyMode, binding.tvYyMode, R.mipmap.ic_home_yy_tb, R.mipmap.ic_home_yy_s_tb, R.mipmap.ic_home_yy_n_bg, R.mipmap.ic_home_yy_s_bg, hasSelection);
        updateModeTab(binding.rlSpMode, binding.ivSpMode, binding.tvSpMode, R.mipmap.ic_home_sp_tb, R.mipmap.ic_home_sp_s_tb, R.mipmap.ic_home_sp_n_bg, R.mipmap.ic_home_sp_s_bg, hasSelection);
        updateModeTab(binding.rlDiyMode, binding.ivDiyMode, binding.tvDiyMode, R.mipmap.ic_home_diy_tb, R.mipmap.ic_home_diy_s_tb, R.mipmap.ic_home_diy_n_bg, R.mipmap.ic_home_diy_s_bg, hasSelection);
        updateModeTab(binding.rlYyyMode, binding.ivYyyMode, binding.tvYyyMode, R.mipmap.ic_home_yyy_tb, R.mipmap.ic_home_yyy_s_tb, R.mipmap.ic_home_yyy_n_bg, R.mipmap.ic_home_yyy_s_bg, hasSelection);
    }

    public final void updateModeTab(LinearLayout tab, ImageView icon, TextView label, int iconDrawable, int iconActiveDrawable, int bgDrawable, int bgActiveDrawable, boolean enabled) {
        // enabled picks the active background, icon and text colour, and false picks the inactive
        // set. The tile's click listener is not touched here.
        tab.setBackgroundResource(enabled ? bgActiveDrawable : bgDrawable);
        icon.setImageResource(enabled ? iconActiveDrawable : iconDrawable);
        label.setTextColor(enabled ? requireActivity().getColor(R.color.home_mode_text_active) : requireActivity().getColor(R.color.home_mode_text_disabled));
    }

    public final void openModeActivity(String mode) {
        // Unknown mode strings, and null, open nothing.
        if ("classic".equals(mode)) {
            IntentUtils.startActivity(getActivity(), ClassicControlActivity.class);
        } else if ("music".equals(mode)) {
            IntentUtils.startActivity(getActivity(), MusicActivity.class);
        } else if ("voice".equals(mode)) {
            IntentUtils.startActivity(getActivity(), VoiceControlActivity.class);
        } else if ("shake".equals(mode)) {
            IntentUtils.startActivity(getActivity(), ShakeActivity.class);
        } else if ("video".equals(mode)) {
            IntentUtils.startActivity(getActivity(), VideoActivity.class);
        } else if ("draw".equals(mode)) {
            IntentUtils.startActivity(getActivity(), SwipeActivity.class);
        }
    }

    /**
     * 自动扫描重连尚未连接的已选 BLE 设备
     */
    public final void startBleScan() {
        // 防止 Fragment 未 attach 或隐藏时启动扫描崩溃
        if (!isAdded() || getActivity() == null || isHidden() || !isResumed()) return;
        // Only selected BLE devices that are not yet connected are scanned for. An empty list
        // means there is nothing to reconnect, and no permission prompt is shown.
        ArrayList<DeviceBean> deviceBeans = getScannableDevices();
        if (deviceBeans.isEmpty()) {
            return;
        }
        // Below Android 12, BLE scanning needs location services on. This automatic path returns
        // silently, while prepareBleScan sends the user to the location settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationEnabled()) {
            return;
        }
        // Request code 31 links a later grant back to permissionsAccess, which calls this method
        // again.
        if (getRequestPermissions(31, getBlePermissions(true), getString(R.string.label_ble_permission_tip))) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing adapter also shows the enable-Bluetooth dialog here, whereas
            // prepareBleScan shows a toast for that case.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                showBleDisabledDialog();
                return;
            }
            // Automatic scan: clears manualScan so unbound devices seen during it can prompt a
            // bind, and clears any pending navigation left from an earlier tap.
            manualScan = false;
            resetBleState();
            showProgress(getString(R.string.label_ble_scan));
            // The progress shown above is dismissed by LocalReceiver on the next bleStatus
            // broadcast.
            FrApplication.instance.queueReconnectDevices(deviceBeans, false, false);
        }
    }

    /**
     * 没有 BLE 协议设备，或至少一个 BLE 设备已连接时返回 true
     */
    public final boolean allBleReady() {
        // Returns true as soon as one BLE device is connected. For example, two BLE devices with
        // one connected yield true.
        final ArrayList<DeviceBean> bleDevices = getBleProtocolDevices();
        if (bleDevices.isEmpty()) return true;
        for (DeviceBean d : bleDevices) {
            // A device without a BLE name counts as not connected.
            boolean connected = d != null && !TextUtils.isEmpty(d.getBleName()) && FrApplication.isDeviceConnected(d.getBleName());
            if (connected) return true;
        }
        return false;
    }

    /**
     * 获取已选设备中的 BLE 协议设备（协议2/3）
     */
    public final ArrayList<DeviceBean> getBleProtocolDevices() {
        ArrayList<DeviceBean> bleDevices = new ArrayList<>();
        for (DeviceBean d : selectedDevices) {
            if (d != null && (d.getProtocol() == 2 || d.getProtocol() == 3)) {
                bleDevices.add(d);
            }
        }
        return bleDevices;
    }

    /**
     * 已选设备中是否包含 BLE 协议设备
     */
    public final boolean hasBleProtocolDevice() {
        // Same test as getBleProtocolDevices, without building a list.
        for (DeviceBean d : selectedDevices) {
            if (d != null && (d.getProtocol() == 2 || d.getProtocol() == 3)) return true;
        }
        return false;
    }

    /**
     * 获取已选设备中尚未连接的 BLE 协议设备（协议2/3）
     */
    public final ArrayList<DeviceBean> getScannableDevices() {
        ArrayList<DeviceBean> result = new ArrayList<>();
        for (DeviceBean d : getBleProtocolDevices()) {
            // A device without a BLE name is always treated as scannable.
            boolean alreadyRunning = d != null && !TextUtils.isEmpty(d.getBleName()) && FrApplication.isDeviceConnected(d.getBleName());
            if (!alreadyRunning) {
                result.add(d);
            }
        }
        return result;
    }

    /**
     * 通用设备断开：取消自动扫描重连 + disconnect BLE连接
     *
     * @param device 要断开的设备
     */
    public static void disconnectDevice(DeviceBean device) {
        if (device == null || device.getProtocol() == 1 || device.getProtocol() == 4)
            return; // 本地通讯无需断开
        // A device with no BLE name has nothing to disconnect and is left untouched.
        String bleName = device.getBleName();
        if (TextUtils.isEmpty(bleName)) return;
        FrApplication app = FrApplication.instance;
        // Recorded as manually disconnected and taken out of reconnectNames before anything else
        // happens.
        app.manualDisconnectNames.add(bleName);
        app.reconnectNames.remove(bleName);
        app.interceptDeviceReturned(bleName);
        // If the application is currently scanning for this very device, that scan is cancelled.
        // If no connection is in progress, it then either schedules a retry for the other
        // unconnected pending devices or clears all pending reconnect flags.
        if (bleName.equals(app.pendingScanName) && BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
            app.pendingScanName = null;
            if (!app.connecting) {
                if (app.hasUnconnectedPending()) app.scheduleScanRetry();
                else {
                    app.pendingDevices.clear();
                    app.silentRetryPending = false;
                    app.reconnectPending = false;
                    app.connectPending = false;
                }
            }
        }
        // Clears the in-progress connection marker when it belongs to this device.
        if (bleName.equals(app.connectingDeviceName)) {
            app.connecting = false;
            app.connectingDeviceName = null;
        }
        // Looks up the connected handle by name and falls back to a search. A connected device is
        // disconnected; otherwise its bookkeeping is removed directly. Both paths post
        // AppInitRunnable with selector 0 to the main handler.
        BleDevice bleDevice = FrApplication.connectedDevicesByName.get(bleName);
        if (bleDevice == null) bleDevice = FrApplication.findConnectedDevice(bleName);
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
            app.mainHandler.post(new AppInitRunnable(app, 0));
        } else {
            // Not connected: the manual-disconnect mark is removed right away because no
            // disconnect is issued.
            app.manualDisconnectNames.remove(bleName);
            FrApplication.connectedDevicesByName.remove(bleName);
            FrApplication.releaseDevice(bleName);
            app.mainHandler.post(new AppInitRunnable(app, 0));
        }
    }

    /**
     * 根据设备品类（7 或 8）跳转到对应控制界面
     */
    public final void openCategoryControl() {
        // Categories other than 7 and 8, or no current device, open nothing.
        if (currentDevice == null) return;
        if (currentDevice.getCategoryId() == 7) {
            IntentUtils.startActivity(getActivity(), ZbqControlActivity.class);
        } else if (currentDevice.getCategoryId() == 8) {
            IntentUtils.startActivity(getActivity(), ZcsControlActivity.class);
        }
    }

    /**
     * 检查 BLE 扫描的公共前置条件（选中设备、全局定位开关、蓝牙开关、权限申请）
     *
     * @param action   待执行动作
     * @param isScActive true=品类跳转, false=模式跳转
     * @return true=全部前置条件满足可以扫描, false=需要走其他弹窗流程
     */
    public final boolean prepareBleScan(String action, boolean isScActive) {
        // Set first so that bleStatus 4 broadcasts are ignored for the rest of this user-started
        // flow, even when the method returns false.
        manualScan = true;
        if (selectedDevices.isEmpty()) {
            // With no selection, a confirm dialog leading to binding is shown and false is
            // returned.
            currentDialog = DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_no_bind_device_tip), getString(R.string.label_to_bind_device), new HomeClickListener(this, 15));
            return false;
        }
        // 保存已选设备
        saveSelectedDevices();
        // Only a selection with a BLE device (protocol 2 or 3) needs location services and the
        // location permissions; local-only selections skip both.
        boolean hasBleDev = hasBleProtocolDevice();
        if (hasBleDev) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S && !isLocationEnabled()) {
                ToastUtils.show2(getString(R.string.label_gps_notify_msg), Toast.LENGTH_LONG);
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return false;
            }
        }
        // Request code 30. When getRequestPermissions returns false this returns false too, and
        // permissionsAccess does not resume code 30.
        if (!getRequestPermissions(30, getBlePermissions(hasBleDev), getString(R.string.label_ble_permission_tip))) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.show2(getString(R.string.label_ble_no_open), Toast.LENGTH_LONG);
            return false;
        }
        // Bluetooth off: the target is stored before the dialog so it survives until a later
        // connection result.
        if (!bluetoothAdapter.isEnabled()) {
            pendingAction = action;
            pendingAutoOpen = isScActive;
            showBleDisabledDialog();
            return false;
        }
        // Some BLE devices are not connected: the target is stored and the reconnect queued.
        // Navigation then happens in LocalReceiver when a connection result arrives, so false is
        // returned here.
        if (hasBleDev) {
            ArrayList<DeviceBean> reconnectDevices = getScannableDevices();
            if (!reconnectDevices.isEmpty()) {
                pendingAction = action;
                pendingAutoOpen = isScActive;
                showProgress(getString(R.string.label_ble_scan));
                FrApplication.instance.queueReconnectDevices(reconnectDevices, false, false);
                return false;
            }
        }
        // All BLE devices are connected, or there are none, so pending state is cleared and true
        // tells the caller it may go on.
        pendingAction = null;
        pendingAutoOpen = false;
        return true;
    }


    /**
     * 定位服务（GPS 或网络）是否开启
     */
    public final boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //返回其中一个是否打开即可
        return gps || network;
    }

    /**
     * 重置蓝牙相关状态
     */
    public final void resetBleState() {
        pendingAction = null;
        pendingAutoOpen = false;
    }

    /**
     * 处理待执行操作（品类跳转或模式跳转）
     *
     * @param isScActive true=重连结果，只重置状态不跳转
     * @return true=已处理, false=无需处理
     */
    public final boolean handlePendingAction(boolean isScActive) {
        // Acts only when something is pending and allBleReady holds: at least one BLE device is
        // connected, or none is selected.
        if ((pendingAutoOpen || !TextUtils.isEmpty(pendingAction)) && allBleReady()) {
            if (hasBleProtocolDevice()) {
                ToastUtils.show2(getString(R.string.label_ble_lcg), Toast.LENGTH_LONG);
            }
            // LocalReceiver passes the broadcast's isReconnect flag here, so an automatic
            // reconnect clears the pending target instead of opening it.
            if (isScActive) {
                resetBleState();
                return true;
            }
            // A category target wins over a mode string when both are set.
            if (pendingAutoOpen) {
                pendingAutoOpen = false;
                pendingAction = null;
                openCategoryControl();
                return true;
            }
            String action = pendingAction;
            pendingAction = null;
            pendingAutoOpen = false;
            openModeActivity(action);
            return true;
        }
        return false;
    }

    /**
     * 构建 BLE 扫描所需权限列表（Android 12 以下需要 BLE 设备时追加定位权限）
     */
    public static String[] getBlePermissions(boolean hasBle) {
        // Android 12 and later get the runtime Bluetooth permissions whatever hasBle is. Below 12,
        // hasBle adds both location permissions. For example, API 30 with hasBle true yields four
        // permissions, and API 33 yields three.
        String[] permissions = new String[]{
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        }
        if (hasBle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                permissions = new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            }
        }
        return permissions;
    }

    /**
     * 提示打开蓝牙
     */
    public final void showBleDisabledDialog() {
        // Skipped when detached; otherwise any showing dialog is dismissed first, so only this one
        // is tracked.
        if (isAdded() && getActivity() != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = DialogUtils.showCommonDialog(getActivity(), getString(R.string.label_notify_title),
                    getString(R.string.label_ble_no_open), "",
                    getString(R.string.label_to_on), new HomeClickListener(this, 19), null);
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        // A failed request still ends the pull-to-refresh animation.
        binding.refreshLayout.finishRefresh();
        // Only a pending bind logs a bind failure. bindingCode is then cleared, so later failures
        // are not tied to that bind.
        if (!TextUtils.isEmpty(bindingCode)) {
            HashMap<String, Object> bMap = new HashMap<>();
            bMap.put("error_code", String.valueOf(code));
            bMap.put("error_msg", msg != null ? msg : "");
            if (getContext() != null) {
                UmengAnalytics.trackEvent(getContext(), "device_bind_fail", bMap);
            }
            bindingCode = "";
        }
        // Every failure, bind or not, shows the server message.
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }

    /**
     * 请求接口数据
     **/
    @Override
    public final void requestSuccess(Object data) {
        // Replies can arrive after the fragment is detached or while its activity is finishing;
        // they are dropped then.
        if (!isAdded() || getContext() == null) return;
        if (binding == null || requireActivity().isFinishing() || requireActivity().isDestroyed()) return;
        binding.refreshLayout.finishRefresh();
        if (data instanceof DeviceResult res) {

            // Dispatch by function name. The default branch comes first in the source but runs
            // only for names not listed below, including bindDevice.
            switch (res.getFunctionName()) {
                default:
                    // A bind success logs the event and keeps the code in pendingProductCode for
                    // auto-selection. It also clears both the inline input and any bind dialog's
                    // input.
                    if (!TextUtils.isEmpty(bindingCode) && "bindDevice".equals(res.getFunctionName())) {
                        HashMap<String, Object> bMap = new HashMap<>();
                        bMap.put("device_id", bindingCode);
                        UmengAnalytics.trackEvent(requireContext(), "device_bind_success", bMap);
                        pendingProductCode = bindingCode;
                        binding.etBindCode.inputEditText.setText("");
                        // 关闭绑定码弹窗
                        if (currentDialog != null && currentDialog.isShowing()) {
                            VerificationCodeView vcv = currentDialog.findViewById(R.id.etBindCode);
                            if (vcv != null) vcv.inputEditText.setText("");
                            currentDialog.dismiss();
                        }
                        bindingCode = "";
                    }
                    // Every unlisted reply, bind or not, triggers a device-list refresh.
                    devicePresenter.getMyDevices();
                    break;
                case "getMyDevices":
                    if (res.getList() != null && !res.getList().isEmpty()) {
                        allDevices = new ArrayList(res.getList());
                    } else {
                        allDevices = new ArrayList<>();
                    }
                    // 自定义本地设备排在最前，并去掉列表中重复的自定义设备
                    ArrayList<DeviceBean> merged = new ArrayList<>();
                    // Example: server list [X, custom, Y] with a stored custom device gives
                    // [custom, X, Y].
                    DeviceBean customDevice = CustomDeviceHelper.loadCustomLocalDevice();
                    if (customDevice != null) {
                        merged.add(customDevice);
                    }
                    if (allDevices != null) {
                        for (DeviceBean d : allDevices) {
                            if (!CustomDeviceHelper.isCustomLocalDevice(d)) {
                                merged.add(d);
                            }
                        }
                    }
                    allDevices = new ArrayList<>(merged);
                    // 列表为空时清空本地已选设备缓存
                    boolean hasValidData = !allDevices.isEmpty();
                    boolean needScan = false;
                    if (hasValidData) {
                        // The selection is rebuilt in saved order from the fresh server objects,
                        // and saved codes no longer in the list are dropped.
                        selectedDevices.clear();
                        if (allDevices != null && !allDevices.isEmpty()) {
                            ArrayList<DeviceBean> saved = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
                            if (!saved.isEmpty()) {
                                for (DeviceBean sp : saved) {
                                    for (DeviceBean ap : allDevices) {
                                        if (ap.getProductCode().equals(sp.getProductCode())) {
                                            // 本地已开启的自动训练记录开关同步到服务端返回的设备对象
                                            if (sp.getAutoTrainingLog() == 1 && ap.getAutoTrainingLog() != 1) {
                                                ap.setAutoTrainingLog(1);
                                            }
                                            selectedDevices.add(ap);
                                            break;
                                        }
                                    }
                                }
                            }
                            // If none of the saved devices remain, the first listed device becomes
                            // the selection; that is the custom one when it is present.
                            if (selectedDevices.isEmpty()) {
                                selectedDevices.add(allDevices.get(0));
                            }
                            // Trimmed and saved before a pending bind is handled, so the limits
                            // apply even when nothing was just bound.
                            trimSelectedDevices();
                            saveSelectedDevices();
                            // 如果刚绑定了设备，刷新列表后自动选中
                            if (!TextUtils.isEmpty(pendingProductCode)) {
                                // A newly bound device replaces the whole selection: every other
                                // selected device is disconnected and the new one becomes the only
                                // entry. needScan then triggers the scroll and scan below. If the
                                // code is not in the list, pendingProductCode stays set for a
                                // later reply.
                                for (DeviceBean d : allDevices) {
                                    if (TextUtils.equals(pendingProductCode, d.getProductCode())) {
                                        for (DeviceBean sd : selectedDevices) {
                                            if (!TextUtils.equals(sd.getProductCode(), d.getProductCode())) {
                                                disconnectDevice(sd);
                                            }
                                        }
                                        selectedDevices.clear();
                                        selectedDevices.add(d);
                                        saveSelectedDevices();
                                        pendingProductCode = null;
                                        needScan = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            saveSelectedDevices();
                        }
                    } else {
                        // 设备列表为空：清空本地所有已选设备缓存
                        selectedDevices.clear();
                        currentDevice = null;
                        PreferencesUtils.putString("productCode", "");
                        PreferencesUtils.putObject(new DeviceBean());
                        PreferencesUtils.putList("homeSelectedDevices", selectedDevices);
                        PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
                    }
                    // Read back after saving, so it is the newly chosen current device; the custom
                    // local device gets no service request.
                    String currentProductCode = PreferencesUtils.getString("productCode", "");
                    if (!TextUtils.isEmpty(currentProductCode) && !"CUSTOM_LOCAL".equals(currentProductCode)) {
                        JSONObject reqObj = new JSONObject();
                        try {
                            reqObj.put("product_code", currentProductCode);
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            // A JSON failure here returns early and skips the banner, view and
                            // settings updates below.
                            return;
                        }
                        devicePresenter.getService(reqObj);
                    }
                    // Banners and views are refreshed only after the selection is final.
                    loadDeviceConfig();
                    refreshView();
                    // 绑定成功自动滑动到最新绑定设备
                    if (needScan) {
                        binding.rvDevices.stopScroll();
                        CenterSingleHorizontalLayoutManager lm = (CenterSingleHorizontalLayoutManager) binding.rvDevices.getLayoutManager();
                        // Position 0 is the new device because buildSortedDevices puts the
                        // selection first.
                        lm.scrollToPositionWithOffset(0, 0);
                        startBleScan();
                    }
                    // 首次加载设备列表后只请求一次
                    if (!userInfoRequested) {
                        userInfoRequested = true;
                        userPresenter.fetchSettings();
                    }
                    // 更新功能入口显隐
                    updateFeatureVisibility();
                    // Categories are fetched on every device-list reply, unlike settings.
                    userPresenter.fetchCategories();
                    break;
                case "getService":
                    // 商家信息有效时保存并显示入口
                    if (res.getMerchantsBean() != null && !TextUtils.isEmpty(res.getMerchantsBean().getMerchant_user_id()) && Integer.parseInt(res.getMerchantsBean().getMerchant_user_id()) > 0) {
                        PreferencesUtils.putObject(res.getMerchantsBean());
                        MainActivity.instance.showMerchantEntry(true);
                    } else {
                        MainActivity.instance.showMerchantEntry(false);
                    }
                    break;
                case "getBanners":
                    // A null list becomes empty, and showBanners then hides the banner.
                    if (res.getBannerBeans() != null) {
                        banners = res.getBannerBeans();
                    } else {
                        banners = new ArrayList<>();
                    }
                    showBanners();
                    break;
            }
        } else if (data instanceof UserResult res) {
            // A non-empty list is cached and shows the entry; an empty one clears the cache and
            // hides it.
            if ("getMerchants".equals(res.getFunctionName())) {
                if (res.getMerchantsBeans() != null && !res.getMerchantsBeans().isEmpty()) {
                    PreferencesUtils.putList("merchantsBeans", res.getMerchantsBeans());
                    MainActivity.instance.showMerchantEntry(true);
                } else {
                    //清空商家缓存
                    MainActivity.instance.showMerchantEntry(false);
                    PreferencesUtils.putList("merchantsBeans", new ArrayList());
                }
            } else if ("getHomePopAds".equals(res.getFunctionName())
                    && res.getPopAdBeans() != null && !res.getPopAdBeans().isEmpty()) {
                // Only the first popup ad is considered.
                PopAdBean popAdBean = res.getPopAdBeans().get(0);
                // The key combines user id and ad id, so each user and ad pair has its own
                // last-shown date.
                String sp = PreferencesUtils.getString("dialogAdsPop" + PreferencesUtils.getUserId() + popAdBean.getId(), "");
                String nd = Utils.formatTimestamp(new Date().getTime(), "yyyy-MM-dd");
                int popCount = PreferencesUtils.getInt("appStartCount" + PreferencesUtils.getUserId(), 0);
                // 从未弹过、按天弹且今天未弹、或每次都弹时显示
                boolean shouldShow = TextUtils.isEmpty(sp)
                        || popAdBean.getPopStrategy() == 1 && !sp.equals(nd)
                        || popAdBean.getPopStrategy() == 3;
                // Example: strategy 1, last shown yesterday, start count 3 and 5 app starts gives
                // shouldShow true and 5 ≥ 3, so today's date is stored and the popup shown. A
                // second reply today fails the date check. Other strategy values show only when
                // the ad was never shown.
                if (popCount >= popAdBean.getStartCount() && shouldShow) {
                    // The date is stored before showing, so the ad counts as shown today even if
                    // the activity turns out to be finishing.
                    PreferencesUtils.putString("dialogAdsPop" + PreferencesUtils.getUserId() + popAdBean.getId(), nd);
                    reportPopupEvent(popAdBean.getId(), 0, "popup_show");
                    // 全部满足，加载弹窗逻辑
                    Activity act = getActivity();
                    // MultiClickListener with selector 3 and the ad handles taps on the ad area.
                    MultiClickListener l = new MultiClickListener(3, this, popAdBean);
                    currentDialog = new Dialog(act, R.style.DialogTheme);
                    currentDialog.setContentView(R.layout.dialog_gift_sd);
                    Window w = currentDialog.getWindow();
                    WindowManager.LayoutParams lp = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(w, 0, 0, 0, 0);

                    RelativeLayout rlAds = currentDialog.findViewById(R.id.rlAds);
                    ImageView ivAds = currentDialog.findViewById(R.id.ivAds);

                    ImageLoaderUtil.getInstance().loadFitCenterFromActivity(act, popAdBean.getImg(), ivAds);
                    rlAds.setOnClickListener(l);

                    // The layout params returned above are set to full width, wrapped height and
                    // centred, then applied to the window.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    w.setGravity(Gravity.CENTER);
                    w.setAttributes(lp);
                    currentDialog.setCancelable(true);
                    // The dialog is built even when the activity is finishing, but it is shown
                    // only otherwise.
                    boolean isBan = act == null || act.isFinishing();
                    if (!isBan) {
                        currentDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 展示Banners
     */
    public final void showBanners() {
        // An empty or null list hides the banner. Each non-empty call installs a new adapter and a
        // 4000 ms auto-loop; this fragment is added as the lifecycle observer once per banner view.
        if (banners == null || banners.isEmpty()) {
            binding.banner.setVisibility(View.GONE);
        } else {
            binding.banner.setVisibility(View.VISIBLE);
            boolean firstBannerSetup = binding.banner.getAdapter() == null;
            binding.banner.setAdapter(new HomeBannerAdapter(this, banners)).setOnBannerListener(new HomeFragmentListener(this, 2));
            binding.banner.setLoopTime(4000);
            if (firstBannerSetup) {
                binding.banner.addBannerLifecycleObserver(this);
            }
            binding.banner.isAutoLoop(true);
        }
    }

    /**
     * Handles the three actions registered in init. As an inner class it reads and changes the
     * fragment's selection and pending state directly.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after detach are ignored.
            if (!HomeNewFragment.this.isAdded() || HomeNewFragment.this.getContext() == null)
                return;
            if (Objects.equals(intent.getAction(), "update_device_list")) {
                String content = intent.getStringExtra("code");
                //过滤重复扫码
                if (TextUtils.isEmpty(content) || Utils.isRecentDuplicate(1000, content)) {
                    // An empty code, or the same code within 1000 ms, only refreshes the device
                    // list instead of binding twice.
                    devicePresenter.getMyDevices();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_code", content);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                // Same bind path as bindDeviceByCode, but without the 4-character minimum.
                bindingCode = content;
                HashMap<String, Object> bMap = new HashMap<>();
                bMap.put("device_id", content);
                UmengAnalytics.trackEvent(context, "device_bind_start", bMap);
                devicePresenter.bindDevice(jsonObject);
            } else if (Objects.equals(intent.getAction(), "bleStatus")) {
                // Defaults to -1, which matches no branch below once the common steps have run.
                int bleStatus = intent.getIntExtra("bleStatus", -1);
                boolean isUser = intent.getBooleanExtra("userInitiated", false);
                boolean isAuto = intent.getBooleanExtra("isReconnect", false);

                // Every status first dismisses the scan progress and re-saves the selection.
                dismissProgress();
                saveSelectedDevices();
                if (cardAdapter != null) {
                    String bleName = intent.getStringExtra("bleName");
                    // On disconnect (status 0), the device's cached battery is dropped and only
                    // its card is redrawn; any other status redraws all cards.
                    if (!TextUtils.isEmpty(bleName) && bleStatus == 0) {
                        cardAdapter.batteryByBleName.remove(bleName);
                        cardAdapter.refreshByBleName(bleName);
                    } else {
                        cardAdapter.notifyDataSetChanged();
                    }
                }
                DeviceBean device = currentDevice;
                if (bleStatus == 0) {
                    // The disconnect toast is suppressed when the user started the disconnect.
                    if (!isUser && hasBleProtocolDevice()) {
                        ToastUtils.show2(getString(R.string.label_ble_dk), Toast.LENGTH_LONG);
                    }
                    resetBleState();
                } else if (bleStatus == 1) {
                    // Status 1 acts only once allBleReady holds. device was taken from
                    // currentDevice after saveSelectedDevices refreshed it.
                    if (allBleReady()) {
                        if (hasBleProtocolDevice()) {
                            ToastUtils.show2(getString(R.string.label_ble_lcg), Toast.LENGTH_LONG);
                        }
                        if (isAuto) {
                            // 重连成功 → 不跳转
                            resetBleState();
                        } else if (pendingAutoOpen) {
                            // 品类跳转待命
                            pendingAutoOpen = false;
                            openCategoryControl();
                        } else if (!TextUtils.isEmpty(pendingAction)) {
                            // 有明确的模式点击 → 执行模式
                            String action = pendingAction;
                            pendingAction = null;
                            openModeActivity(action);
                        } else {
                            // 无 pending action → 按设备品类跳转
                            if (device != null) {
                                if (device.getCategoryId() == 7) {
                                    IntentUtils.startActivity(getActivity(), ZbqControlActivity.class);
                                } else if (device.getCategoryId() == 8) {
                                    IntentUtils.startActivity(getActivity(), ZcsControlActivity.class);
                                }
                            }
                        }
                    }
                } else if (bleStatus == 2) {
                    // Status 2 still completes a pending target if some BLE device is connected;
                    // otherwise it shows a toast and clears the pending state.
                    if (!handlePendingAction(isAuto)) {
                        if (hasBleProtocolDevice()) {
                            ToastUtils.show2(getString(R.string.label_ble_null), Toast.LENGTH_LONG);
                        }
                        resetBleState();
                    }
                } else if (bleStatus == 3) {
                    // Same handling as status 2, with a different message.
                    if (!handlePendingAction(isAuto)) {
                        if (hasBleProtocolDevice()) {
                            ToastUtils.show2(getString(R.string.label_ble_lsb), Toast.LENGTH_LONG);
                        }
                        resetBleState();
                    }
                } else if (bleStatus == 4) {
                    // 非手动扫描时发现未绑定的设备 → 弹窗引导绑定
                    if (manualScan) {
                        // Suppressed while a user-started flow runs.
                        return;
                    }
                    String bleName = intent.getStringExtra("bleName");
                    if (!TextUtils.isEmpty(bleName)) {
                        // The BLE name is matched against the full device list, not only the
                        // selection.
                        boolean found = false;
                        if (allDevices != null) {
                            for (DeviceBean d : allDevices) {
                                if (!TextUtils.isEmpty(d.getBleName()) && d.getBleName().equals(bleName)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            String msg = String.format(context.getString(R.string.label_ble_bind_device), bleName);
                            // The dialog's confirm goes to MultiClickListener with selector 2,
                            // carrying the BLE name.
                            currentDialog = DialogUtils.showCommonDialog(getActivity(), getString(R.string.label_notify_title),
                                    msg, "", getString(R.string.device_band),
                                    new MultiClickListener(2, HomeNewFragment.this, bleName), null);
                        }
                    }
                }
            } else if (Objects.equals(intent.getAction(), "bleDeviceBattery")) {
                // Battery updates that arrive before the adapter exists are dropped.
                if (cardAdapter == null) return;
                String bleName = intent.getStringExtra("bleName");
                int batteryLevel = intent.getIntExtra("battery", -1);
                if (!TextUtils.isEmpty(bleName)) {
                    // A negative or missing level clears the badge.
                    if (batteryLevel < 0) {
                        cardAdapter.batteryByBleName.remove(bleName);
                        cardAdapter.refreshByBleName(bleName);
                    } else {
                        // Levels above 100 are stored as 100. The card is redrawn only when the
                        // level changed; for example, 80 followed by 80 skips the redraw.
                        Integer oldLevel = cardAdapter.batteryByBleName.put(bleName, Math.min(100, batteryLevel));
                        if (oldLevel == null || oldLevel.intValue() != batteryLevel) {
                            cardAdapter.refreshByBleName(bleName);
                        }
                    }
                }
            }
        }
    }

    // 首次创建 Fragment 时延迟执行的刷新任务
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * handler and refreshRun are field initializers, so both exist before init posts refreshRun;
     * selector 5 picks what UiActionRunnable does.
     */
    public final UiActionRunnable refreshRun = new UiActionRunnable(this, 5);
    /**
     * registerForActivityResult must be called before the fragment is created, which field
     * initialization satisfies; results go to HomeFragmentListener selectors 1 and 3.
     */
    public final ActivityResultLauncher bindHelpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeFragmentListener(this, 1));
    public final ActivityResultLauncher bluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeFragmentListener(this, 3));

    /**
     * 根据配置更新功能入口显隐：
     * 海外 AI 或国内 AI 开关任一开启即显示 AI 入口。
     */
    public final void updateFeatureVisibility() {
        // Skipped before the view exists or after detach.
        if (binding == null || !isAdded()) return;
        // A missing config hides the AI and game entries.
        ConfigBean cfg = PreferencesUtils.getObject(ConfigBean.class);
        boolean overseas = cfg != null && cfg.isShowOverseasAi();
        boolean domestic = cfg != null && cfg.isShowAi();
        boolean showAi = overseas || domestic;
        binding.rlAi.setVisibility(showAi ? View.VISIBLE : View.GONE);
        // 签到入口
        boolean allowRewards = Utils.isRechargeEnabled(cfg);
        if (allowRewards) {
            binding.ivSignIn.setVisibility(View.VISIBLE);
        } else {
            binding.ivSignIn.setVisibility(View.GONE);
        }
        // The plot entry needs both the rewards switch and the plot flag.
        boolean showSw = allowRewards && cfg.isShowPlot();
        if (showSw) {
            // AI 显示时剧情入口放在 rlPlotBanner，否则显示 llPlot
            binding.llPlot.setVisibility(showAi ? View.GONE : View.VISIBLE);
            binding.rlPlotBanner.setVisibility(showAi ? View.VISIBLE : View.GONE);
        } else {
            binding.llPlot.setVisibility(View.GONE);
            binding.rlPlotBanner.setVisibility(View.GONE);
        }

        //游戏入口显隐
        boolean showGame = cfg != null && cfg.isShowGame();
        binding.rlGameCard.setVisibility(showGame ? View.VISIBLE : View.GONE);
    }

    /**
     * The "my devices" tab: it stays selected and opens the list of the user's devices, where the
     * current device is chosen or edited.
     */
    public final void showDeviceOptions() {
        updateTabStyle();
        IntentUtils.startActivity(getActivity(), DeviceListActivity.class);
    }

    /**
     * 更新导航 Tab 选中态的视觉样式：选中态字体更大、更亮；未选中态小号、暗色。
     */
    public final void updateTabStyle() {
        // Always styles the self tab as selected (22sp, bold, primary colour, indicator shown) and
        // the remote tab as unselected, whichever tab was tapped.
        binding.tvTabSelf.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 22);
        binding.tvTabRemote.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
        binding.tvTabSelf.setTypeface(null, Typeface.BOLD);
        binding.tvTabRemote.setTypeface(null, Typeface.NORMAL);
        binding.tvTabSelf.setTextColor(getActivity().getColor(R.color.theme_text_primary));
        binding.tvTabRemote.setTextColor(getActivity().getColor(R.color.theme_text_secondary));
        binding.ivTabSelfIndicator.setVisibility(View.VISIBLE);
        binding.ivTabRemoteIndicator.setVisibility(View.INVISIBLE);
    }

}
