/*
 * Renders plot cards with a background image, a title, a description and two labels. The label
 * wording depends on whether the plot is bought and on its price. Strings come from
 * plotListActivity. Taps on the card and on the start label go to PlotClickListener with types 0
 * and 1.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.PlotBean;
import com.jalrerio.yuanho.ui.home.PlotListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 剧情列表适配器，负责渲染剧情卡片并分发点击事件。
 */
public class PlotAdapter extends SuperAdapter {

    /**
     * 剧情卡片点击事件接口。
     */
    public interface OnItemClickListener {
        /**
         * @param position 被点击项的下标
         */
        void onItemClick(int position);

        /**
         * @param position 被点击项的下标
         */
        void onPlotAction(int position);
    }

    public OnItemClickListener onItemClickListener;
    /**
     * Provides the Context used for strings and image loading in onBind.
     */
    public PlotListActivity plotListActivity;

    public PlotAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, Object t) {
        PlotBean bean = (PlotBean) t;
        Context context = plotListActivity;
        TextView tvTitle = holder.findViewById(R.id.tvTitle);
        TextView tvDesc = holder.findViewById(R.id.tvDesc);
        TextView tvStart = holder.findViewById(R.id.tvStart);
        TextView tvBuy = holder.findViewById(R.id.tvBuy);
        ImageView ivPlotBg = holder.findViewById(R.id.ivPlotBg);
        RelativeLayout rlPlot = holder.findViewById(R.id.rlPlot);
        // For a null bean, the view keeps whatever it last showed.
        if (null != bean) {
            // An empty image clears the drawable so that a recycled card does not show the
            // previous plot's picture. The empty title and description branches follow the same
            // rule.
            if (!TextUtils.isEmpty(bean.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, ivPlotBg, bean.getImg());
            } else {
                ivPlotBg.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvTitle.setText(bean.getTitle());
            } else {
                tvTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getDesc())) {
                tvDesc.setText(bean.getDesc());
            } else {
                tvDesc.setText("");
            }
            /**
             * 按是否已购买及价格情况切换按钮文案。
             */
            if (bean.getIsBuy() == 1) {
                // Being bought takes precedence over price. With isBuy 0 and price 0 the card
                // shows the start and free labels; with isBuy 0 and price 6 it shows the buy and
                // sw labels.
                tvStart.setText(context.getString(R.string.label_plot_start));
                tvBuy.setText(context.getString(R.string.label_plot_yff));
            } else if (bean.getPrice() <= 0) {
                tvStart.setText(context.getString(R.string.label_plot_start));
                tvBuy.setText(context.getString(R.string.label_plot_free));
            } else {
                tvStart.setText(context.getString(R.string.label_plot_buy));
                tvBuy.setText(context.getString(R.string.label_plot_sw));
            }
            /**
             * 卡片主体与开始按钮共用监听器类，按类型区分。
             */
            rlPlot.setOnClickListener(new PlotClickListener(this, position, 0));
            // Type 1 marks the start label. Type 0, on the card, is handled separately by the same
            // listener class.
            tvStart.setOnClickListener(new PlotClickListener(this, position, 1));
        }

    }
}
