/*
 * Renders shell recharge packages. For each package it shows the amount, coloured by whether the
 * package is selected, then a gift or name badge, the price, a struck-through original price when
 * that is higher, a first-offer or limited-offer corner badge, and the bottle-count extras. All
 * colours and strings are read through shellActivity, not through the context passed to the
 * constructor. Each tap goes to an AdapterClickListener built with code 5 and the bound position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.PackagesBean;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.ui.plp.ShellSelectionCallback;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 贝壳充值套餐列表适配器，负责渲染套餐项并上报选择。
 */
public class PackagesAdapter extends SuperAdapter {

    /**
     * 当前选中项索引。
     */
    public int selectedPosition;

    /**
     * 套餐项点击监听回调。
     */
    public ShellSelectionCallback shellListener;

    /**
     * Serves as the Context for resources inside onBind.
     */
    public ShellActivity shellActivity;

    public PackagesAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * 套餐项点击事件接口。
     */
    public interface OnItemClickListener {
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, Object t) {
        PackagesBean bean = (PackagesBean) t;
        // Resources are resolved against shellActivity, so this field has to be set before any row
        // is bound.
        Context context = shellActivity;
        View rlItem = holder.findViewById(R.id.rlItem);
        TextView tvShell = holder.findViewById(R.id.tvShell);
        TextView tvBadge = holder.findViewById(R.id.tvBadge);
        TextView tvFirstBadge = holder.findViewById(R.id.tvFirstBadge);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        TextView tvOriginalPrice = holder.findViewById(R.id.tvOriginalPrice);
        LinearLayout llExtra = holder.findViewById(R.id.llExtra);
        TextView tvSendBottle = holder.findViewById(R.id.tvSendBottle);
        TextView tvReceiveNet = holder.findViewById(R.id.tvReceiveNet);
        ImageView ivCheck = holder.findViewById(R.id.ivCheck);

        /**
         * 同步选中态。
         */
        boolean isSelected = selectedPosition == position;
        rlItem.setSelected(isSelected);
        ivCheck.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        /**
         * 根据选中态切换贝壳数字颜色。
         */
        tvShell.setText(String.valueOf(bean.getShell()));
        tvShell.setTextColor(isSelected
                ? ContextCompat.getColor(context, R.color.theme_brand_primary)
                : ContextCompat.getColor(context, R.color.theme_text_primary));

        // Package type 3 is the first-purchase offer. It changes the gift badge wording and takes
        // the corner badge ahead of the bottle-count offer.
        boolean isFirstOffer = bean.getPackageType() == 3;
        // A positive gift amount wins over a type-2 name. For example, type 2 with gift 10 shows
        // the gift text, while type 2 with gift 0 and a non-empty name shows the name.
        if (bean.getGiftShell() > 0) {
            if (isFirstOffer) {
                tvBadge.setText(String.format(context.getString(R.string.label_shell_gift_extra),
                        bean.getGiftShell()));
            } else {
                tvBadge.setText(String.format(context.getString(R.string.label_shell_cz_gift),
                        bean.getGiftShell()));
            }
            tvBadge.setVisibility(View.VISIBLE);
        } else if (bean.getPackageType() == 2 && !TextUtils.isEmpty(bean.getName())) {
            tvBadge.setText(bean.getName());
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        tvPrice.setText("¥" + bean.getPrice());
        int originalPrice = bean.getOriginalPrice();
        // The original price appears only when it is strictly higher. With price 30 and original
        // 45, "¥45" is shown struck through; when they are equal it is hidden.
        if (originalPrice > bean.getPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText("¥" + originalPrice);
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
            // The paint flags are reset without strike-through so that a recycled view does not
            // keep the line from an earlier bind.
            tvOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        }

        int sendBottleCount = bean.getSendBottleCount();
        int receiveBottleCount = bean.getReceiveBottleCount();
        if (isFirstOffer) {
            tvFirstBadge.setVisibility(View.VISIBLE);
            tvFirstBadge.setText(context.getString(R.string.label_shell_first_offer));
            tvFirstBadge.setBackgroundResource(R.mipmap.bg_shell_first_badge);
        } else if (sendBottleCount > 0 || receiveBottleCount > 0) {
            tvFirstBadge.setVisibility(View.VISIBLE);
            tvFirstBadge.setText(context.getString(R.string.label_shell_xs_offer));
            tvFirstBadge.setBackgroundResource(R.mipmap.bg_shell_first_badge_xianshi);
        } else {
            tvFirstBadge.setVisibility(View.GONE);
        }

        /**
         * 附加权益仅在存在次数时展示。
         */
        if (sendBottleCount <= 0 && receiveBottleCount <= 0) {
            llExtra.setVisibility(View.GONE);
        } else {
            // Both counts are shown once either one is positive. For example, send 3 and receive 0
            // shows "×3" and "×0".
            llExtra.setVisibility(View.VISIBLE);
            tvSendBottle.setText("×" + sendBottleCount);
            tvReceiveNet.setText("×" + receiveBottleCount);
        }

        // Code 5 tells the shared AdapterClickListener which adapter the tap came from. The
        // position is fixed at bind time.
        rlItem.setOnClickListener(new AdapterClickListener(position, 5, this));
    }
}
