/*
 * Runnable that does one of two jobs, chosen by action. Action 0 finishes a plot download: it
 * clears the list screen's busy state, then opens the plot detail only if the screen is alive, the
 * same plot is still selected and its data is downloaded. Any other action moves the chart tooltip
 * so it is centered over the bar at position, kept inside its host.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.databinding.ActivityTrainingChartBinding;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.view.TrainingBarChartView;

/**
 * target is PlotDownloadCallback for action 0 and TrainingChartActivity otherwise, so mixing them
 * fails the cast.
 */
public final class ChartUpdateRunnable implements Runnable {

    public final int action;
    public final Object target;
    /**
     * Holds the plot id for action 0 and the bar index for the tooltip.
     */
    public final int position;

    public ChartUpdateRunnable(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                PlotListActivity activity = ((PlotDownloadCallback) target).activity;
                // The busy flag and progress are cleared before the liveness check, so they reset
                // even when the screen is closing.
                activity.downloading = false;
                activity.dismissProgress();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                PlotBean selectedPlot = activity.selectedPlot;
                // A result for a plot that is no longer selected is ignored, for example when the
                // user picked another plot during the download.
                if (selectedPlot == null || selectedPlot.getId() != position) {
                    return;
                }
                if (!activity.isPlotDownloaded(position)) {
                    ToastUtils.show2(activity.getString(R.string.label_plot_detail_error), 1);
                    return;
                }
                activity.openPlotDetail();
                break;
            }
            default: {
                TrainingChartActivity activity = (TrainingChartActivity) target;
                ActivityTrainingChartBinding binding = activity.binding;
                // A value of 0 is View.VISIBLE, so a hidden or missing tooltip is left alone.
                if (binding == null || binding.llTooltip.getVisibility() != 0) {
                    return;
                }
                TrainingBarChartView chart = activity.binding.barChart;
                int count = Math.min(chart.values.length, chart.labels.length);
                float centerX = -1.0f;
                // Bounds and bar layout are recomputed before positions are read. An index outside
                // the drawn bars or an unmeasured chart leaves centerX at -1, which stops the
                // method. Example: chartLeft 20, barSlot 10, barWidth 30 and position 2 give 30 +
                // 40*2 + 15 = 125.
                if (position >= 0 && position < count && chart.getWidth() > 0) {
                    chart.computeBounds();
                    chart.layoutBars(count);
                    float barSlot = chart.chartLeft + chart.barSlot;
                    float slot = chart.barSlot + chart.barWidth;
                    float barWidth = chart.barWidth;
                    centerX = barSlot + (slot * position) + (barWidth / 2.0f);
                }
                if (centerX < 0.0f) {
                    return;
                }
                // Center the tooltip over the bar, clamped inside its host.
                float barCenterX = activity.binding.barChart.getLeft() + centerX;
                int width = activity.binding.llTooltip.getWidth();
                int hostWidth = activity.binding.flTooltipHost.getWidth();
                // If either view has not been measured yet, there is no width to center with.
                if (width <= 0 || hostWidth <= 0) {
                    return;
                }
                float left = barCenterX - (width / 2.0f);
                // Example: host 300, tooltip 100 and bar center 280 give left 230, which is
                // clamped to max 200. A bar center of 20 gives -30, which is clamped to 0.
                float max = Math.max(0, hostWidth - width);
                activity.binding.llTooltip.setTranslationX(Math.max(0.0f, Math.min(left, max)));
                break;
            }
        }
    }
}
