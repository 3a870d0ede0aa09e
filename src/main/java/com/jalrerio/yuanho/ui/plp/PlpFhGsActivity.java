/*
 * Shows the ban announcement list, titled "封号公示", as a paged list of banned users with refresh and
 * load-more. initView must run before init, since init uses the binding that initView builds after
 * checking each required child view. init wires the presenter, the adapter and the refresh
 * listeners, then requests the first page directly. Each request sends pageIndex with a fixed page
 * size of 20 through submitShellRecord. Replies arrive in requestSuccess or requestFail, which
 * stop both refresh indicators and update the shared users list and pageIndex.
 */
package com.jalrerio.yuanho.ui.plp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPlpFhgsBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.ui.adapter.FhUserAdapter;
import com.jalrerio.yuanho.ui.bean.BanUserBean;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlpFhGsActivity extends BaseActivity implements IBaseView {

    public static final int INITIAL_CODE = 0;
    public static final int ID = 0;

    public ActivityPlpFhgsBinding binding;
    /**
     * Final and shared with the adapter from construction, so a refresh clears it in place rather
     * than replacing it.
     */
    public final ArrayList users = new ArrayList<>();
    public FhUserAdapter adapter;
    public ShellPresenter presenter;

    public int pageIndex = 1;
    /**
     * True when the last page came back full, meaning 20 or more rows.
     */
    public boolean hasMore = true;

    /**
     * Sends {"pageIndex": pageIndex, "pageSize": 20}. The 20 must match the full-page threshold in
     * requestSuccess. If building the JSON throws, nothing is sent.
     */
    public final void loadUsers() {
        JSONObject data = new JSONObject();
        try {
            data.put("pageIndex", pageIndex);
            data.put("pageSize", 20);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }

        presenter.submitShellRecord(data);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new PlpActionClickListener(this, 5));

        binding.tvTitle.setText("封号公示");

        presenter = new ShellPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new FhUserAdapter(this, users, R.layout.item_fh_user);
        adapter.activity = this;

        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new PlpFhGsRefreshListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new PlpFhGsRefreshListener(this));

        // The first page is requested directly, not through the refresh layout, so no refresh
        // listener runs for the initial load.
        loadUsers();
    }

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_plp_fhgs, null, false);
        // Each required child is looked up in turn; id holds the one that was not found.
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
                        RelativeLayout rootView = (RelativeLayout) view;
                        id = R.id.rlTitle;
                        // rlTitle is checked for presence only and is not stored in the binding.
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                binding = new ActivityPlpFhgsBinding(rootView, ivBack, mainNavigationBarPadding,
                                        recyclerView, refreshLayout, tvTitle);
                                setContentView(rootView);

                                getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                        new ActivityInsetsListener(this, 5));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that returned null, so the message names the missing view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int errorCode, String error) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        // Steps back one page after a failure without going below 1, so a retried load-more asks
        // for the same page.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }

        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object data) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        // Every ShellResult is treated as a ban-list page, because no function name is checked
        // here.
        if (data instanceof ShellResult) {
            ShellResult result = (ShellResult) data;
            // A first-page reply clears the shared list before appending, so a refresh does not
            // duplicate rows.
            if (pageIndex == 1) {
                users.clear();
            }

            ArrayList<BanUserBean> userList = result.getBanUserBeans();
            // A null or empty page sets hasMore to false but leaves pageIndex unchanged.
            if (userList == null || userList.isEmpty()) {
                hasMore = false;
            } else {
                users.addAll(userList);
                // A full page of 20 rows keeps hasMore true, while a short page of 13 rows sets it
                // to false.
                hasMore = userList.size() >= 20;
            }

            adapter.replaceAll(users);
            adapter.notifyDataSetChanged();
        }
    }
}
