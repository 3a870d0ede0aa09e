/*
 * Binds each banned-user row: a one-based rank, nickname, reason, a ban length shown in years,
 * months or days (or in raw seconds under a day), and the avatar. A positive ban duration is
 * formatted and zero or negative shows the permanent label. The avatar is loaded with the public
 * activity field as its context, so that field is read on every bind.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.BanUserBean;
import com.jalrerio.yuanho.ui.plp.PlpFhGsActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.TimeFormatUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FhUserAdapter extends SuperAdapter<BanUserBean> {

    public interface OnItemClickListener {
    }

    public PlpFhGsActivity activity;

    public FhUserAdapter(Context context, List<BanUserBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BanUserBean item) {
        //获取控件
        MyImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvIndex = holder.findViewById(R.id.tvIndex);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvReason = holder.findViewById(R.id.tvReason);
        TextView tvDuration = holder.findViewById(R.id.tvDuration);

        //绑定数据
        tvIndex.setText((layoutPosition + 1) + "");
        tvName.setText(item.getNickname());
        tvReason.setText(item.getReason());

        // 禁言时长显示
        if (item.getBanDuration() > 0) {
            // The value is handled as seconds, the unit the under-a-day branch prints.
            long duration = item.getBanDuration();
            String durationText;
            if (duration == 0) {
                durationText = "0秒";
            } else {
                String sign = duration < 0 ? "-" : "";
                duration = Math.abs(duration);
                // Units are fixed: a year is 365 days and a month 30 days, both in seconds.
                // Example: 5,184,000 s (60 days) is below 31,536,000 but at least 2,592,000, so
                // 5,184,000 / 2,592,000 = 2.0 goes to floorToString, followed by the month suffix.
                if (duration >= 365 * 24 * 3600L) {
                    durationText = sign + TimeFormatUtils.floorToString(duration / (double) (365 * 24 * 3600L)) + "年";
                } else if (duration >= 30 * 24 * 3600L) {
                    durationText = sign + TimeFormatUtils.floorToString(duration / (double) (30 * 24 * 3600L)) + "月";
                } else if (duration >= 24 * 3600L) {
                    durationText = sign + TimeFormatUtils.floorToString(duration / (double) (24 * 3600L)) + "天";
                } else {
                    // 不足1天，显示秒数
                    durationText = "不足1天（" + duration + "秒）";
                }
            }
            tvDuration.setText(durationText);
        } else {
            // Reached for both zero and negative durations, which show the same permanent label.
            tvDuration.setText("永久");
        }

        //绑定数据
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, ivHead, item.getAvatar());
    }
}
