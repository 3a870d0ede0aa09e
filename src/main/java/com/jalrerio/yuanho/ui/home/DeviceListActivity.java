/*
 * Shows the user's devices in a two-column grid, where a tap makes a device the current one and an
 * edit tap opens its details. initView inflates and binds the layout. init wires the adapter, the
 * click handlers and pull-to-refresh. Every list load goes through the presenter, which answers on
 * requestSuccess or requestFail, and both of these stop the refresh spinner, so it never stays
 * stuck whichever way a request ends. The current device is stored in shared preferences rather
 * than in this activity.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityDeviceListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.adapter.DeviceAdapter;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.util.GridSpacingItemDecoration;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Implements IBaseView so the presenter created in init can report results back to this activity.
 */
public class DeviceListActivity extends BaseActivity implements IBaseView {
    public ActivityDeviceListBinding binding;
    public DevicePresenter presenter;
    public DeviceAdapter adapter;
    /**
     * Handed to the adapter at construction, but requestSuccess later points this field at a new
     * list, so the adapter is kept in step through replaceAll rather than through this shared
     * reference.
     */
    public ArrayList<DeviceBean> devices = new ArrayList<>();

    @Override
    public final void initView() {
        // Bind views by hand; a missing required view is reported with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_device_list, null, false);
        // id always holds the resource being looked up, so when a check fails the message names
        // the first missing view; e.g. a layout without recyclerView reports the name of
        // R.id.recyclerView.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        id = R.id.rlTitle;
                        // rlTitle and tvTitle must exist but are not kept in the binding.
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTipMsg;
                            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTipMsg != null) {
                                id = R.id.tvTitle;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    binding = new ActivityDeviceListBinding(root, ivBack, mainNavigationBarPadding,
                                            recyclerView, refreshLayout, tvTipMsg);
                                    setContentView(root);
                                    // Registered after setContentView because the content view
                                    // only holds this layout once the root is set.
                                    BaseActivity.getNavBarHeightByInsetsListener(this.findViewById(android.R.id.content),
                                            new InsetsHeightListener(this, 5));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // init reads binding throughout, so it depends on initView having run first.
        binding.ivBack.setOnClickListener(new FinishActivityClickListener(this, 0));
        presenter = new DevicePresenter(this);
        binding.tvTipMsg.setText(getString(R.string.label_main_no_device));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DeviceAdapter(this, devices, R.layout.item_device);
        adapter.activity = this;
        adapter.itemClickListener = new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DeviceBean clickedDevice = adapter.getItem(position);
                DeviceBean previousDevice = PreferencesUtils.getObject(DeviceBean.class);
                java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                // With no device stored yet, the event logs an empty string as the source product
                // code.
                params.put("from_device", previousDevice != null ? previousDevice.getProductCode() : "");
                params.put("to_device", clickedDevice.getProductCode());
                UmengAnalytics.trackEvent(DeviceListActivity.this, "device_switch", params);
                // The whole bean is saved and its product code is also saved on its own under
                // "productCode", so later readers can use either.
                PreferencesUtils.putObject(clickedDevice);
                PreferencesUtils.putString("productCode", clickedDevice.getProductCode());
                // Redraws every item after the stored selection changes.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEditClick(int position) {
                DeviceBean clickedDevice = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // DeviceMoreActivity receives the bean as a Serializable extra under the key
                // "deviceBean".
                bundle.putSerializable("deviceBean", clickedDevice);
                IntentUtils.startActivityWithBundle(DeviceListActivity.this, DeviceMoreActivity.class, bundle);
            }
        };
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(Utils.dpToPx(12.0F), Utils.dpToPx(12.0F)));
        binding.recyclerView.setAdapter(adapter);

        // Only pull-down refresh is offered; the list is loaded whole, not in pages.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new HomeEventListener(this, 1));
        // Starts a refresh right away so the spinner shows while the first load runs.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public final void requestFail(int type, String m) {
        // Ends the spinner even on failure, then shows the error text.
        binding.refreshLayout.finishRefresh();
        ToastUtils.show(m, 1);
    }

    @Override
    public final void requestSuccess(Object oj) {
        binding.refreshLayout.finishRefresh(); // 下拉刷新取消刷新效果
        if (oj instanceof DeviceResult) {
            // Results of other calls are ignored here.
            if (((DeviceResult) oj).getFunctionName().equals("getMyDevices")) {
                devices = new ArrayList<>();
                // A null or empty list leaves devices as a fresh empty list, which brings up the
                // no-device tip; e.g. 0 devices makes the tip VISIBLE, 3 devices make it GONE.
                if (((DeviceResult) oj).getList() != null && !((DeviceResult) oj).getList().isEmpty()) {
                    devices = ((DeviceResult) oj).getList();
                }
                if (!devices.isEmpty()) binding.tvTipMsg.setVisibility(View.GONE);
                else binding.tvTipMsg.setVisibility(View.VISIBLE);
                // replaceAll is needed because devices now points to a new list, not the one the
                // adapter was built with.
                adapter.replaceAll(devices);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UmengAnalytics.trackEvent(this, "device_list_show", null);
        // Fetches the list on every resume, so it is reloaded each time the user comes back to
        // this screen, e.g. from DeviceMoreActivity.
        presenter.getMyDevices();
    }
}
