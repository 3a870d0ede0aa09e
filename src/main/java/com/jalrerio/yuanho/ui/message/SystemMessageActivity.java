/*
 * Shows a pull-to-refresh list of MessageBean items. initView inflates the layout and passes
 * ActivityIntegerConsumer type 11 to BaseActivity.getNavBarHeightByInsetsListener, which routes
 * heights to applyNavBarHeight to size a spacer view; init wires the back button, refresh
 * listener, adapter and UserPresenter, then makes a first request. The presenter answers through
 * requestSuccess and requestFail, which both end the refresh, and only a UserResult replaces the
 * adapter's list and toggles the empty-list tip.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.SysMsgAdapter;
import com.jalrerio.yuanho.ui.bean.MessageBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements IBaseView {

    private ActivityListBinding binding;
    private UserPresenter mainPresenter;
    /**
     * Replaced wholesale on each UserResult, never appended to; it may end up being the list
     * object taken from the result.
     */
    private List<MessageBean> sysMsgBeans = new ArrayList<>();
    private SysMsgAdapter adapter;

    @Override
    public void initView() {
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        View contentView = findViewById(android.R.id.content);
        BaseActivity.getNavBarHeightByInsetsListener(contentView, new ActivityIntegerConsumer(this, 11));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests data again; mainPresenter is
        // created in init, which has to have run first or this throws NullPointerException.
        mainPresenter.fetchOrders();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.backImage.setOnClickListener(new MessageNavClickListener(this, 6));
        binding.titleText.setText(getString(R.string.label_msg_notice));


        mainPresenter = new UserPresenter(this);
        sysMsgBeans = new ArrayList<>();
        binding.refreshLayout.setEnableLoadMore(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SysMsgAdapter(this, sysMsgBeans, R.layout.item_system_msg);
        binding.recyclerView.setAdapter(adapter);
        // This later call wins, so load-more stays off and only pull-down refresh is active.
        binding.refreshLayout.setEnableLoadMore(false);
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(new MessageActionListener(this, 5));

        mainPresenter.fetchCoupons();
    }

    @Override
    public void requestSuccess(Object response) {
        // Called first so the refresh spinner stops for every response type, including ones not
        // handled below.
        refreshList();
        if (response instanceof UserResult) {
            UserResult result = (UserResult) response;
            if (result == null || result.getList() == null || result.getList().isEmpty()) {//列表为空
                sysMsgBeans = new ArrayList<>();
            } else {//列表有值
                sysMsgBeans = new ArrayList<>();
                sysMsgBeans = result.getList();
            }
            // An empty or missing result shows the tip; otherwise it is hidden again, for example
            // after a refresh that brings back 3 items.
            if (sysMsgBeans == null || sysMsgBeans.isEmpty()) {
                binding.tipMessageText.setVisibility(View.VISIBLE);
            } else {
                binding.tipMessageText.setVisibility(View.GONE);
            }
            adapter.replaceAll(sysMsgBeans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Shows the tip only when the list is non-null and empty; it never hides it, which
        // requestSuccess does.
        binding.refreshLayout.finishRefresh();
        if (sysMsgBeans != null && sysMsgBeans.isEmpty()) {
            binding.tipMessageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed request only ends the refresh, so the previous items stay on screen.
        refreshList();
    }

    public static void onNavBarHeightChanged(SystemMessageActivity activity, Integer height) {
        activity.applyNavBarHeight(height);
    }

    public static void onBackClick(SystemMessageActivity activity, View view) {
        activity.handleBackClick(view);
    }

    public static void onRefresh(SystemMessageActivity activity, RefreshLayout refreshLayout) {
        activity.handleRefresh(refreshLayout);
    }

    private void handleBackClick(View view) {
        finish();
    }

    private void handleRefresh(RefreshLayout refreshLayout) {
        mainPresenter.fetchOrders();
    }

    /**
     * Sets the spacer's height in pixels, for example 96 makes navBarSpace 96 px tall; a null
     * height would throw NullPointerException on unboxing.
     */
    private void applyNavBarHeight(Integer height) {
        androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logInfoValue("NavBarHeight 通过InsetsListener获取：", height, "px");

        // 更新占位View的高度为 NavBar 高度
        binding.navBarSpace.getLayoutParams().height = height;
    }

}
