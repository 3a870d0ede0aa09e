/*
 * Shows a paged list of shell-coin or pearl bill entries in a pull-to-refresh list, choosing the
 * kind from the "bill_type" intent extra. initView inflates the layout and builds the binding.
 * init then reads that binding to set the titles, attach BillAdapter and register the refresh,
 * load-more and back listeners, and autoRefresh starts the first load. loadBills sends the current
 * page number to ShellPresenter, which answers through requestSuccess or requestFail. The bills
 * list and the page counter are shared by these calls: page 1 replaces the list, and later pages
 * append to it.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityBillDetailsBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.ui.adapter.BillAdapter;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单明细
 */
public class BillDetailsActivity extends BaseActivity implements IBaseView
{
    public static final int ID = 0;

    public ActivityBillDetailsBinding binding;

    /**
     * Rows shown by the adapter: replaced by a new list when page 1 arrives, and appended to for
     * later pages.
     */
    public ArrayList bills = new ArrayList();
    /**
     * Page number sent by loadBills, starting at 1; requestSuccess steps it back when a later page
     * comes back empty.
     */
    public int page = 1;

    public BillAdapter adapter;
    public ShellPresenter presenter;
    public Dialog dialog;

    /**
     * Values of the "bill_type" extra; only TYPE_PEARL is tested, so every other value is handled
     * as shell coins.
     */
    private static final int TYPE_SHELL = 1;
    private static final int TYPE_PEARL = 2;


    public int billType = TYPE_SHELL;

    @Override
    public final void init(Bundle savedInstanceState)
    {
        ThemeManager.applyTheme(this);

        presenter = new ShellPresenter(this);
        if (getIntent() != null)
        {
            // A missing extra falls back to TYPE_SHELL, and an unknown value such as 5 also takes
            // the shell branches below.
            billType = getIntent().getIntExtra("bill_type", TYPE_SHELL);
        }

        if (billType == TYPE_PEARL)
        {
            binding.tvTitle.setText(getString(R.string.label_pearl_zhmx));
            binding.tvTipMsg.setText(getString(R.string.label_pearl_zhmx_null));
        }
        else
        {
            binding.tvTitle.setText(getString(R.string.label_shell_coin_zhmx));
            binding.tvTipMsg.setText(getString(R.string.label_shell_coin_zhmx_null));
        }

        adapter = new BillAdapter(this, bills, R.layout.item_bill);
        // Makes the adapter render pearl rows; this uses the same billType test that loadBills
        // uses to pick its request.
        adapter.showPearl = billType == TYPE_PEARL;
        adapter.clickListener = new BillDetailsListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));


        binding.refreshLayout.setEnableLoadMore(true);
        // Refresh and load-more get separate listener instances. autoRefresh then starts the
        // refresh animation and fires the registered refresh listener, so the first page is
        // requested through that listener rather than by a direct call here.
        binding.refreshLayout.setOnRefreshListener(new BillDetailsListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new BillDetailsListener(this));
        binding.refreshLayout.autoRefresh();

        binding.ivBack.setOnClickListener(new PlpActionClickListener(this, 3));
    }

    @Override
    public final void initView()
    {
        View view = getLayoutInflater().inflate(R.layout.activity_bill_details, null, false);
        // 逐个查找绑定所需的视图，缺失时报错
        int id = R.id.ivBack;
        // Each lookup stores its id first, so a break out of the labeled block leaves id naming
        // the view that was not found, and the throw below reports it. binding is only assigned
        // when all seven lookups succeed, and init reads binding, so it relies on initView having
        // run first.
        missing:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null)
            {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null)
            {
                break missing;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null)
            {
                break missing;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null)
            {
                break missing;
            }
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            // rlTitle must exist in the layout, but it is not kept in the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.tvTipMsg;
            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTipMsg == null)
            {
                break missing;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null)
            {
                break missing;
            }
            binding = new ActivityBillDetailsBinding(root, ivBack, mainNavigationBarPadding, recyclerView,
                    refreshLayout, tvTipMsg, tvTitle);
            setContentView(root);
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityInsetsListener(this, 0));
            return;
        }
        // Reached only through a break; getResourceName turns the failing id into a readable
        // resource name for the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Builds {"page": page} and asks the presenter for the pearl or the shell list; the answer
     * arrives later in requestSuccess or requestFail. If the JSONException is reported, no request
     * is sent.
     */
    public final void loadBills()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("page", page);
        }
        catch (JSONException e)
        {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        if (billType == TYPE_PEARL)
        {
            presenter.requestShellRanking(params);
        }
        else
        {
            presenter.requestShellComments(params);
        }
    }


    @Override
    public final void requestFail(int functionId, String message)
    {
        // Callbacks can arrive while the activity is closing, and binding stays null if initView
        // threw, so both are checked before any view is touched. Both the refresh and the
        // load-more indicators are finished because the failed call may have come from either.
        if (!isFinishing() && !isDestroyed())
        {
            if (binding != null)
            {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                ToastUtils.show2(message, Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    public final void requestSuccess(Object result)
    {
        if (!isFinishing() && !isDestroyed())
        {
            if (binding != null)
            {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                if (result instanceof ShellResult)
                {
                    ShellResult shellResult = (ShellResult) result;
                    String methodName = shellResult.getFunctionName();
                    if ("getShellCoinBills".equals(methodName) || "getPearlBills".equals(methodName) || "getUserShells".equals(methodName))
                    {
                        // Page 1 starts a fresh list so that a pull-to-refresh discards the old
                        // rows; the adapter receives the new list through replaceAll.
                        if (page == 1)
                        {
                            bills = new ArrayList();
                        }
                        if (shellResult.getBillBeans() != null
                                && !shellResult.getBillBeans().isEmpty())
                        {
                            bills.addAll(shellResult.getBillBeans());
                        }
                        else
                        {
                            // An empty later page steps page back by one. For example, if page 3
                            // returns nothing, page becomes 2, the last page that had rows. An
                            // empty page 1 leaves the list empty, and tvTipMsg is shown.
                            if (page > 1)
                            {
                                page--;
                            }
                        }
                        adapter.replaceAll(bills);
                        adapter.notifyDataSetChanged();
                        binding.tvTipMsg.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    else if ("delShellBill".equals(methodName))
                    {
                        // A deleted bill, or any other function name, resets page to 1 and reloads
                        // the list through loadBills.
                        page = 1;
                        loadBills();
                    }
                    else
                    {
                        page = 1;
                        loadBills();
                    }
                }
            }
        }
    }
}
