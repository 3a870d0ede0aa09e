/*
 * RecyclerView adapter for a grid of liked posts, inflating one item_mine_liked_post view per
 * cell.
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
import com.jalrerio.yuanho.util.MyImageView;

public class MineLikedGridAdapter extends RecyclerView.Adapter<MineLikedGridAdapter.ViewHolder> {
    /**
     * Declares no callbacks.
     */
    public interface ActionListener {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no context field. attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_liked_post, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ImageView coverView = view.findViewById(R.id.ivCover);
        TextView contentView = view.findViewById(R.id.tvContent);
        MyImageView avatarView = view.findViewById(R.id.ivAvatar);
        TextView nicknameView = view.findViewById(R.id.tvNickname);
        TextView likeCountView = view.findViewById(R.id.tvLikeCount);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * Holds only the row's root view; child views are looked up from it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
