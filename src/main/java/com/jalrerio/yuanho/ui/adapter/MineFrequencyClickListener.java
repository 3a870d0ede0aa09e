/*
 * Dispatches taps on a frequency row to the adapter's action listener. The action code fixed at
 * construction picks send (0), edit (1) or play (any other value). Each branch reads the listener
 * from the adapter at click time and does nothing if none is set. The frequency passed is the one
 * captured when the row was bound, not one looked up by the holder's current position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.FrequencyBean;

public final class MineFrequencyClickListener implements View.OnClickListener {
    public final MineFrequencyAdapter adapter;
    public final MineFrequencyAdapter.ViewHolder holder;
    public final FrequencyBean frequency;
    public final int action;

    public MineFrequencyClickListener(MineFrequencyAdapter adapter, MineFrequencyAdapter.ViewHolder holder, FrequencyBean frequency, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.frequency = frequency;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MineFrequencyAdapter.ActionListener actionListener = adapter.listener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onSend(frequency);
                }
                break;
            case 1:
                actionListener = adapter.listener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onEdit(frequency);
                }
                break;
            default:
                actionListener = adapter.listener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onPlay(frequency);
                }
                break;
        }
    }
}
