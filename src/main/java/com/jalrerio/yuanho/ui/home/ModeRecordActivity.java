/*
 * Shows training records grouped by day in a pull-to-refresh list that pages through
 * TrainingPresenter results. initView builds the binding from the inflated layout, init wires the
 * presenter, adapter and listeners and starts the first refresh, and requestSuccess merges each
 * returned page into dayGroups before copying the whole list into the adapter. The paging fields
 * page, loading and hasMore are public, and the listener classes receive this activity.
 * requestSuccess clears old groups only when page is 1 and advances page only after a non-empty
 * page.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityModeRecordBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.TrainingPresenter;
import com.jalrerio.yuanho.ui.adapter.TrainingRecordAdapter;
import com.jalrerio.yuanho.ui.bean.TrainingDayGroupBean;
import com.jalrerio.yuanho.ui.bean.TrainingResult;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 训练记录页。
 *
 * <p>页面按天分组展示训练记录，支持下拉刷新和上拉加载。</p>
 */
public class ModeRecordActivity extends BaseActivity implements IBaseView {

    /** 页面布局绑定。 */
    public ActivityModeRecordBinding binding;

    /** 训练记录接口 Presenter。 */
    public TrainingPresenter presenter;

    /** 训练记录 RecyclerView 适配器。 */
    public TrainingRecordAdapter adapter;

    /** 当前已经加载完成的按天分组数据。 */
    public final ArrayList<TrainingDayGroupBean> dayGroups = new ArrayList<>();

    /** 当前请求的页码。 */
    public int page = 1;

    /** 当前是否正在请求。 */
    public boolean loading;

    /** 后端是否还有更多训练页。 */
    public boolean hasMore = true;

    /**
     * 加载资源文件布局。
     */
    @Override
    public final void initView() {
        // Inflated without a parent, so the returned view is the layout root itself, which is
        // later cast to RelativeLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_mode_record, null, false);
        // id always holds the view being looked up, so when a check fails the reported resource
        // name is the first missing view.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.ivChart;
            ImageView ivChart = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivChart != null) {
                id = R.id.mainNavigationBarPadding;
                View navigationBarPadding = ViewBindings.findChildViewById(view, id);
                if (navigationBarPadding != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.refreshLayout;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (refreshLayout != null) {
                            RelativeLayout rootView = (RelativeLayout) view;
                            id = R.id.rlTitle;
                            // rlTitle and tvTitle must be present but are not kept in the binding.
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.tvTipMsg;
                                TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvTipMsg != null) {
                                    id = R.id.tvTitle;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        // Only reached once every required view has been found.
                                        binding = new ActivityModeRecordBinding(rootView, ivBack, ivChart,
                                                navigationBarPadding, recyclerView, refreshLayout, tvTipMsg);
                                        setContentView(rootView);
                                        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                                new InsetsHeightListener(this, 10));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 缺少必需控件时上报其资源名
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new TrainingPresenter(this);
        adapter = new TrainingRecordAdapter(this);
        // The layout manager and adapter are in place before autoRefresh, so the first response
        // has a list to fill.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // One click listener class serves both buttons; the second argument tells the back button
        // (0) apart from the chart button (1).
        binding.ivBack.setOnClickListener(new ModeRecordClickListener(this, 0));
        binding.ivChart.setOnClickListener(new ModeRecordClickListener(this, 1));
        binding.refreshLayout.setOnRefreshListener(new ModeRecordRefreshListener(this));
        // Refresh and load-more get separate instances of the same listener class.
        binding.refreshLayout.setOnLoadMoreListener(new ModeRecordRefreshListener(this));
        // autoRefresh shows the refresh header and calls the refresh listener; init itself makes
        // no request.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public final void requestSuccess(Object result) {
        // A response can arrive while the activity is closing; in that case no view is touched.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        loading = false;
        // Both indicators are finished whichever gesture started the request, and before the
        // result type is checked, so even an ignored result stops the spinners.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Only TrainingResult objects tagged getTrainingList are handled; other results from the
        // same presenter are dropped.
        if (!(result instanceof TrainingResult trainingResult) || !"getTrainingList".equals(trainingResult.getFunctionName())) {
            return;
        }
        // 第一页数据返回后再清空旧数据。
        ArrayList<TrainingDayGroupBean> groups = trainingResult.getDayGroups();
        // Example: the first response with 3 groups and hasMore true leaves dayGroups at 3 and
        // page at 2, so the next load-more appends instead of clearing.
        if (page == 1) {
            dayGroups.clear();
        }
        if (groups != null && !groups.isEmpty()) {
            dayGroups.addAll(groups);
            hasMore = trainingResult.isHasMore();
            page++;
        } else {
            // A null or empty page ends paging whatever the server flag says, and leaves page
            // unchanged.
            hasMore = false;
        }
        // Tells the refresh layout whether the footer should stop offering load-more.
        binding.refreshLayout.setNoMoreData(!hasMore);
        // Walks every loaded group, not just the new page, but skips groups that already have a
        // title, so each group is formatted from its dayKey once; a group without a dayKey keeps
        // an empty title.
        for (TrainingDayGroupBean group : dayGroups) {
            if (group == null || !TextUtils.isEmpty(group.getDayTitle()) || TextUtils.isEmpty(group.getDayKey())) {
                continue;
            }
            group.setDayTitle(TrainingFormatUtils.formatDate(this, group.getDayKey()));
        }
        // The adapter list is cleared and refilled with all of dayGroups on each response, and
        // notifyDataSetChanged then redraws every row.
        ArrayList items = adapter.items;
        items.clear();
        if (dayGroups != null) {
            items.addAll(dayGroups);
        }
        adapter.notifyDataSetChanged();
        // The empty tip shows only when no group is loaded, for example after a first page that
        // returned nothing.
        binding.tvTipMsg.setVisibility(dayGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void requestFail(int errorCode, String errorMsg) {
        // page is not advanced and dayGroups is kept, so loaded rows stay on screen after a
        // failure.
        loading = false;
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        ToastUtils.toast(errorMsg, 1);
    }
}
