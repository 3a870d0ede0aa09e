/*
 * Binds each ModeRecordBean into a SuperAdapter row by cutting its created_at string at fixed
 * positions. In the "yyyy-MM-dd HH:mm" layout, 0–7 gives the year-month header, 8–10 the day and
 * 11–16 the clock time. The duration is formatted by Utils.formatDuration, and the length gets a
 * "cm" suffix. The header is shown only where the year-month changes from the previous item, so
 * the data must already be in date order.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ModeRecordBean;
import com.jalrerio.yuanho.util.Utils;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ZbqRecordAdapter extends SuperAdapter {

    protected ZbqRecordAdapter() {
        super(null, null,  0);
    }

    @Override
    public void onBind(final Object rawHolder, final int viewType, final int layoutPosition, final Object itemData) {
        SuperViewHolder holder = (SuperViewHolder) rawHolder;
        ModeRecordBean modeRecordBean = (ModeRecordBean) itemData;
        TextView tvYear = holder.findViewById(R.id.tvYy);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvDay = holder.findViewById(R.id.tvDay);
        TextView tvXtTime = holder.findViewById(R.id.tvXlTime);
        TextView tvCd = holder.findViewById(R.id.tvXlCd);

        // The year-month header is shown only when it differs from the previous item
        if (layoutPosition == 0) {
            tvYear.setVisibility(View.VISIBLE);
            tvYear.setText(modeRecordBean.getCreated_at().substring(0, 7));
        } else {
            // getItem reads the previous item's timestamp. A created_at shorter than 16 characters
            // makes substring throw StringIndexOutOfBoundsException.
            if (modeRecordBean.getCreated_at().substring(0, 7).equals(((ModeRecordBean) getItem(layoutPosition - 1)).getCreated_at().substring(0, 7))) {
                tvYear.setVisibility(View.GONE);
            } else {
                tvYear.setVisibility(View.VISIBLE);
                tvYear.setText(modeRecordBean.getCreated_at().substring(0, 7));
            }
        }
        tvDay.setText(modeRecordBean.getCreated_at().substring(8, 10));
        tvTime.setText(modeRecordBean.getCreated_at().substring(11, 16));
        tvXtTime.setText(Utils.formatDuration(modeRecordBean.getDuration()));
        // The length value is concatenated as it is, without rounding or a number format.
        tvCd.setText(modeRecordBean.getLength() + "cm");
    }
}
