/*
 * Shows a selectable list of frequencies and tracks one chosen row. init wires the adapter's
 * callbacks, then either shows the list handed in by the caller or asks FrequencyPresenter for
 * page 1, whose answer arrives in requestSuccess or requestFail. Both paths end in showList, which
 * resolves the starting row, and select keeps this activity's selectedIndex and the adapter's
 * highlighted row in step.
 */
package com.jalrerio.yuanho.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.adapter.FrequencyPickerAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picks one of the user's frequencies for a post. The list comes in "frequency_list" or, when
 * absent, is loaded; the choice is preselected from "selected_index" or "selected_frequency".
 * Confirm returns RESULT_OK with "selected_index" and the chosen "selected_frequency".
 */
public class FrequencyPickerActivity extends BaseActivity implements IBaseView {

    public FrequencyPickerAdapter adapter;
    public FrequencyPresenter frequencyPresenter;
    /**
     * -1 means no row is chosen; select sets this and adapter.selectedPosition together.
     */
    public int selectedIndex = -1;
    /**
     * Id read from "selected_frequency"; showList uses it only when no non-negative index was
     * given.
     */
    public Integer preselectedId;
    public TextView tvEmpty;

    @Override
    public void initView() {
        setContentView(R.layout.activity_frequency_picker);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        adapter = new FrequencyPickerAdapter(this);
        adapter.actionListener = new FrequencyPickerAdapter.ActionListener() {
            @Override
            public void onFrequencyClick(FrequencyBean bean) {
                FrequencyPreviewDialog.show(FrequencyPickerActivity.this, FrequencyPreviewDialog.PreviewData.from(bean));
            }

            @Override
            public void onPositionSelected(int position) {
                select(position);
            }
        };
        RecyclerView list = findViewById(R.id.rvFrequency);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        tvEmpty = findViewById(R.id.tvEmpty);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvConfirm).setOnClickListener(new FrequencyPickerClickListener(this, 0));

        Intent intent = getIntent();
        // A missing extra gives null, which fails the instanceof check and leaves preselectedId
        // null.
        Serializable selected = intent.getSerializableExtra("selected_frequency");
        if (selected instanceof FrequencyBean) {
            preselectedId = ((FrequencyBean) selected).getId();
        }
        Serializable given = intent.getSerializableExtra("frequency_list");
        // Any value that is not an ArrayList, including a missing one, falls through to loading
        // page 1 from the presenter.
        if (given instanceof ArrayList) {
            showList((ArrayList<FrequencyBean>) given, intent.getIntExtra("selected_index", -1));
        } else {
            frequencyPresenter = new FrequencyPresenter(this);
            org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("page", 1);
            } catch (org.json.JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                return;
            }
            frequencyPresenter.getFrequencyList(params);
        }
    }

    public final void showList(ArrayList<FrequencyBean> frequencies, int index) {
        adapter.items.clear();
        if (frequencies != null) {
            adapter.items.addAll(frequencies);
        }
        // A non-negative index wins over the id. For example, with index -1 and an id matching the
        // third item, index becomes 2; with no match it stays -1.
        if (index < 0 && preselectedId != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (preselectedId.equals(adapter.items.get(i).getId())) {
                    index = i;
                    break;
                }
            }
        }
        // The empty view is shown only when the list has no items.
        tvEmpty.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // An index past the end, such as 5 with three items, becomes -1 so nothing is selected.
        select(index < adapter.items.size() ? index : -1);
    }

    public final void select(int position) {
        selectedIndex = position;
        adapter.selectedPosition = position;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestSuccess(Object object) {
        // Results from other presenter calls are ignored.
        if (object instanceof FrequencyResult && "getFrequencyList".equals(((FrequencyResult) object).getFunctionName())) {
            showList(((FrequencyResult) object).getList(), -1);
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed load shows an empty list with the empty view and clears the selection.
        showList(new ArrayList<>(), -1);
    }
}
