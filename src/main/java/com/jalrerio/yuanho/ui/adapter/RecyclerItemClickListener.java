/*
 * One tap listener serves two unrelated adapters and is told apart by the action code. Code 0
 * casts adapter, holder and item to FollowUserAdapter types and reports a user tap. Any other code
 * casts them to FrequencyPickerAdapter types and reports a frequency tap. Types that do not match
 * the code fail with ClassCastException only when tapped.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.ui.bean.FollowUserBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;

import java.io.Serializable;

public final class RecyclerItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;
    public final int action;

    /**
     * The last argument becomes the action code, not a list position.
     */
    public RecyclerItemClickListener(RecyclerView.Adapter superAdapter, RecyclerView.ViewHolder holder, Serializable data, int position) {
        this.action = position;
        this.adapter = superAdapter;
        this.holder = holder;
        this.item = data;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                FollowUserAdapter.ViewHolder holder = (FollowUserAdapter.ViewHolder) this.holder;
                FollowUserBean user = (FollowUserBean) this.item;
                // The listener is read from the adapter on each tap, and nothing happens if none
                // is set.
                FollowUserAdapter.OnFollowUserListener listener = ((FollowUserAdapter) this.adapter).listener;
                if (listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    listener.onUserClick(user);
                }
                break;
            }
            default: {
                FrequencyPickerAdapter.ViewHolder holder = (FrequencyPickerAdapter.ViewHolder) this.holder;
                FrequencyBean frequency = (FrequencyBean) this.item;
                FrequencyPickerAdapter.ActionListener listener = ((FrequencyPickerAdapter) this.adapter).actionListener;
                if (listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    // The frequency passed is the one captured at construction, not one looked up
                    // by the holder's current position.
                    listener.onFrequencyClick(frequency);
                }
            }
        }
    }
}
