/*
 * Lists training records grouped by day, with pull-to-refresh and a shortcut to the chart screen.
 * initView binds the views by hand, and init sets up the list and triggers autoRefresh, whose
 * listener calls getModeRecords. requestSuccess stores the raw records, groups them by the first
 * ten characters of created_at and copies the groups into the adapter. An empty-state message is
 * shown when grouping yields no day.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalrerio.yuanho.databinding.ActivityZbqRecordBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.adapter.TrainingRecordAdapter;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.ui.bean.TrainingBean;
import com.jalrerio.yuanho.ui.bean.TrainingDayGroupBean;
import com.jalrerio.yuanho.util.ModeRecordConvertUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ZbqRecordActivity extends BaseActivity implements IBaseView {

    public ActivityZbqRecordBinding binding;
    public DevicePresenter presenter;
    public TrainingRecordAdapter adapter;
    /**
     * Raw records from the latest reply, kept unconverted.
     */
    public final ArrayList<ModeRecordBean> records = new ArrayList<>();
    /**
     * Day groups in the order in which each day first appears in records.
     */
    public final ArrayList<TrainingDayGroupBean> dayGroups = new ArrayList<>();

    @Override
    public final void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_zbq_record, null, false);
        // missingId always holds the id currently being looked up, so the error names the first
        // view that was not found.
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (ivBack != null) {
            missingId = R.id.ivChart;
            ImageView ivChart = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (ivChart != null) {
                missingId = R.id.mainNavigationBarPadding;
                View navigationBarPadding = ViewBindings.findChildViewById(rootView, missingId);
                if (navigationBarPadding != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
                    if (recyclerView != null) {
                        missingId = R.id.refreshLayout;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, missingId);
                        if (refreshLayout != null) {
                            RelativeLayout rootLayout = (RelativeLayout) rootView;
                            missingId = R.id.rlTitle;
                            // rlTitle and tvTitle are only checked for presence; the binding does
                            // not keep them.
                            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                missingId = R.id.tvTipMsg;
                                TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                                if (tvTipMsg != null) {
                                    missingId = R.id.tvTitle;
                                    if ((TextView) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                        binding = new ActivityZbqRecordBinding(rootLayout, ivBack, ivChart, navigationBarPadding, recyclerView, refreshLayout, tvTipMsg);
                                        setContentView(rootLayout);
                                        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new DevicePresenter(this);
        adapter = new TrainingRecordAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivChart.setOnClickListener(v -> IntentUtils.startActivity(this, ZbqChartActivity.class));
        // Each pull, including the automatic one below, reloads every record.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getModeRecords());
        // autoRefresh starts the first load through the refresh listener.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public final void requestSuccess(Object object) {
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        // Ends the refresh spinner for any reply, before the type is checked.
        binding.refreshLayout.finishRefresh();
        if (object instanceof DeviceResult) {
            DeviceResult result = (DeviceResult) object;
            if ("getModeRecord".equals(result.getFunctionName())) {
                records.clear();
                if (result.getModeRecords() != null) {
                    records.addAll(result.getModeRecords());
                }
                dayGroups.clear();
                // groupByDay converts each record, so the adapter receives TrainingBean lists
                // rather than raw records.
                dayGroups.addAll(groupByDay(records));
                ArrayList<TrainingDayGroupBean> items = adapter.items;
                items.clear();
                if (dayGroups != null) {
                    items.addAll(dayGroups);
                }
                // The whole list is replaced, so a full data-set change is reported.
                adapter.notifyDataSetChanged();
                // The empty-state text depends on the groups, not on the raw record count.
                binding.tvTipMsg.setVisibility(dayGroups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void requestFail(int errorType, String msg) {
        if (binding != null) {
            binding.refreshLayout.finishRefresh();
        }
        ToastUtils.show2(msg, Toast.LENGTH_LONG);
    }

    /**
     * Keeps days in first-appearance order through the LinkedHashMap. Records that are null, have
     * an empty created_at or a created_at shorter than ten characters are skipped.
     */
    private ArrayList<TrainingDayGroupBean> groupByDay(ArrayList<ModeRecordBean> sourceRecords) {
        LinkedHashMap<String, TrainingDayGroupBean> groupMap = new LinkedHashMap<>();
        if (sourceRecords == null) {
            return new ArrayList<>();
        }
        for (ModeRecordBean modeRecord : sourceRecords) {
            if (modeRecord == null || TextUtils.isEmpty(modeRecord.getCreated_at()) || modeRecord.getCreated_at().length() < 10) {
                continue;
            }
            // The day key is the first ten characters of created_at, so records from the same
            // calendar day share one group whatever their time part.
            String dayKey = modeRecord.getCreated_at().substring(0, 10);
            TrainingDayGroupBean group = groupMap.get(dayKey);
            if (group == null) {
                group = new TrainingDayGroupBean();
                group.setDayKey(dayKey);
                group.setDayTitle(TrainingFormatUtils.formatDate(this, dayKey));
                group.setRecords(new ArrayList<>());
                groupMap.put(dayKey, group);
            }
            // The group is registered before conversion, so a day whose records all fail to
            // convert stays listed with a count and duration of zero.
            TrainingBean record = ModeRecordConvertUtils.toTrainingBean(modeRecord, this);
            if (record == null) {
                continue;
            }
            group.getRecords().add(record);
            group.setTotalCount(group.getTotalCount() + 1);
            // Takes the duration from the raw record and counts negative values as zero.
            group.setTotalDuration(group.getTotalDuration() + Math.max(0, modeRecord.getDuration()));
        }
        return new ArrayList<>(groupMap.values());
    }
}
