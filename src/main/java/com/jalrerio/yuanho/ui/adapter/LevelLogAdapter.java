/*
 * Binds level score log entries: remark, the score for this entry, the running total and the raw
 * creation time. Both score lines are formatted with string resources fetched through the activity
 * field.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.LevelScoreBean;
import com.jalrerio.yuanho.ui.mine.LevelJfActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class LevelLogAdapter extends SuperAdapter<LevelScoreBean> {

    /**
     * Must be assigned before any row binds, because onBind reads both format strings through it.
     */
    public LevelJfActivity activity;

    public LevelLogAdapter(Context context, List<LevelScoreBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public interface OnItemClickListener {
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LevelScoreBean item) {
        TextView tv_name = holder.findViewById(R.id.tvName);
        TextView tv_shell = holder.findViewById(R.id.tvShell);
        TextView tv_time = holder.findViewById(R.id.tvTime);
        TextView tv_ye = holder.findViewById(R.id.tvYe);
        ImageView tv_rom = holder.findViewById(R.id.tvRemove);

        // The remove icon is always hidden, yet it still gets a MiscClickListener with code 3.
        tv_rom.setVisibility(View.GONE);

        // An empty remark clears tvName's text.
        if (!TextUtils.isEmpty(item.getRemark())) {
            tv_name.setText(item.getRemark());
        } else {
            tv_name.setText("");
        }
        // 本次积分
        tv_shell.setText(String.format(activity.getString(R.string.label_level_zx_jjf), item.getScore()));

        // 总积分
        tv_ye.setText(String.format(activity.getString(R.string.label_level_zx_jf), item.getTotalScore()));

        // createdAt is shown as it arrives, unlike the income lists, which split it into date and
        // time.
        tv_time.setText(item.getCreatedAt());

        tv_rom.setOnClickListener(new MiscClickListener(this, layoutPosition, 3));
    }
}
