/*
 * A RecyclerView adapter for AI chat messages that inflates one of two bubble layouts depending on
 * the view type and wraps it in a plain ViewHolder that keeps no child views.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;

public class AiChatMsgAdapter extends RecyclerView.Adapter<AiChatMsgAdapter.ViewHolder> {


    @Override
    public int getItemViewType(int position) {
        throw new NullPointerException();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 inflates the receive layout and any other value inflates the send layout.
        // Inflating with attachToRoot false lets RecyclerView add the view itself, while the
        // parent still supplies the layout params.
        View view = viewType == 2 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_chat_message_receive, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_chat_message_send, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvContent = view.findViewById(R.id.tv_content);
        ImageView btnExpand = view.findViewById(R.id.btn_expand);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout llJzZl = view.findViewById(R.id.llJzZl);
        LinearLayout llItem = view.findViewById(R.id.llItem);
        ImageView voicePlayImage = view.findViewById(R.id.ivVoicePlay);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        throw new NullPointerException();
    }

    @Override
    public int getItemCount() {
        throw new NullPointerException();
    }

    /**
     * This holder keeps only the item view handed to the base class and stores no references to
     * its children.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface OnItemClickListener {
    }
}
