/*
 * Binds pearl balance bill entries into item_income_pearl rows and provides the timestamp splitter
 * that IncomeCashAdapter also calls. onBind picks a title, shows a signed change amount and the
 * balance after the entry, and uses splitDateTime to fill the date and time views.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.BillBean;
import com.jalrerio.yuanho.ui.mine.IncomeDetailsActivity;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/** 赚珍珠余额明细列表 */
public class IncomePearlAdapter extends SuperAdapter<BillBean> {

    public final IncomeDetailsActivity activity;

    public IncomePearlAdapter(IncomeDetailsActivity activity, ArrayList<BillBean> list) {
        super(activity, list, R.layout.item_income_pearl);
        this.activity = activity;
    }

    /** 将 ISO 时间拆成 ["yyyy-MM-dd", "HH:mm:ss"]；空值时返回空串。 */
    public static String[] splitDateTime(String createdAt) {
        if (TextUtils.isEmpty(createdAt)) {
            return new String[] {"", ""};
        }
        // Example of the pattern "yyyy-MM-ddTHH:mm:ss.SSS+08:00": the T becomes a space, the
        // offset is stripped, the string is split at the space, and the fraction is then cut from
        // the time part.
        String s = createdAt.replace("T", " ").trim();
        // 去掉结尾时区：Z / +08:00 / +0800
        s = s.replaceAll("[Zz]$", "");
        s = s.replaceAll("[+-]\\d{2}:?\\d{2}$", "").trim();
        int sp = s.indexOf(' ');
        // After trim a space cannot sit at index 0, so this catches only strings with no space;
        // the whole string goes into the date slot and the time is empty.
        if (sp <= 0) {
            return new String[] {s, ""};
        }
        String time = s.substring(sp + 1);
        int dot = time.indexOf('.');
        // Drops fractional seconds after the first dot.
        if (dot > 0) {
            time = time.substring(0, dot);
        }
        return new String[] {s.substring(0, sp), time};
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BillBean item) {
        MyImageView ivGift = holder.findViewById(R.id.ivGift);
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        TextView tvDate = holder.findViewById(R.id.tvDate);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvAmount = holder.findViewById(R.id.tvAmount);
        TextView tvBalance = holder.findViewById(R.id.tvBalance);

        // The remark wins over the title; if both are empty, the title view is cleared.
        String title = !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : item.getTitle();
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        ivGift.setImageResource(R.mipmap.ic_wallet_pearl);

        // A zero pearl change falls back to the shell field, so entries recorded in shells still
        // show a number.
        int delta = item.getPearl();
        if (delta == 0) {
            delta = item.getShell();
        }
        // Bill type 1 is shown with a minus sign; any other type gets "+", so a zero change shows
        // as "+0".
        if (item.getBillType() == 1) {
            tvAmount.setText("-" + delta);
        } else {
            tvAmount.setText("+" + delta);
        }
        // label_pearl_ye serves as a format pattern, with the balance as its only argument.
        tvBalance.setText(String.format(activity.getString(R.string.label_pearl_ye), item.getPealBalance()));

        String[] dt = splitDateTime(item.getCreatedAt());
        tvDate.setText(dt[0]);
        tvTime.setText(dt[1]);
    }
}
