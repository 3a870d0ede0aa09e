/*
 * Shows a two-tab income history, one list of pearl bills and one of cash withdrawal records, each
 * inside its own pull-to-refresh layout with paging. initView inflates the layout and builds the
 * binding, and init then wires listeners and adapters and starts an automatic refresh of the pearl
 * tab. loadPage sends a page request through one of two presenters. The answer comes back through
 * requestSuccess or requestFail, which stop the matching refresh layout, replace or append list
 * rows and adjust that list's page counter. currentTab decides which layout, indicator, bold label
 * and empty message are shown.
 */
package com.jalrerio.yuanho.ui.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityIncomeDetailsBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.IncomeCashAdapter;
import com.jalrerio.yuanho.ui.adapter.IncomePearlAdapter;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailsActivity extends BaseActivity implements IBaseView {

    /**
     * Tab index used throughout: 0 is the pearl tab and 1 is the cash tab, the same values
     * updateTabStyle, updateEmptyView and selectTab compare against.
     */
    public static final int DEFAULT_TAB = 0;

    public ActivityIncomeDetailsBinding binding;
    public ShellPresenter shellPresenter;
    public UserPresenter userPresenter;

    /**
     * Row data for the pearl list, filled in place by requestSuccess; a page-1 result clears it
     * before new rows are added.
     */
    public final ArrayList pearlList = new ArrayList<>();
    public final ArrayList cashList = new ArrayList<>();

    public IncomePearlAdapter pearlAdapter;
    public IncomeCashAdapter cashAdapter;

    public int currentTab = DEFAULT_TAB;
    /**
     * Holds the type of the most recent loadPage call. Only requestFail uses it, to pick which
     * refresh layout to stop and which page counter to roll back, so a failure is paired with
     * whatever was requested last. requestSuccess picks the layout by the result's type.
     */
    public int requestType = 0;

    /**
     * Page numbers sent by loadPage, starting at 1. Each is decremented when a page above 1
     * returns no rows or fails, and it never drops below 1 through those paths.
     */
    public int pearlPage = 1;
    public int cashPage = 1;
    /**
     * Set once the first cash response is handled, even an empty one; until then, selecting the
     * cash tab triggers an automatic refresh.
     */
    public boolean cashLoaded;

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);

        shellPresenter = new ShellPresenter(this);
        userPresenter = new UserPresenter(this);

        // One listener class serves all three views, told apart only by the integer passed with
        // the activity.
        binding.ivBack.setOnClickListener(new IncomeDetailsClickListener(this, 0));
        binding.llTabPearl.setOnClickListener(new IncomeDetailsClickListener(this, 1));
        binding.llTabCash.setOnClickListener(new IncomeDetailsClickListener(this, 2));

        pearlAdapter = new IncomePearlAdapter(IncomeDetailsActivity.this, pearlList);
        binding.rvPearl.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPearl.setAdapter(pearlAdapter);

        cashAdapter = new IncomeCashAdapter(IncomeDetailsActivity.this, cashList);
        binding.rvCash.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCash.setAdapter(cashAdapter);

        // Refresh and load-more on a layout share one listener tag, 0 for pearl and 1 for cash,
        // matching the type values that loadPage and requestFail use.
        binding.refreshPearl.setEnableLoadMore(true);
        binding.refreshPearl.setOnRefreshListener(new IncomeDetailsRefreshListener(this, 0));
        binding.refreshPearl.setOnLoadMoreListener(new IncomeDetailsRefreshListener(this, 0));

        binding.refreshCash.setEnableLoadMore(true);
        binding.refreshCash.setOnRefreshListener(new IncomeDetailsRefreshListener(this, 1));
        binding.refreshCash.setOnLoadMoreListener(new IncomeDetailsRefreshListener(this, 1));

        // Styles the default pearl tab, then starts its refresh; the cash list waits until
        // selectTab first switches to it.
        updateTabStyle();
        binding.refreshPearl.autoRefresh();
    }

    /**
     * Builds the request body from the page counter of the chosen list. Type 0 sends pearlPage
     * through shellPresenter, and any other value sends cashPage through userPresenter.
     * requestType is stored first so requestFail can tell which list failed. If the JSON put
     * throws, the error is reported and no request is sent, but requestType stays changed.
     */
    public final void loadPage(int type) {
        requestType = type;

        JSONObject params = new JSONObject();
        try {
            // For example, type 1 with cashPage at 3 gives the body {"page":3}.
            params.put("page", type == 0 ? pearlPage : cashPage);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }

        if (type == 0) {
            shellPresenter.requestShellRanking(params);
        } else {
            userPresenter.createOrder(params);
        }
    }

    /**
     * Reselecting the current tab does nothing. The cash list is fetched only on its first
     * selection, guarded by cashLoaded, and switching back to pearl never reloads it.
     */
    public final void selectTab(int index) {
        if (currentTab == index) {
            return;
        }
        currentTab = index;
        updateTabStyle();
        updateEmptyView();
        if (index == 1 && !cashLoaded) {
            binding.refreshCash.autoRefresh();
        }
    }

    /**
     * Shows the shared empty text when the current tab's list has no rows. Its message is set for
     * that tab even while it is hidden.
     */
    public final void updateEmptyView() {
        boolean isPearl = currentTab == 0;
        List<?> list = isPearl ? pearlList : cashList;
        boolean isEmpty = list.isEmpty();
        binding.tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.tvEmpty.setText(isPearl ? R.string.label_income_pearl_null : R.string.label_income_cash_null);
    }

    /**
     * Exactly one refresh layout is visible at a time. The indicators use INVISIBLE rather than
     * GONE, so each one keeps its space in the tab row.
     */
    public final void updateTabStyle() {
        boolean pearlSelected = currentTab == 0;
        binding.refreshPearl.setVisibility(pearlSelected ? View.VISIBLE : View.GONE);
        binding.refreshCash.setVisibility(pearlSelected ? View.GONE : View.VISIBLE);

        binding.vIndicatorPearl.setVisibility(pearlSelected ? View.VISIBLE : View.INVISIBLE);
        binding.vIndicatorCash.setVisibility(pearlSelected ? View.INVISIBLE : View.VISIBLE);

        binding.tvTabPearl.setTypeface(null, pearlSelected ? Typeface.BOLD : Typeface.NORMAL);
        binding.tvTabCash.setTypeface(null, pearlSelected ? Typeface.NORMAL : Typeface.BOLD);
    }

    @Override
    public final void initView() {
        // Inflated without a parent; the root must be a ConstraintLayout or the cast fails.
        View rootView = getLayoutInflater().inflate(R.layout.activity_income_details, null, false);
        ConstraintLayout root = (ConstraintLayout) rootView;
        // Look up every child view; the first missing one is reported by its resource name
        int id = R.id.flLists;
        // flLists, llTabs, rlTitle and tvTitle are only checked for presence; the binding keeps no
        // reference to them.
        if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.llTabCash;
                LinearLayout llTabCash = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llTabCash != null) {
                    id = R.id.llTabPearl;
                    LinearLayout llTabPearl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llTabPearl != null) {
                        id = R.id.llTabs;
                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                            id = R.id.main_navigation_bar_padding;
                            View navigationBarPadding = ViewBindings.findChildViewById(rootView, id);
                            if (navigationBarPadding != null) {
                                id = R.id.refreshCash;
                                SmartRefreshLayout refreshCash = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                if (refreshCash != null) {
                                    id = R.id.refreshPearl;
                                    SmartRefreshLayout refreshPearl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (refreshPearl != null) {
                                        id = R.id.rlTitle;
                                        if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                            id = R.id.rvCash;
                                            RecyclerView rvCash = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (rvCash != null) {
                                                id = R.id.rvPearl;
                                                RecyclerView rvPearl = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (rvPearl != null) {
                                                    id = R.id.tvEmpty;
                                                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvEmpty != null) {
                                                        id = R.id.tvTabCash;
                                                        TextView tvTabCash = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTabCash != null) {
                                                            id = R.id.tvTabPearl;
                                                            TextView tvTabPearl = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTabPearl != null) {
                                                                id = R.id.tvTitle;
                                                                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                    id = R.id.vIndicatorCash;
                                                                    View vIndicatorCash = ViewBindings.findChildViewById(rootView, id);
                                                                    if (vIndicatorCash != null) {
                                                                        id = R.id.vIndicatorPearl;
                                                                        View vIndicatorPearl = ViewBindings.findChildViewById(rootView, id);
                                                                        if (vIndicatorPearl != null) {
                                                                            // Reached only when every lookup has succeeded; the
                                                                            // binding receives the root plus thirteen of the
                                                                            // looked-up views.
                                                                            binding = new ActivityIncomeDetailsBinding(root,
                                                                                    ivBack, llTabCash, llTabPearl, navigationBarPadding,
                                                                                    refreshCash, refreshPearl, rvCash, rvPearl, tvEmpty,
                                                                                    tvTabCash, tvTabPearl, vIndicatorCash, vIndicatorPearl);
                                                                            setContentView(root);
                                                                            // Called after setContentView, so the content view
                                                                            // it attaches to is already in place.
                                                                            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                                                    new InsetsHeightConsumer(this, 4));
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
                }
            }
        }
        // Reached when any lookup returns null. id still holds that view's ID, so the message
        // names the missing view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void requestSuccess(Object result) {
        // Responses that arrive while the activity is finishing or destroyed, or before initView
        // has set the binding, are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (binding == null) {
            return;
        }

        // The layout to stop is chosen by the result's class: a ShellResult stops the pearl layout
        // and any other result stops the cash layout. Both finish calls are made because the
        // result does not say whether a refresh or a load-more started the request.
        SmartRefreshLayout refreshLayout = result instanceof ShellResult ? binding.refreshPearl : binding.refreshCash;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result instanceof UserResult) {
            UserResult response = (UserResult) result;
            if ("getWithdrawalList".equals(response.getFunctionName())) {
                // Page 1 means a fresh load, so old rows are dropped, while later pages append. An
                // empty or null later page moves cashPage back: page 3 with no rows leaves
                // cashPage at 2.
                if (cashPage == 1) {
                    cashList.clear();
                }
                List data = response.getWithdrawRecords();
                if (data != null && !data.isEmpty()) {
                    cashList.addAll(data);
                } else if (cashPage > 1) {
                    cashPage--;
                }
                // Set even when no rows arrived, so selectTab does not auto-refresh the cash tab
                // again.
                cashLoaded = true;
                cashAdapter.replaceAll(cashList);
                cashAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else if (result instanceof ShellResult) {
            ShellResult response = (ShellResult) result;
            if ("getPearlBills".equals(response.getFunctionName())) {
                // Follows the same paging rules as the cash branch. There is no loaded flag here
                // because init refreshes the pearl tab on start.
                if (pearlPage == 1) {
                    pearlList.clear();
                }
                if (response.getBillBeans() == null || response.getBillBeans().isEmpty()) {
                    if (pearlPage > 1) {
                        pearlPage--;
                    }
                } else {
                    pearlList.addAll(response.getBillBeans());
                }
                pearlAdapter.replaceAll(pearlList);
                pearlAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }

    /**
     * Stops the layout of the last requested type and shows the message as a long toast. A page
     * above 1 is stepped back, so the failed page number is reused; page 1 stays unchanged.
     */
    @Override
    public final void requestFail(int code, String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (binding == null) {
            return;
        }

        // Unlike requestSuccess, the layout comes from requestType, because a failure carries only
        // a code and a message and cannot say which list it belongs to.
        SmartRefreshLayout refreshLayout = requestType == 0 ? binding.refreshPearl : binding.refreshCash;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Roll back the page counter of the list whose request failed
        if (requestType == 0 && pearlPage > 1) {
            pearlPage--;
        } else if (requestType == 1 && cashPage > 1) {
            cashPage--;
        }
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }
}
