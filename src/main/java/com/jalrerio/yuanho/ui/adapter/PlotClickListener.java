/*
 * Routes a click on a PlotAdapter item to the adapter's OnItemClickListener and picks the callback
 * by mode: mode 0 calls onItemClick, and any other mode calls onPlotAction, each with the stored
 * position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

public final class PlotClickListener implements View.OnClickListener {
    public final int mode;
    public final PlotAdapter adapter;
    public final int position;

    public PlotClickListener(PlotAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlotAdapter.OnItemClickListener onItemClickListener;
        // If the adapter has no listener set, the click is ignored in either branch. The position
        // is the one captured at construction and is not read from the adapter again.
        switch (this.mode) {
            case 0:
                PlotAdapter.OnItemClickListener itemClickListener = this.adapter.onItemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this.position);
                    break;
                }
                break;
            default:
                onItemClickListener = this.adapter.onItemClickListener;
                if (onItemClickListener != null) {
                    onItemClickListener.onPlotAction(this.position);
                    break;
                }
                break;
        }
    }
}
