/*
 * Binds each VideoDiyBean into a SuperAdapter row with a name, a duration and a selection look.
 * The selected look is decided by position alone: row 0 always gets the highlighted background and
 * the selected icon. The bean's time, in milliseconds, becomes a zero-padded string using
 * localized hour, minute and second units. The row and its remove button both get a
 * MiscClickListener built from this adapter, the position and the constant 6.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.VideoDiyBean;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class VideoDiyAdapter extends SuperAdapter {

    protected VideoDiyAdapter() {
        super(null, null,  0);
    }

    @Override
    public void onBind(final Object rawHolder, final int viewType, final int layoutPosition, final Object itemData) {
        SuperViewHolder holder = (SuperViewHolder) rawHolder;
        VideoDiyBean bean = (VideoDiyBean) itemData;
        TextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        ImageView ivSelect = holder.findViewById(R.id.ivSelect);
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        TextView tvRemove = holder.findViewById(R.id.tvRemove);

        // The selection state is not read from the bean. Only the first row is drawn as selected.
        if (layoutPosition == 0) {
            rlItem.setBackgroundResource(R.drawable.round12_main_color);
            ivSelect.setImageResource(R.mipmap.ic_div_select);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_div_no_select);
            rlItem.setBackgroundResource(R.drawable.round12_f6f6f6);
        }
        tvName.setText(bean.getName());
        // A time of zero or less skips formatting entirely, so a recycled row keeps its previous
        // time text.
        if (bean.getTime() > 0) {
            // For example, 3,725,000 ms becomes 3725 s, which gives second 5, minute 62 % 60 = 2
            // and hour 1. The result is "01", h, "02", m, "05" and s.
            long time = bean.getTime()/1000;
            int total_second =(int)Math.ceil(time);
            int second = total_second%60;
            int minute = (total_second/60) %60;
            int hour = total_second/60/60;
            String m = FrApplication.instance.getString(R.string.label_str_minute);
            String s = FrApplication.instance.getString(R.string.label_str_second);
            String h = FrApplication.instance.getString(R.string.label_str_hour);
            String time_str;
            // Under an hour, the hour part is dropped and only minutes and seconds are shown.
            if (hour > 0){
                String f = "%02d";
                time_str = String.format(f+h+f+m+f+s,hour,minute, second);
            }else {
                String f = "%02d";
                time_str = String.format(f+m+f+s, minute, second);
            }
            tvTime.setText(time_str);
        }
        // The row and the remove button receive listeners built with identical arguments.
        rlItem.setOnClickListener(new MiscClickListener(this, layoutPosition, 6));
        tvRemove.setOnClickListener(new MiscClickListener(this, layoutPosition, 6));
    }

    public interface OnItemClickListener {
    }
}
