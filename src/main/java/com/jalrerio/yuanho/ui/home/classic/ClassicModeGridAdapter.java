/*
 * Shows the mode buttons of a grid, with the selection held as positions in selectedPositions.
 * onBindViewHolder reads that set to load each icon in its active or inactive form. Taps go to a
 * shared click listener of kind 2.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.home.ClassicControlListener;

import java.util.ArrayList;
import java.util.HashSet;

public class ClassicModeGridAdapter extends RecyclerView.Adapter<ClassicModeGridAdapter.ViewHolder> {

    public final ArrayList<ButtonBean> items = new ArrayList<>();
    /**
     * Stores positions, not buttons, so after items are replaced or reordered the same indices
     * stay selected until they are cleared.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public ClassicControlListener callback;
    public boolean multiSelect;

    public interface OnModeClickListener {
    }

    /**
     * Selecting clears the set first, so after this call at most one position is selected,
     * whatever multiSelect holds. With {2}, setSelected(5, true) leaves {5}, and setSelected(5,
     * false) then leaves an empty set. Deselecting a position that is not selected changes
     * nothing.
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.clear();
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        // Rebinds every cell, because selecting one position can also unselect another.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classic_mode_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ButtonBean item = items.get(position);
        boolean selected = selectedPositions.contains(position);
        holder.nameText.setText(item.getName());
        ClassicUiHelper.loadModeIcon(holder.icon, item, selected);
        int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.theme_classic_text_primary);
        holder.nameText.setTextColor(color);
        holder.itemView.setOnClickListener(new ClassicItemClickListener(this, holder, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView nameText;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivModeIcon);
            nameText = itemView.findViewById(R.id.tvModeName);
        }
    }
}
