/*
 * Binds a list of report-reason strings into rows, each with the reason text and a check icon. The
 * row whose position equals selectedPosition gets the checked image, and every other row gets the
 * unchecked one.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ReportReasonsAdapter extends SuperAdapter<String> {
    /**
     * Index of the checked row. It starts at the int default of 0, so the first row shows as
     * checked until the caller changes the value and rebinds.
     */
    public int selectedPosition;

    public ReportReasonsAdapter(Context context, List<String> items, int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int position, String item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        ImageView ivSelect = holder.findViewById(R.id.ivSelect);
        ivSelect.setVisibility(View.VISIBLE);
        tvName.setText(item);
        if (selectedPosition == position){
            ivSelect.setImageResource(R.mipmap.ic_report_checked);
        }else {
            ivSelect.setImageResource(R.mipmap.ic_report_unchecked);
        }

    }
}
