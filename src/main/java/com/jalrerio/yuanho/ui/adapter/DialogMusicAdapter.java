/*
 * List adapter over MusicBean items, built on SuperAdapter, whose onBind looks up the name,
 * head-image, tvZz and tvSong views plus the ivBf icon and the row layout from the holder. The
 * no-argument constructor is protected, so instances come from subclasses or this package, and it
 * passes the superclass no context, no list and layout id 0.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MusicBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DialogMusicAdapter extends SuperAdapter<MusicBean> {

    public interface OnItemClickListener {
    }

    protected DialogMusicAdapter() {
        super((Context) null, (List<MusicBean>) null, 0);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final MusicBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvZz = holder.findViewById(R.id.tvZz);
        TextView tvSong = holder.findViewById(R.id.tvSong);
        ImageView iv_bf = holder.findViewById(R.id.ivBf);
        RelativeLayout rl_item = holder.findViewById(R.id.rlItem);
        throw new NullPointerException();
    }

}
