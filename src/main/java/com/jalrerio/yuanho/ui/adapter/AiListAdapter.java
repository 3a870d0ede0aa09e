/*
 * An adapter for a list of AI entries that inflates item_ai_list rows into a ChatViewHolder, which
 * keeps a reference to the row's background view.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;

public class AiListAdapter extends RecyclerView.Adapter<AiListAdapter.ChatViewHolder> {
    public AiListAdapter() {
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_list, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        throw new NullPointerException();
    }

    @Override
    public int getItemCount() {
        // A count of zero means RecyclerView requests no rows from this adapter.
        return 0;
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public final View bgView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ImageView headPhoto =  itemView.findViewById(R.id.ivAiHead);
            // bgView is the only child kept on the holder. Because it is final, it refers to this
            // row's view for the holder's whole lifetime.
            bgView =  itemView.findViewById(R.id.viewSjBg);

            RelativeLayout rlItem =  itemView.findViewById(R.id.rlItem);
        }

    }


    public interface OnItemClickListener {

    }
}
