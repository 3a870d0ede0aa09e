/*
 * Maps adapter positions to activity.plots and stores the chosen plot in selectedPlot before
 * acting. onItemClick always goes to openOrDownloadPlot. onPlotAction does the same for a plot
 * that is bought or free, and otherwise shows the buy dialog.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ui.adapter.PlotAdapter;
import com.jalrerio.yuanho.util.DialogUtils;

/**
 * 剧情列表点击监听。
 *
 * <p>点击某个剧情后打开剧情详情或触发下载；操作按钮对未购买的付费剧情先弹出购买弹窗。
 * 打开/下载交给 {@link PlotListActivity#openOrDownloadPlot(PlotListActivity)}。</p>
 */
class PlotListItemClickListener implements PlotAdapter.OnItemClickListener {
	
	public final PlotListActivity activity;
	
	public PlotListItemClickListener(PlotListActivity plotListActivity) {activity = plotListActivity;}

	@Override
	public final void onItemClick(int position) {
		// Positions past the end of the current list are ignored, for example a click that arrives
		// after a refresh shortened the list.
		if (activity.plots.size() > position) {
			activity.selectedPlot = activity.plots.get(position);
			PlotListActivity.openOrDownloadPlot(activity);
		}
	}
	
	@Override
	public final void onPlotAction(int position) {
		// A price of zero or below counts as free.
		if (activity.plots.size() > position) {
			activity.selectedPlot = activity.plots.get(position);
			// 已购或免费剧情跳过购买弹窗，直接打开或下载。
			if (activity.selectedPlot.getIsBuy() == 1 || activity.selectedPlot.getPrice() <= 0) PlotListActivity.openOrDownloadPlot(activity);
			else
				activity.dialog = DialogUtils.showPlotBuyDialog(activity, activity.selectedPlot, 0, new PlotListBuyListener(this, 0), null);
		}
		
	}
}
