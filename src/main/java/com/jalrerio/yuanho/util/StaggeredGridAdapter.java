/*
 * Supplies a RecyclerView with item views inflated from the item_share layout. onCreateViewHolder
 * builds each new view and wraps it in a ViewHolder that keeps only the root view as itemView.
 */
package com.jalrerio.yuanho.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;

public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.ViewHolder> {
    @Override
    public StaggeredGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item的布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false builds the layout's root params for the
        // RecyclerView without adding the view, since RecyclerView attaches item views itself.
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_share, parent, false));

        // 创建的成员视图
        TextView title = viewHolder.itemView.findViewById(R.id.tvTitle);
        ImageView photo = viewHolder.itemView.findViewById(R.id.ivPhoto);
        TextView showCount = viewHolder.itemView.findViewById(R.id.tvShowCount);
        TextView time = viewHolder.itemView.findViewById(R.id.tvTime);
        RelativeLayout rlItem = viewHolder.itemView.findViewById(R.id.rlItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StaggeredGridAdapter.ViewHolder viewHolder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * Holds only the inflated row; child views are looked up through itemView rather than kept as
     * fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
    }

}
