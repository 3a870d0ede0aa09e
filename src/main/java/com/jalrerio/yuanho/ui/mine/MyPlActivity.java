/*
 * Lists the user's saved frequencies page by page through FrequencyPresenter. requestSuccess and
 * requestFail tell list, delete and rename answers apart by function name. The fields are public
 * so the separate listener classes can reach them; the row listener, for one, calls
 * updateDeleteButton and stores its rename dialog in editDialog. A delete or rename that succeeds
 * drops batch mode and reloads from page 1.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityMyPlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.adapter.MyPlFrequencyAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的频率: the saved frequencies, paged; rename, play, publish, delete in batch mode, and a new
 * recording in one of the control modes.
 */
public class MyPlActivity extends BaseActivity implements IBaseView {
    public ActivityMyPlBinding binding;
    public FrequencyPresenter presenter;
    public MyPlFrequencyAdapter adapter;
    public Dialog editDialog;
    /** Pages count from 1; page 1 replaces the list and later pages append. */
    public int page = 1;
    public boolean batchMode;
    /** The frequencies whose delete request is in flight. */
    public final ArrayList<FrequencyBean> deleteList = new ArrayList<>();
    public boolean pendingDelete;
    /** True while a list page request is in flight. */
    private boolean pageLoading;

    @Override
    public final void initView() {
        binding = ActivityMyPlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightConsumer(this, 8));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new FrequencyPresenter(this);
        binding.tvTitle.setText(getString(R.string.label_my_pl));
        adapter = new MyPlFrequencyAdapter(this);
        adapter.actionListener = new MyPlFrequencyActionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Each button gets its own listener instance, told apart only by the int it was built
        // with.
        binding.ivBack.setOnClickListener(new MyPlActionClickListener(this, 0));
        binding.tvBatch.setOnClickListener(new MyPlActionClickListener(this, 1));
        binding.tvAdd.setOnClickListener(new MyPlActionClickListener(this, 2));
        binding.tvTipMsg.setOnClickListener(new MyPlActionClickListener(this, 3));
        binding.tvDelete.setOnClickListener(new MyPlActionClickListener(this, 4));
        // One listener instance handles both pull-to-refresh and load-more.
        MyPlRefreshListener refreshListener = new MyPlRefreshListener(this);
        binding.refreshLayout.setOnRefreshListener(refreshListener);
        binding.refreshLayout.setOnLoadMoreListener(refreshListener);
        // Runs before the first page so the bottom bar starts hidden and both button labels are
        // set.
        setBatchMode(false);
        requestPage();
    }

    public final void requestPage() {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        // Set only once params are built, so requestFail can tell a failed page load from a failed
        // delete or rename.
        pageLoading = true;
        presenter.getFrequencyList(params);
    }

    /** Batch mode shows the check boxes and the delete bar; leaving it clears the selection. */
    public final void setBatchMode(boolean on) {
        batchMode = on;
        adapter.selectionMode = on;
        if (!on) {
            // Cleared before the count below is read, so leaving batch mode shows the plain delete
            // label.
            adapter.selectedIds.clear();
        }
        binding.llBottom.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.tvBatch.setText(on ? R.string.label_qx : R.string.label_pl_del);
        updateDeleteButton(adapter.selectedIds.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * With count 3 the label gets "(3)" appended; with 0 or less it is the plain delete label.
     */
    public final void updateDeleteButton(int count) {
        binding.tvDelete.setText(count > 0
                ? getString(R.string.label_pl_del) + "(" + count + ")"
                : getString(R.string.label_pl_del));
    }

    /**
     * Picks the control mode a new frequency is recorded in; MyPlRefreshListener opens that
     * mode's screen.
     */
    public final void showSelectModeDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_select_mode);
        // The same listener class that handles refresh also receives the chosen mode string.
        MyPlRefreshListener modeListener = new MyPlRefreshListener(this);
        // ids and modes are parallel arrays: index i ties a view to its mode, e.g. tvModeShake to
        // "shake".
        int[] ids = {R.id.tvModeClassic, R.id.tvModeVoice, R.id.tvModeShake, R.id.tvModeDraw, R.id.tvModeMusic};
        String[] modes = {"classic", "voice", "shake", "draw", "music"};
        for (int i = 0; i < ids.length; i++) {
            // Copied on each pass so each lambda holds its own mode.
            String mode = modes[i];
            dialog.findViewById(ids[i]).setOnClickListener(v -> {
                dialog.dismiss();
                modeListener.onValueSelected(mode);
            });
        }
        dialog.setCancelable(true);
        if (!isFinishing()) {
            dialog.show();
        }
        // Stored even when not shown; the rename dialog also goes into editDialog, so it holds
        // whichever dialog opened last.
        editDialog = dialog;
    }

    @Override
    public final void requestSuccess(Object result) {
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        String function = frequencyResult.getFunctionName();
        if ("getFrequencyList".equals(function)) {
            pageLoading = false;
            // Both are finished since either gesture may have started this request.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            List<FrequencyBean> list = frequencyResult.getList();
            if (page == 1) {
                adapter.items.clear();
            }
            if (list != null && !list.isEmpty()) {
                adapter.items.addAll(list);
            } else if (page > 1) {
                page--;
            }
            // An empty answer, even on page 1, stops further load-more.
            binding.refreshLayout.setNoMoreData(list == null || list.isEmpty());
            adapter.notifyDataSetChanged();
            binding.tvTipMsg.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("delFrequency".equals(function) || "editFrequency".equals(function)) {
            // After a delete or a rename the list reloads from the first page.
            pendingDelete = false;
            deleteList.clear();
            if (batchMode) {
                setBatchMode(false);
            }
            // page is reset before requestPage so the reload replaces the whole list.
            page = 1;
            requestPage();
        }
    }

    @Override
    public final void requestFail(int code, String message) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Any failure ends a pending delete, not only a failure of the delete itself.
        pendingDelete = false;
        if (pageLoading) {
            pageLoading = false;
            // A failed page 2 load sets page back to 1, the last page that loaded; page 1 stays as
            // is.
            if (page > 1) {
                page--;
            }
        }
        ToastUtils.show2(message, 1);
    }
}
