/*
 * Handles taps on rows of a frequency list that has a selection mode. Codes 0 to 3 forward the
 * bound frequency to the adapter's listener to edit, play or send it, and send is ignored while
 * selection mode is on. The second constructor fixes code 4, which toggles the frequency's id in
 * the adapter's shared selectedIds set, redraws that row and reports the new selection size.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.FrequencyBean;

import java.util.HashSet;

public final class MyPlFrequencyClickListener implements View.OnClickListener {
    public final MyPlFrequencyAdapter adapter;
    public final FrequencyBean frequency;
    public final MyPlFrequencyAdapter.ViewHolder holder;
    public final int action;

    /**
     * The action code comes last here, while the three-argument constructor always selects the
     * selection toggle.
     */
    public MyPlFrequencyClickListener(MyPlFrequencyAdapter adapter, MyPlFrequencyAdapter.ViewHolder holder, FrequencyBean item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.frequency = item;
    }

    public MyPlFrequencyClickListener(MyPlFrequencyAdapter adapter, FrequencyBean frequency, MyPlFrequencyAdapter.ViewHolder holder) {
        this.action = 4;
        this.adapter = adapter;
        this.frequency = frequency;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MyPlFrequencyAdapter.ActionListener actionListener = adapter.actionListener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onEditClick(frequency);
                }
                break;
            case 1:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onPlayClick(frequency);
                }
                break;
            case 2:
                actionListener = adapter.actionListener;
                if (actionListener != null) {
                    holder.getBindingAdapterPosition();
                    actionListener.onPlayClick(frequency);
                }
                break;
            case 3:
                // While the list is in selection mode, a send tap does nothing, so choosing rows
                // cannot also trigger a send.
                if (!adapter.selectionMode) {
                    actionListener = adapter.actionListener;
                    if (actionListener != null) {
                        holder.getBindingAdapterPosition();
                        actionListener.onSendClick(frequency);
                    }
                }
                break;
            default:
                // in selection mode, toggles this frequency and reports the selected count
                HashSet<Integer> selectedIds = adapter.selectedIds;
                // Taps outside selection mode are ignored. A frequency with a null id can never be
                // selected, because the set holds ids.
                if (adapter.selectionMode && frequency.getId() != null) {
                    Integer fid = frequency.getId();
                    // The set is changed in place in the adapter. For example, with {3, 7}
                    // selected, tapping id 7 leaves {3} and reports 1, and tapping it again
                    // restores {3, 7} and reports 2.
                    if (selectedIds.contains(fid)) {
                        selectedIds.remove(fid);
                    } else {
                        selectedIds.add(fid);
                    }
                    // Only this row is rebound, so just its checked state redraws.
                    adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                    actionListener = adapter.actionListener;
                    if (actionListener != null) {
                        actionListener.onCheckClick(selectedIds.size());
                    }
                }
        }
    }
}
