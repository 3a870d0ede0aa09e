/*
 * Binds withdrawal records into item_income_cash rows for IncomeDetailsActivity. onBind fills the
 * CNY amount and splits the creation time with IncomePearlAdapter.splitDateTime. It rebuilds the
 * requested total from amount plus fee plus tax, and setColoredLabel tints the label and value
 * parts of each breakdown line. It then masks the account, colours the pearl deduction text with
 * the number highlighted, and picks the status background, icon, text and colour from the status
 * code. Every string and colour is looked up through the activity the adapter was built with.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.WithdrawRecordBean;
import com.jalrerio.yuanho.ui.mine.IncomeDetailsActivity;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/** 赚珍珠提现记录列表 */
public class IncomeCashAdapter extends SuperAdapter<WithdrawRecordBean> {

    /**
     * Host activity, used as the Context for every string and colour lookup during binding.
     */
    public final IncomeDetailsActivity activity;

    public IncomeCashAdapter(IncomeDetailsActivity activity, ArrayList<WithdrawRecordBean> list) {
        super(activity, list, R.layout.item_income_cash);
        this.activity = activity;
    }

    /**
     * Sets tv to the label string followed by value, with the label in the secondary colour and
     * the value in the primary colour. The two spans meet at label.length(). For a 5-character
     * label and value "12.00" the ranges are [0,5) and [5,10).
     */
    public final void setColoredLabel(TextView tv, int labelResId, String value) {
        Context context = activity;
        String label = context.getString(labelResId);
        String full = label + value;
        SpannableString span = new SpannableString(full);
        int secondary = ContextCompat.getColor(context, R.color.theme_text_secondary);
        int primary = ContextCompat.getColor(context, R.color.theme_text_primary);
        span.setSpan(new ForegroundColorSpan(secondary), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new ForegroundColorSpan(primary),
                label.length(),
                full.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WithdrawRecordBean item) {
        TextView tvActualAmount = holder.findViewById(R.id.tvActualAmount);
        TextView tvDate = holder.findViewById(R.id.tvDate);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvApply = holder.findViewById(R.id.tvApply);
        TextView tvTax = holder.findViewById(R.id.tvTax);
        TextView tvFee = holder.findViewById(R.id.tvFee);
        TextView tvAccount = holder.findViewById(R.id.tvAccount);
        TextView tvDeduct = holder.findViewById(R.id.tvDeduct);
        LinearLayout llStatus = holder.findViewById(R.id.llStatus);
        ImageView ivStatus = holder.findViewById(R.id.ivStatus);
        TextView tvStatus = holder.findViewById(R.id.tvStatus);

        // Shows the CNY amount with two decimals.
        tvActualAmount.setText(Utils.formatTwoDecimals(item.getCnyAmount()));

        // Reuses the pearl list's parser so both lists split timestamps the same way; an empty
        // createdAt gives two empty strings.
        String[] dt = IncomePearlAdapter.splitDateTime(item.getCreatedAt());
        tvDate.setText(dt[0]);
        tvTime.setText(dt[1]);

        // The requested amount is recomputed here rather than read from the record: cny 95.00 +
        // fee 2.00 + tax 3.00 shows 100.00. The doubles are summed first and rounded once, when
        // the sum is formatted.
        double actualApply = item.getCnyAmount() + item.getFeeAmount() + item.getTaxAmount();
        setColoredLabel(tvApply, R.string.label_withdraw_confirm_apply, Utils.formatTwoDecimals(actualApply));
        setColoredLabel(tvTax, R.string.label_withdraw_confirm_tax, Utils.formatTwoDecimals(item.getTaxAmount()));
        setColoredLabel(tvFee, R.string.label_withdraw_confirm_fee, Utils.formatTwoDecimals(item.getFeeAmount()));

        String account = item.getAlipayAccount();
        // INVISIBLE rather than GONE keeps the account line's space reserved in the layout.
        if (TextUtils.isEmpty(account)) {
            tvAccount.setVisibility(View.INVISIBLE);
        } else {
            // A recycled row may have been hidden for an earlier record, so visibility is restored
            // before the masked account is formatted into the label.
            tvAccount.setVisibility(View.VISIBLE);
            tvAccount.setText(activity.getString(R.string.label_income_cash_account, Utils.maskString(account)));
        }

        int pearl = item.getPearlAmount();
        String pearlStr = String.valueOf(pearl);
        // The pearl count is passed to the string resource as a format argument, then found again
        // as text so that it can be coloured.
        String deductText = activity.getString(R.string.label_income_cash_deduct, pearl);
        SpannableString deductSpan = new SpannableString(deductText);
        int labelColor = ContextCompat.getColor(activity, R.color.theme_income_cash_deduct_label);
        int amountColor = ContextCompat.getColor(activity, R.color.theme_income_cash_deduct_amount);
        deductSpan.setSpan(
                new ForegroundColorSpan(labelColor), 0, deductText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Searching from the end takes the last occurrence of the digits. If they are not found,
        // the whole text keeps the label colour that the first span already applied.
        int idx = deductText.lastIndexOf(pearlStr);
        if (idx >= 0) {
            deductSpan.setSpan(
                    new ForegroundColorSpan(amountColor),
                    idx,
                    idx + pearlStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDeduct.setText(deductSpan);

        int status = item.getStatus();
        int bgRes;
        int iconRes;
        int textRes;
        int colorRes;
        // Status 2 maps to the fail style and 1 to done; every other value, unknown codes
        // included, gets the pending style.
        if (status == 2) {
            bgRes = R.drawable.bg_income_cash_status_fail;
            iconRes = R.drawable.ic_income_cash_status_fail;
            colorRes = R.color.theme_income_cash_status_fail;
            textRes = R.string.label_income_cash_status_fail;
        } else if (status == 1) {
            bgRes = R.drawable.bg_income_cash_status_done;
            iconRes = R.drawable.ic_income_cash_status_done;
            colorRes = R.color.theme_income_cash_status_done;
            textRes = R.string.label_income_cash_status_done;
        } else {
            bgRes = R.drawable.bg_income_cash_status_pending;
            iconRes = R.drawable.ic_income_cash_status_pending;
            colorRes = R.color.theme_income_cash_status_pending;
            textRes = R.string.label_income_cash_status_pending;
        }
        // All four properties are set on every bind, so a recycled row never keeps the look of a
        // previous record's status.
        llStatus.setBackgroundResource(bgRes);
        ivStatus.setImageResource(iconRes);
        tvStatus.setText(textRes);
        tvStatus.setTextColor(ContextCompat.getColor(activity, colorRes));
    }
}
