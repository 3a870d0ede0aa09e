/*
 * Shows level privilege tiles, each with an icon, a name and a lock overlay. Callers fill the
 * public items list and set levelConfig. A tile is unlocked only when the config's benefit list
 * contains the tile's benefit type.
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
import com.jalrerio.yuanho.ui.bean.LevelConfigBean;
import com.jalrerio.yuanho.ui.bean.LevelTqBean;

import java.util.ArrayList;
import java.util.List;

public class LevelTqAdapter extends RecyclerView.Adapter<LevelTqAdapter.ViewHolder> {

    /**
     * Backing list read directly by getItemCount and onBindViewHolder; the adapter has no setter,
     * so callers change it in place and must notify the adapter themselves.
     */
    public final ArrayList<LevelTqBean> items = new ArrayList<>();

    /**
     * 当前等级配置（含 {@code level_benefits}），用于判断各权限是否已开启。
     */
    public LevelConfigBean levelConfig;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LevelTqBean bean = items.get(position);

        holder.nameView.setText(bean.getName());
        holder.photoView.setImageResource(bean.getImg());

        // 已开启的权限不显示锁
        boolean levelOk = levelConfig != null
                && levelConfig.getLevelBenefits() != null
                && isBenefitEnabledForLevel(levelConfig.getLevelBenefits(), bean.getBenefitType());
        // A null config or a null benefit list leaves every tile locked.
        holder.lockView.setVisibility(levelOk ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_tq, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 等级权限列表中是否包含该权限类型。
     */
    private static boolean isBenefitEnabledForLevel(List<Integer> benefits, int benefitType) {
        // Null entries are skipped before unboxing, which would otherwise throw; [1, null, 3] with
        // type 3 returns true.
        for (int i = 0; i < benefits.size(); i++) {
            if (benefits.get(i) != null && benefits.get(i) == benefitType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the three views once per inflated row so that binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final ImageView lockView;
        public final TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.ivPhoto);
            lockView = itemView.findViewById(R.id.ivTqSuo);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
