/*
 * Lists plots fetched through PlotPresenter. On a tap it either opens a plot already unpacked
 * under plotDirectory or downloads that plot's zip. PlotListItemClickListener stores the choice in
 * selectedPlot, and openOrDownloadPlot then checks the downloading flag, the folder and
 * isPlotDownloaded before enqueuing an OkHttp call with PlotDownloadCallback, which unpacks into
 * getPlotDir(id). requestSuccess handles both the list load ("getPlots") and a purchase
 * ("plotBuy"), and the purchase result triggers a new refresh. onDestroy cancels any pending
 * download and dismisses open dialogs.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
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
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityPlotListBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.PlotPresenter;
import com.jalrerio.yuanho.ui.adapter.PlotAdapter;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.ui.bean.PlotResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.blankj.utilcode.util.FileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 剧情列表页。
 *
 * <p>页面从后端加载 {@link PlotBean} 列表，每个剧情对应远程下载包。用户点击剧情后，
 * 页面打开本地剧情页或下载 zip 到应用私有目录。</p>
 */
public class PlotListActivity extends BaseActivity implements IBaseView {
    
    /**
     * Assigned in initView only after every required view has been found; the request callbacks
     * return early while it is null.
     */
    public ActivityPlotListBinding binding;
    
    /** 剧情接口 Presenter。 */
    public PlotPresenter presenter;
    
    /** 当前页面展示的剧情数据。 */
    public ArrayList<PlotBean> plots = new ArrayList<>();
    
    /**
     * Built over the plots list in init; requestSuccess later hands it each new list through
     * replaceAll.
     */
    public PlotAdapter adapter;
    
    /**
     * Holds the most recent dialog shown here or by the item listener, so onDestroy can dismiss
     * it.
     */
    public Dialog dialog;
    
    /**
     * filesDir + "/plot", set in init; every zip and unpacked plot folder lives under it, so it
     * must be set before any download or isPlotDownloaded call.
     */
    public String plotDirectory;
    
    /**
     * Kept so onDestroy can cancel a download still in progress.
     */
    public Call downloadCall;
    /** 是否有剧情下载任务正在执行，防止重复下载。 */
    public boolean downloading;
    
    /**
     * Set by the item listener before openOrDownloadPlot runs; openPlotDetail and the plotBuy
     * branch read it.
     */
    public PlotBean selectedPlot;
    
    @Override
    public final void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_plot_list, null, false);
        // id always holds the view being looked up, so a failure reports the first missing view's
        // resource name.
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.main_navigation_bar_padding;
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
                        // rlTitle and tvTitle must exist but are not stored in the binding.
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvTipMsg;
                            TextView tvTipMsg = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTipMsg != null) {
                                id = R.id.tvTitle;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    binding = new ActivityPlotListBinding(rootView, ivBack, navigationBarPadding,
                                            recyclerView, refreshLayout, tvTipMsg);
                                    setContentView(rootView);
                                    BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                                            new InsetsHeightListener(this, 13));
                                    return;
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
        binding.ivBack.setOnClickListener(new PlotListClickListener(this, 1));
        presenter = new PlotPresenter(this);
        //给剧情存放的本地文件夹赋值
        plotDirectory = FrApplication.instance.getFilesDir().getPath() + "/plot";
        //剧情列表适配器
        adapter = new PlotAdapter(this, plots, R.layout.item_plot);
        adapter.plotListActivity = this;
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.onItemClickListener = new PlotListItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);
        
        // The whole list comes in one request, so only pull-to-refresh is enabled.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new HomeEventListener(this, 6));
        // autoRefresh calls the refresh listener set just above, which is how the first load
        // starts.
        binding.refreshLayout.autoRefresh();
    }
    
    /** 打开已下载的剧情，或把剧情 zip 包下载到本地剧情目录。 */
    public static void openOrDownloadPlot(PlotListActivity activity) {
        // Checked first, so a second tap during a download only shows the in-progress toast.
        if (activity.downloading) {
            ToastUtils.toast(activity.getString(R.string.label_plot_xzz), 1);
            return;
        }
        
        // Nothing to open, or the page is closing.
        if(activity.selectedPlot==null || activity.isFinishing() || activity.isDestroyed()) return;
        if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(activity.plotDirectory))) {
            ToastUtils.toast(activity.getString(R.string.label_plot_error), 1);
            return;
        }
        // A complete local folder wins over the network; no download happens.
        if (activity.isPlotDownloaded(activity.selectedPlot.getId())) {
            activity.openPlotDetail();
            return;
        }
        if (TextUtils.isEmpty(activity.selectedPlot.getDataUrl())) {
            ToastUtils.toast(activity.getString(R.string.label_plot_error), 1);
            return;
        }

        // 开始下载前清理该剧情旧内容，避免历史遗留文件导致 json/mp3/images 判定不完整。
        FileUtils.delete(activity.getPlotDir(activity.selectedPlot.getId()));

        String plotUrl = activity.selectedPlot.getDataUrl();
        int plotId = activity.selectedPlot.getId();
        if (TextUtils.isEmpty(plotUrl) || activity.downloading) return;

        // Set before the call is enqueued, so taps made while the request is pending hit the check
        // at the top.
        activity.downloading = true;
        activity.showProgress(activity.getString(R.string.label_plot_xzz));
        YhLog.logInfo("开始下载剧情：" + plotUrl);

        // zip 包按剧情 id 命名，不同剧情不会互相覆盖。
        String filePath = activity.plotDirectory + "/plot" + plotId + ".zip";

        // 连接服务器
        Request request = new Request.Builder().url(plotUrl).get().build();
        // A new client is created for each download.
        OkHttpClient client = new OkHttpClient();
        activity.downloadCall = client.newCall(request);
        activity.downloadCall.enqueue(new PlotDownloadCallback(activity, filePath, plotId));
    }
    
    /** 根据剧情 id 得到解压后的本地目录。 */
    public final String getPlotDir(int plotId) {
        // Example: id 7 gives plotDirectory + "/plot7".
        return plotDirectory + "/plot" + plotId;
    }

    /** 根据文件完整性判断剧情是否已下载并可直接打开。 */
    public final boolean isPlotDownloaded(int plotId) {
        String plotDir = getPlotDir(plotId);
        // 缺一不可：播放音频、plot.json 和图片目录。
        return new File(plotDir).isDirectory()
                && new File(plotDir, "plot.MP3").isFile()
                && new File(plotDir, "plot.json").isFile()
                && new File(plotDir, "images").isDirectory();
    }

    /** 把当前选中的剧情对象传给详情页打开本地剧情。 */
    public final void openPlotDetail() {
        if (selectedPlot == null || isFinishing() || isDestroyed()) return;
        Bundle bundle = new Bundle();
        // PlotDetailActivity must read the plot back under the same "plotBean" key.
        bundle.putSerializable("plotBean", selectedPlot);
        IntentUtils.startActivityWithBundle(this, PlotDetailActivity.class, bundle);
    }
    
    @Override
    public final void requestSuccess(Object object) {
        if (isFinishing() || isDestroyed()) return;
        if (binding == null) return;
        // The refresh indicator is finished before the result type is checked.
        binding.refreshLayout.finishRefresh();
        if (object instanceof PlotResult demoResult) {
            if (demoResult.getFunctionName().equals("getPlots")) {
                // plots is replaced, not mutated, each time. Item clicks index this field, so it
                // must stay in the same order as the adapter's rows.
                plots = new ArrayList<>();
                if (demoResult.getPlotBeans() != null && !demoResult.getPlotBeans().isEmpty()) {
                    plots = demoResult.getPlotBeans();
                }
                binding.tvTipMsg.setVisibility(plots.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.replaceAll(plots);
                adapter.notifyDataSetChanged();
            } else if (demoResult.getFunctionName().equals("plotBuy")) {
                // 购买成功后上报，然后刷新列表让购买状态即时更新。
                if (selectedPlot != null)
                    PayAnalyticsHelper.reportConsume(this, "plot_unlock", String.valueOf(selectedPlot.getId()), selectedPlot.getPrice());
                ToastUtils.toast(demoResult.getMessage(), 1);
                // Reloads the list so the purchased plot shows its new state.
                binding.refreshLayout.autoRefresh();
            }
            
        }
    }
    
    @Override
    public final void requestFail(int code, String msg) {
        if (isFinishing() || isDestroyed()) return;
        if (binding == null) return;
        // Code 10007 opens the DialogUtils.showPlpCzTipDialog dialog instead of a toast; only the
        // other branch finishes the refresh indicator.
        if (code == 10007) {
            dialog = DialogUtils.showPlpCzTipDialog(this, new PlotListClickListener(this, 0));
        } else {
            binding.refreshLayout.finishRefresh();
            ToastUtils.toast(msg, 1);
        }
    }
    
    @Override
    public final void onDestroy() {
        // 销毁时取消未完成的下载任务。
        if (downloadCall != null) {
            // Stops the transfer so it does not keep writing into plotDirectory after the page is
            // gone.
            downloadCall.cancel();
            downloadCall = null;
        }
        downloading = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Pairs with the showProgress call made when a download starts.
        dismissProgress();
        super.onDestroy();
    }
}
