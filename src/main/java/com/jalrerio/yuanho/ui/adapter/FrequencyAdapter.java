/*
 * Binds saved frequency entries: the name, the creation time as stored, and an icon chosen from
 * the mode string. The edit, delete and whole-row clicks each get their own MiscClickListener
 * built from this adapter and the row position. The only constructor is protected and passes no
 * context, list or layout.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FrequencyAdapter extends SuperAdapter<FrequencyBean> {


    public interface OnItemClickListener {

    }

    protected FrequencyAdapter() {
        super((Context) null, (List<FrequencyBean>) null, 0);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FrequencyBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        ImageView ivEdit = holder.findViewById(R.id.ivEdit);
        ImageView ivDel = holder.findViewById(R.id.ivDel);

        tvName.setText(item.getName());
        // "classic" and any unrecognised mode share the same icon. A switch on a null String
        // throws NullPointerException, so the mode must be non-null.
        switch (item.getMode()) {
            case "classic":
                ivHead.setImageResource(R.mipmap.ic_pl_jd);
                break;
            case "shake":
                ivHead.setImageResource(R.mipmap.ic_pl_yyy);
                break;
            case "draw":
                ivHead.setImageResource(R.mipmap.ic_pl_hyh);
                break;
            case "voice":
                ivHead.setImageResource(R.mipmap.ic_pl_sk);
                break;
            default:
                ivHead.setImageResource(R.mipmap.ic_pl_jd);
                break;
        }
        // The timestamp is shown exactly as stored, without the trimming to a date that the picker
        // list applies.
        tvTime.setText(item.getCreated_at());
        //编辑
        ivEdit.setOnClickListener(new MiscClickListener(this, layoutPosition, 0));
        //删除
        ivDel.setOnClickListener(new MiscClickListener(this, layoutPosition, 0));
        //item
        holder.itemView.setOnClickListener(new MiscClickListener(this, layoutPosition, 0));
    }

}
