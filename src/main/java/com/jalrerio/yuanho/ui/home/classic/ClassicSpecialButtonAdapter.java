/*
 * Shows the special-function buttons, with the selection stored as string keys built from each
 * item rather than as positions. Each row picks its background and icon by whether its key is in
 * selectedKeys. Taps go to a shared click listener of kind 3, which receives this adapter and the
 * holder.
 */
package com.jalrerio.yuanho.ui.home.classic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ClassicSpecialButtonAdapter extends RecyclerView.Adapter<ClassicSpecialButtonAdapter.ViewHolder> {

    public final ArrayList<ClassicSpecialButton> items = new ArrayList<>();
    public final HashSet<String> selectedKeys = new HashSet<>();
    public OnSpecialClickListener listener;

    public interface OnSpecialClickListener {
        void onSpecialClick(ClassicSpecialButton item, boolean selected);
    }

    /**
     * Builds the selection key from the product code and the button code; for example, P1 and
     * heating give P1_heating. A null item gives an empty string, and two items with the same
     * product code and button code share one key.
     */
    public static String keyOf(ClassicSpecialButton item) {
        if (item == null) return "";
        return item.device.getProductCode() + "_" + item.button.getCode();
    }

    /**
     * Replaces the whole selection with the given keys, copied into selectedKeys, and null clears
     * it. Every row is rebound because any row may change state.
     */
    public void setSelectedKeys(Set<String> keys) {
        selectedKeys.clear();
        if (keys != null) selectedKeys.addAll(keys);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classic_special_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassicSpecialButton item = items.get(position);
        String key = keyOf(item);
        boolean selected = selectedKeys.contains(key);
        holder.nameText.setText(item.button.getName());
        holder.iconFrame.setBackgroundResource(selected ? R.drawable.bg_classic_special_icon_selected : R.drawable.bg_classic_special_icon);
        // Stays as the icon when the code is null or empty, and in that case the selected state
        // does not change the icon.
        int iconRes = R.mipmap.icon_gn_jr_n;
        String code = item.button.getCode();
        if (!TextUtils.isEmpty(code)) {
            switch (code) {
                case "heating": iconRes = selected ? R.mipmap.icon_gn_jr_s : R.mipmap.icon_gn_jr_n; break;
                case "electric_shock": iconRes = selected ? R.mipmap.icon_gn_dj_s : R.mipmap.icon_gn_dj_n; break;
                case "critical_it": iconRes = selected ? R.mipmap.icon_gn_bj_s : R.mipmap.icon_gn_bj_n; break;
                // sound, fangqi, chongqi and any unknown code share the sy icon pair.
                case "sound": case "fangqi": case "chongqi": default: iconRes = selected ? R.mipmap.icon_gn_sy_s : R.mipmap.icon_gn_sy_n; break;
            }
        }
        holder.icon.setImageResource(iconRes);
        holder.itemView.setOnClickListener(new ClassicItemClickListener(this, holder, 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout iconFrame;
        public final ImageView icon;
        public final TextView nameText;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconFrame = itemView.findViewById(R.id.flSpecialIcon);
            icon = itemView.findViewById(R.id.ivIcon);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
