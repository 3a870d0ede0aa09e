/*
 * Shows a static list of privileges, each one an icon resource and a title. The list is copied
 * once in the constructor, and getItemCount and binding read only that copy.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.VipPrivilegeBean;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.ViewHolder> {

    public final ArrayList<VipPrivilegeBean> items = new ArrayList<>();

    /**
     * The caller's list is copied, so later adds or removes on it do not reach the adapter.
     * Passing null gives an empty adapter.
     */
    public VipPrivilegeAdapter(@Nullable List<VipPrivilegeBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_privilege, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipPrivilegeBean item = items.get(position);
        // getIconRes is passed straight to setImageResource as a drawable id.
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the icon and title views once per inflated row so every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }
}
