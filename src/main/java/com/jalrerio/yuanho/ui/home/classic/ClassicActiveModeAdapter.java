/*
 * Shows one RecyclerView row per active mode, read from the public items list. Each row shows the
 * button name, the owning device's name and the button icon in its active form. The close icon
 * goes to a shared click listener of kind 0, which receives this adapter and the holder.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.ClassicControlListener;

import java.util.ArrayList;

public class ClassicActiveModeAdapter extends RecyclerView.Adapter<ClassicActiveModeAdapter.ViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount. Callers change
     * it directly and must notify the adapter afterwards so the rows match.
     */
    public final ArrayList<ClassicActiveModeItem> items = new ArrayList<>();
    public ClassicControlListener callback;

    public interface OnActiveModeListener {
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classic_active_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassicActiveModeItem item = items.get(position);
        holder.nameText.setText(item.button.getName());
        holder.modeNameText.setText(item.device.getName());
        // Always passes true, so the icon loads in its active form: an animated GIF for GIF
        // images, or the dh set for bundled numbers.
        ClassicUiHelper.loadModeIcon(holder.icon, item.button, true);
        holder.closeIcon.setOnClickListener(new ClassicItemClickListener(this, holder, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView closeIcon;
        public final TextView nameText;
        public final TextView modeNameText;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            closeIcon = itemView.findViewById(R.id.ivClose);
            nameText = itemView.findViewById(R.id.tvName);
            modeNameText = itemView.findViewById(R.id.tvModeName);
        }
    }
}
