/*
 * Shows the user's past feedback entries in a pull-to-refresh list, with loading more turned off.
 * init wires the adapter and calls autoRefresh, whose refresh listener is MineCallbacks; responses
 * come back through requestSuccess, which only acts on results tagged getFeedbacks and shows an
 * empty-state text when nothing is listed. Success and failure both end the refresh animation
 * first.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.FeedbackAdapter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public class FeedbackListActivity extends BaseActivity implements IBaseView {
    public ActivityListBinding binding;
    public UserPresenter presenter;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Page number of the last request; lowered by one when a page past the first comes back empty.
     */
    public int page = 1;
    public ArrayList feedbacks = new ArrayList();
    public FeedbackAdapter adapter;

    @Override
    public final void requestSuccess(Object response) {
        binding.refreshLayout.finishRefresh();
        if (response instanceof UserResult) {
            UserResult userResult = (UserResult) response;
            if (userResult.getFunctionName() == null || !userResult.getFunctionName().equals("getFeedbacks")) return;
            // A first-page response starts from an empty list, so a refresh that returns nothing
            // clears old entries and shows the empty tip.
            if (page == 1) {
                feedbacks = new ArrayList();
            }
            if (userResult.getFeedbackBeans() == null || userResult.getFeedbackBeans().isEmpty()) {
                // For a later page with no entries the page steps back, e.g. 3 becomes 2, and the
                // list keeps what it already showed.
                if (page > 1) {
                    page --;
                }
            } else {
                // A non-empty result replaces the whole list rather than appending to it.
                feedbacks = userResult.getFeedbackBeans();
            }

            adapter.replaceAll(feedbacks);
            adapter.notifyDataSetChanged();
            if (!feedbacks.isEmpty()) {
                binding.tipMessageText.setVisibility(View.GONE);
            } else {
                binding.tipMessageText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        binding.titleText.setText(getString(R.string.label_fk_jl));
        presenter = new UserPresenter(this);
        binding.tipMessageText.setText(getString(R.string.label_fk_jl_null));
        binding.backImage.setOnClickListener(new MineClickListener(this, 4));
        adapter = new FeedbackAdapter(this, feedbacks, R.layout.item_feedback);
        adapter.activity = this;
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is active; the adapter starts with the empty list and is filled by
        // the first autoRefresh response.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new MineCallbacks(this));
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public final void initView() {
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        // Registers an insets listener on the content view that passes the navigation bar height
        // to an InsetsHeightConsumer in mode 1.
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, DEFAULT_TYPE + 1));
    }

    @Override
    public final void requestFail(int status, String description) {
        binding.refreshLayout.finishRefresh();
        ToastUtils.show2(description, 1);
    }
}
