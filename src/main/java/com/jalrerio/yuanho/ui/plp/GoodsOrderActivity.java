/*
 * Shows the user's exchange orders as a paged list with pull-to-refresh and load-more. initView
 * must run before init, because init dereferences the binding that initView creates. init wires
 * the presenter, the adapter and the refresh layout, then starts an automatic refresh. Each
 * request sends the current pageNum through the presenter. Replies arrive in requestSuccess or
 * requestFail, which stop both refresh indicators, adjust pageNum and rebuild the list.
 */
package com.jalrerio.yuanho.ui.plp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.ui.adapter.GoodsOrderAdapter;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderActivity extends BaseActivity implements IBaseView {

    public static final int INITIAL_CODE = 0;

    public ActivityListBinding binding;
    public GoodsOrderAdapter adapter;
    public ShellPresenter presenter;

    public ArrayList orders = new ArrayList<>();
    public int pageNum = 1;

    /**
     * Sends {"page": pageNum} to the presenter, and the reply comes back asynchronously in
     * requestSuccess or requestFail. If building the JSON throws, the error is reported and no
     * request goes out.
     */
    public final void loadOrders() {
        JSONObject data = new JSONObject();
        try {
            data.put("page", pageNum);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }

        presenter.submitShellFeedback(data);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new PlpActionClickListener(this, 4));

        presenter = new ShellPresenter(this);
        binding.tvTitle.setText(getString(R.string.label_my_dh_jl));
        binding.tvEmpty.setText(getString(R.string.label_my_dh_jl_null));

        // The adapter starts with the orders list, but requestSuccess may swap orders for a new
        // list on page 1, so every update is pushed through replaceAll rather than relying on the
        // initial reference.
        adapter = new GoodsOrderAdapter(this, orders, R.layout.item_goods_order);
        adapter.activity = this;
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(this));
        // autoRefresh fires the refresh listener, so the first page is loaded through the same
        // path as a manual pull-to-refresh.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public final void initView() {
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityInsetsListener(this, 2));
    }

    @Override
    public final void requestFail(int errorCode, String error) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Undoes one page step after a failure without going below 1: pageNum 3 becomes 2, while 1
        // stays 1.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object data) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (data instanceof ShellResult) {
            ShellResult result = (ShellResult) data;
            if (result.getFunctionName() != null && result.getFunctionName().equals("getExchangeOrders")) {
                // A first-page reply starts a fresh list, so a refresh drops the rows loaded
                // earlier instead of appending duplicates.
                if (pageNum == 1) {
                    orders = new ArrayList();
                }

                // A null or empty page after the first steps pageNum back one, so the next
                // load-more asks for the same page again. For example, pageNum 4 with no rows
                // becomes 3.
                if (result.getGoodsOrderBeans() != null && !result.getGoodsOrderBeans().isEmpty()) {
                    orders.addAll(result.getGoodsOrderBeans());
                } else if (pageNum > 1) {
                    pageNum -= 1;
                }

                adapter.replaceAll(orders);
                adapter.notifyDataSetChanged();

                // The empty-state text is shown only when no orders remain after the merge.
                if (!orders.isEmpty()) binding.tvEmpty.setVisibility(View.GONE);
                else binding.tvEmpty.setVisibility(View.VISIBLE);

                return;
            }

            // Any other shell call reloads the list from the first page.
            pageNum = 1;
            loadOrders();
        }
    }
}
