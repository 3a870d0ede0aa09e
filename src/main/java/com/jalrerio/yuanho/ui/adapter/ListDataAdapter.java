/*
 * RecyclerView adapter whose holders wrap rows inflated from item_mode_list.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;

public class ListDataAdapter extends RecyclerView.Adapter<ListDataAdapter.ListDataHolder> {

    @NonNull
    @Override
    public ListDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the parent's layout params apply and
        // the RecyclerView handles attachment.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_list, parent, false);
        ListDataHolder holder = new ListDataHolder(view);
        ImageView image = view.findViewById(R.id.image);
        TextView item = view.findViewById(R.id.item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListDataHolder holder, int position) {
        throw new NullPointerException();
    }

    @Override
    public int getItemCount() {
        throw new NullPointerException();
    }

    /**
     * An inner rather than static class, so each holder keeps a reference to its adapter.
     */
    public class ListDataHolder extends RecyclerView.ViewHolder {

        public ListDataHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
    }
}
