/*
 * Lists the user's level score history page by page. init wires a LevelLogAdapter over logs into
 * the recycler and attaches LevelJfRefreshListener for both pull-to-refresh and load-more, then
 * autoRefresh starts the first load. requestScoreLogs sends the current page number through the
 * presenter. requestSuccess stops both refresh indicators, resets the list on page 1, appends each
 * non-empty page and shows the empty tip when nothing is listed.
 */
package com.jalrerio.yuanho.ui.mine;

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
import com.jalrerio.yuanho.databinding.ActivityLevelJfBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.LevelLogAdapter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelJfActivity extends BaseActivity implements IBaseView {

        public ActivityLevelJfBinding binding;
        public UserPresenter presenter;
        public LevelLogAdapter logAdapter;
        /**
         * Raw list of the rows shown so far. Page 1 replaces it with a new list, so the adapter is
         * re-fed through replaceAll instead of relying on this reference.
         */
        public ArrayList logs = new ArrayList<>();
        /**
         * One-based page number sent by requestScoreLogs; it is stepped back by one when a later
         * page comes back empty.
         */
        public int page = 1;
    //加载init
    @Override
    public final void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        presenter = new UserPresenter(this);
        // The empty-state text is set once here; requestSuccess only toggles its visibility.
        binding.tvTipMsg.setText(getString(R.string.label_level_zx_jfmx_null));
        logAdapter = new LevelLogAdapter(this, logs, R.layout.item_level_log);
        logAdapter.activity = this;
        binding.recyclerView.setAdapter(logAdapter);
        LinearLayoutManager layout= new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layout);
        binding.refreshLayout.setEnableLoadMore(true);

        // Both gestures use LevelJfRefreshListener as separate instances. autoRefresh runs the
        // refresh path straight away, so the first page loads without user action.
        binding.refreshLayout.setOnRefreshListener(new LevelJfRefreshListener(this));
        binding.refreshLayout.setOnLoadMoreListener(new LevelJfRefreshListener(this));
        binding.refreshLayout.autoRefresh();
        binding.ivBack.setOnClickListener(new MineClickListener(this,8));
    }

    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_level_jf, null, false);
        int id;
        // Every required child is looked up in turn; the first missing one is reported by name
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvTipMsg;
            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTipMsg == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            binding = new ActivityLevelJfBinding(root, ivBack, mainNavigationBarPadding, recyclerView, refreshLayout,
                    tvTipMsg);
            setContentView(root);

            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 7));
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Sends {"page": page} through presenter.changePassword. If building the JSON fails, the
     * exception is reported and no request is made.
     */
    public final void requestScoreLogs() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("page", page);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;

        }
        presenter.changePassword(jsonObj);
    }

    @Override
    public final void requestFail(int code, String error) {
        // Both indicators are stopped whichever gesture started the request, and page is left as
        // it was.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object object) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Indicators are stopped for any result, but only a UserResult named "levelScoreLogs"
        // changes the list.
        if (object instanceof UserResult) {
            UserResult result = (UserResult) object;
            if (result.getFunctionName() != null && result.getFunctionName().equals("levelScoreLogs")) {
                // Page 1 starts a new list, so a pull-to-refresh drops every row loaded before.
                if (page == 1) {
                    logs = new ArrayList<>();
                }
                if (result.getLevelScoreBeans() != null && !result.getLevelScoreBeans().isEmpty()) {
                    logs.addAll(result.getLevelScoreBeans());
                } else {
                    // An empty page past the first moves page back; for example, page 3 with no
                    // rows leaves page at 2. An empty page 1 keeps page at 1.
                    if (page > 1) page--;
                }
                logAdapter.replaceAll(logs);
                logAdapter.notifyDataSetChanged();
                // The tip shows only when no rows are held at all, such as after an empty first
                // page, and not after an empty later page.
                if (logs.isEmpty()) {
                    binding.tvTipMsg.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTipMsg.setVisibility(View.GONE);
                }
            }
        }
    }
}
