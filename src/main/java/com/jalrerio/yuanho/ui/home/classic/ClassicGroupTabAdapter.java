/*
 * Renders the group tabs in a RecyclerView. The tab at selectedIndex gets a visible indicator, the
 * selected colour and 16 sp bold text, and every other tab gets a hidden indicator, the normal
 * colour and 14 sp regular text. Taps go to a shared click listener of kind 1, which receives this
 * adapter and the holder. Binding itself never changes selectedIndex.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.ClassicControlListener;

import java.util.ArrayList;

public class ClassicGroupTabAdapter extends RecyclerView.Adapter<ClassicGroupTabAdapter.ViewHolder> {

    public final ArrayList<ClassicGroupTab> tabs = new ArrayList<>();
    public ClassicControlListener callback;
    /**
     * Position in tabs of the highlighted tab. A value outside the list, such as -1, highlights
     * nothing and makes getSelectedTab return null.
     */
    public int selectedIndex;
    public boolean selectable;

    public interface OnTabClickListener {
    }

    public ClassicGroupTab getSelectedTab() {
        if (selectedIndex < 0 || selectedIndex >= tabs.size()) return null;
        return tabs.get(selectedIndex);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classic_group_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassicGroupTab item = tabs.get(position);
        boolean selected = position == selectedIndex;
        holder.label.setText(item.group.getName());
        // INVISIBLE rather than GONE keeps the indicator's space, so the label does not shift when
        // the selection moves.
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        int colorSelected = ContextCompat.getColor(holder.itemView.getContext(), R.color.theme_classic_tab_text_selected);
        int colorNormal = ContextCompat.getColor(holder.itemView.getContext(), R.color.theme_classic_tab_text_normal);

        // Both branches set colour, size and typeface, because a recycled holder keeps the style
        // of the row it showed before.
        if (selected) {
            holder.label.setTextColor(colorSelected);
            holder.label.setTextSize(16);
            holder.label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            holder.label.setTextColor(colorNormal);
            holder.label.setTextSize(14);
            holder.label.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        holder.itemView.setOnClickListener(new ClassicItemClickListener(this, holder, 1));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView indicator;
        public final TextView label;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvTabName);
            indicator = itemView.findViewById(R.id.ivIndicator);
        }
    }
}
