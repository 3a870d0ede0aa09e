/*
 * Binds wallet ledger rows from BillBean items, with showPearl switching between pearl figures and
 * shell figures. Each bind fills the title, a signed amount, a formatted balance, the time and an
 * icon chosen by type. It also fills a row of bottle counts that is shown only when at least one
 * count is positive. When the layout has a remove button, that button reports the row position.
 * The activity passed to the constructor supplies the balance format strings.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.BillBean;
import com.jalrerio.yuanho.ui.plp.BillDetailsActivity;
import com.jalrerio.yuanho.ui.plp.BillDetailsListener;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.YhLog;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class BillAdapter extends SuperAdapter<BillBean> {

    public interface OnItemClickListener {

    }

    /**
     * Kept as the context for getString when the balance text is formatted.
     */
    public final BillDetailsActivity activity;

    public BillDetailsListener clickListener;
    // 钱包明细页：true 表示本适配器绑定的是珠签流水
    public boolean showPearl;

    public BillAdapter(BillDetailsActivity context, ArrayList<BillBean> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.activity = context;
    }

    /**
     * For example, count 3 shows "+3" and returns true, while 0 or a negative count hides the view
     * and returns false. Both paths set visibility, so a recycled row never keeps an old count
     * visible.
     */
    public static boolean showCount(TextView tv, int count) {
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("+" + count);
            return true;
        } else {
            tv.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final BillBean item) {
        MyImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvShell = holder.findViewById(R.id.tvShell);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvYe = holder.findViewById(R.id.tvYe);
        LinearLayout llCount = holder.findViewById(R.id.llCount);
        TextView tvLaoCount = holder.findViewById(R.id.tvLaoCount);
        TextView tvRenCount = holder.findViewById(R.id.tvRenCount);
        TextView tvTcCount = holder.findViewById(R.id.tvTcCount);
        TextView tvYyLaoCount = holder.findViewById(R.id.tvYyLaoCount);
        TextView tvYyRengCount = holder.findViewById(R.id.tvYyRengCount);
        ImageView tvRemove = holder.findViewById(R.id.tvRemove);
        // 流水标题
        String title = !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : item.getTitle();
        tvName.setText(TextUtils.isEmpty(title) ? "" : title);
        // 数值（珠签页用 pearl/pealBalance，其余用 shell/balance）
        int value = showPearl ? item.getPearl() : item.getShell();

        YhLog.logInfo("getBillType:" + item.getBillType());
        Log.e("FrLog", "getBillType:" + item.getBillType());

        // Bill type 1 gets a minus sign and every other type gets a plus, so a value of 30 shows
        // as "-30" or "+30"; the value itself is shown as stored.
        if (item.getBillType() == 1) {
            tvShell.setText("-" + value);
        } else {
            tvShell.setText("+" + value);
        }

        int ye = showPearl ? R.string.label_pearl_ye : R.string.label_bill_ye;
        int tye = showPearl ? item.getPealBalance() : item.getBalance();
        // The string resource is a format pattern that receives the balance as an int argument.
        tvYe.setText(String.format(activity.getString(ye), tye));
        //时间
        String time = item.getCreatedAt();
        // Replacing T with a space turns an ISO-style timestamp into the date, a space and the
        // time; an empty time shows nothing.
        tvTime.setText(!TextUtils.isEmpty(time) ? time.replace("T", " ") : "");
        int type = item.getType();
        // 头像 icon
        if (showPearl) {
            ivHead.setImageResource(R.mipmap.ic_wallet_pearl);
        } else {
            // Type codes 1, 2, 7, 8 and 9 each map to their own icon; any other type uses the coin
            // icon.
            if (type == 1) {
                ivHead.setImageResource(R.mipmap.ic_bill_rpz);
            } else if (type == 2) {
                ivHead.setImageResource(R.mipmap.ic_bill_lpz);
            } else if (type == 7) {
                ivHead.setImageResource(R.mipmap.ic_bill_yy_rpz);
            } else if (type == 8) {
                ivHead.setImageResource(R.mipmap.ic_bill_yy_lpz);
            } else if (type == 9) {
                ivHead.setImageResource(R.mipmap.ic_bill_zxpp);
            } else {
                ivHead.setImageResource(R.mipmap.ic_shell_coin);
            }
        }

        // 计数行：珠签页整行隐藏
        if (showPearl) {
            llCount.setVisibility(View.GONE);
        } else {
            // Because |= evaluates its right side every time, all five showCount calls run, and
            // each TextView gets its visibility set even after an earlier count was positive.
            boolean hasCount = false;
            hasCount |= showCount(tvLaoCount, item.getReceiveBottleCount());
            hasCount |= showCount(tvRenCount, item.getSendBottleCount());
            hasCount |= showCount(tvTcCount, item.getReceiveCityCount());
            hasCount |= showCount(tvYyRengCount, item.getSendVoiceBottleCount());
            hasCount |= showCount(tvYyLaoCount, item.getReceiveVoiceBottleCount());
            llCount.setVisibility(hasCount ? View.VISIBLE : View.GONE);
        }

        // The remove icon is optional in the layout. When present, it reports layoutPosition with
        // action code 1.
        if (tvRemove != null) {
            tvRemove.setOnClickListener(new AdapterClickListener(layoutPosition, 1, this));
        }

    }

}
