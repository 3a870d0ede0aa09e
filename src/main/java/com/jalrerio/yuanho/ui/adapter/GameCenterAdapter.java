/*
 * Lists games with a name, a description, a play count filled into a string resource, and a
 * thumbnail with rounded corners. A null name or description becomes an empty string, so recycled
 * rows are cleared. Tapping a row goes to a MultiActionClickListener built from this adapter, the
 * position, the item and code 7.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GameBean;
import com.jalrerio.yuanho.ui.home.GameCenterActivity;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class GameCenterAdapter extends SuperAdapter<GameBean> {

    public interface OnItemClickListener {
    }

    public final GameCenterActivity activity;

    public HomeEventListener clickListener;

    public GameCenterAdapter(GameCenterActivity activity, ArrayList<GameBean> items) {
        super(activity, items, R.layout.item_game_center);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GameBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvDesc = holder.findViewById(R.id.tvDesc);
        TextView tvPlayCount = holder.findViewById(R.id.tvPlayCount);
        MyImageView ivThumb = holder.findViewById(R.id.ivThumb);

        tvName.setText(item.getName() != null ? item.getName() : "");
        tvDesc.setText(item.getDescription() != null ? item.getDescription() : "");
        // The play count is passed as a format argument to label_game_play_count, so the resource
        // decides how the count reads.
        tvPlayCount.setText(activity.getString(R.string.label_game_play_count, item.getPlayCount()));

        // An empty thumbnail URL falls back to a bundled image. Otherwise the corner radius is
        // dpToPx(18.0F).
        if (!TextUtils.isEmpty(item.getThumbUrl())) {
            ImageLoaderUtil.getInstance().loadRoundedImage(activity, item.getThumbUrl(), ivThumb, Utils.dpToPx(18.0F));
        } else {
            ivThumb.setImageResource(R.mipmap.ic_hyh_tb);
        }

        //整条条目
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, layoutPosition, item, 7));
    }
}
