/*
 * Gathers the home fragment's callbacks from its banner, code input, value dialog, pull-to-refresh
 * and activity-result launchers in one class. Only onActivityResult reads the constructor number:
 * 1 reloads the device list, and any other value checks whether Bluetooth is now enabled. The
 * other callbacks act on HomeNewFragment directly. A banner click stores the tapped BannerBean in
 * fragment.banner, reports it twice, then opens it inside or outside the app according to its
 * open_method.
 */
package com.jalrerio.yuanho.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.VerificationCodeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;

public final class HomeFragmentListener implements VerificationCodeView.OnCodeCompleteListener, ActivityResultCallback, OnBannerListener, DialogUtils.DialogValueListener, OnRefreshListener {
    /**
     * Read only by onActivityResult: 1 means a device-list refresh, and any other value means a
     * Bluetooth-enable result.
     */
    public final int action;
    public final HomeNewFragment fragment;

    public HomeFragmentListener(HomeNewFragment homeNewFragment, final int action) {
        this.action = action;
        this.fragment = homeNewFragment;
    }

    @Override
    public final void OnBannerClick(final Object data, final int index) {
        // Looks the banner up by index in fragment.banners and ignores the data argument, so the
        // index must be within that list.
        fragment.banner = fragment.banners.get(index);
        fragment.reportPopupEvent(0, fragment.banner.getId(), "banner_click");
        HashMap map = new HashMap<>();
        map.put("banner_id", String.valueOf(fragment.banner.getId()));
        // A null link is reported as an empty string so that the analytics map never holds null.
        map.put("url", fragment.banner.getLink() != null ? fragment.banner.getLink() : "");
        UmengAnalytics.trackEvent(fragment.requireContext(), "home_banner_click", map);
        int openMethod = fragment.banner.getOpen_method();
        BannerBean banner = fragment.banner;
        // With open_method 1, an empty android_router and link_type 1, the link opens in
        // WebViewActivity under the "url" extra. With any other link_type, BannerActivity gets the
        // whole bean under "bannerBean".
        if (openMethod == 1) {
            // 应用内打开：优先路由，其次网页，最后横幅详情页
            if (!TextUtils.isEmpty(banner.getAndroid_router())) {
                Utils.openTargetByName(fragment.getActivity(), fragment.banner.getAndroid_router());
                return;
            }
            if (fragment.banner.getLink_type() == 1) {
                String link = fragment.banner.getLink();
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("url", link);
                fragment.startActivity(intent);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bannerBean", fragment.banner);
            IntentUtils.startActivityWithBundle(fragment.getActivity(), BannerActivity.class, bundle);
            return;
        }
        // Any other open_method hands the link to an external VIEW intent. A null link ends the
        // click, and when no installed app resolves the intent nothing is started, so no
        // ActivityNotFoundException is thrown.
        String link = banner.getLink();
        if (link == null) {
            return;
        }
        Uri uri = Uri.parse(link);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }

    @Override
    public final void onActivityResult(final Object result) {
        switch (this.action) {
            case 1: {
                DevicePresenter presenter = fragment.devicePresenter;
                // The presenter may not exist yet, in which case the refresh is skipped.
                if (presenter != null) {
                    presenter.getMyDevices();
                }
                return;
            }
            default:
                // The result object is ignored; the Bluetooth state is read from the default
                // adapter, which is null on hardware without Bluetooth.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                        // 蓝牙已开启，继续之前等待的操作
                        String pendingMode = fragment.pendingAction;
                        // pendingAutoOpen wins over pendingAction. For example, with
                        // pendingAutoOpen false and pendingAction "draw" the draw mode is checked
                        // and opened; with neither set, a plain scan starts.
                        if (fragment.pendingAutoOpen) {
                            if (fragment.prepareBleScan(null, true) && fragment.currentDevice != null) {
                                fragment.openCategoryControl();
                            }
                        } else if (!TextUtils.isEmpty(pendingMode)) {
                            if (fragment.prepareBleScan(pendingMode, false)) {
                                fragment.openModeActivity(pendingMode);
                            }
                        } else {
                            fragment.startBleScan();
                        }
                    } else {
                        // Bluetooth is still off, so the user is told and the fragment's pending
                        // BLE state is reset through resetBleState.
                        ToastUtils.show2(fragment.getString(R.string.label_ble_no_open), 1);
                        fragment.resetBleState();
                    }
                }
        }
    }

    @Override
    public final void onCodeComplete(final String etBindCode) {
        // Binds as soon as the code view reports a complete code, with no bind button tap needed.
        fragment.bindDeviceByCode(etBindCode);
    }

    @Override
    public final void onValueSelected(final String serviceName) {
        // Only stores the picked value; the fragment reads dialogValue later.
        fragment.dialogValue = serviceName;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        fragment.loadDeviceConfig();
        // devicePresenter is used without the null check made in onActivityResult, so it must be
        // set before a refresh can fire.
        fragment.devicePresenter.getMyDevices();
    }
}
