/*
 * Binds one goods-order row from a GoodsOrderBean. The cover, name and description line come from
 * the nested goods object. The express line and the status badge come from the nested delivery
 * object, and each is shown only when its data is present. Delivery states 1 to 4 map to a color,
 * label, rounded background and leading icon on the badge. Images, colors and strings are resolved
 * through the public activity field, which has to be set before rows bind because getResources and
 * getString are called on it.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GoodsOrderBean;
import com.jalrerio.yuanho.ui.plp.GoodsOrderActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.Utils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class GoodsOrderAdapter extends SuperAdapter<GoodsOrderBean> {
    public GoodsOrderActivity activity;

    public interface OnItemClickListener {

    }

    public GoodsOrderAdapter(Context context, List<GoodsOrderBean> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GoodsOrderBean item) {
        ImageView ivHead=holder.findViewById(R.id.ivHead);
        TextView tvName=holder.findViewById(R.id.tvName);
        TextView tvShell=holder.findViewById(R.id.tvShell);
        TextView tvTime=holder.findViewById(R.id.tvTime);
        TextView tvStatus=holder.findViewById(R.id.tvStatus);
        TextView tvDesc=holder.findViewById(R.id.tvDesc);
        TextView tvKddh=holder.findViewById(R.id.tvKddh);
        if(item.getGoods()!=null){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity,ivHead, item.getGoods().getGoodsCover());
            tvName.setText(item.getGoods().getGoodsName());
            tvDesc.setVisibility(View.VISIBLE);
            // Goods of type 1 that have delivery data show the recharge account as a phone-number
            // line in place of any description.
            if (item.getGoods().getGoodsType() == 1 && item.getDelivery() != null) { // 显示电话号码
                tvDesc.setText("电话号码："+ item.getDelivery().getRechargeAccount());
            } else {
                // 优先显示商品描述，如果为空则显示备注（如果有的话）
                if (!TextUtils.isEmpty(item.getGoods().getDescription())) {
                    // The remark is appended directly to the description with no separator, and
                    // only when it is non-null.
                    tvDesc.setText(item.getGoods().getDescription() + (item.getDelivery() != null && item.getDelivery().getRemark() != null ? item.getDelivery().getRemark() : ""));
                } else if (item.getDelivery() != null && !TextUtils.isEmpty(item.getDelivery().getRemark())) {
                    tvDesc.setText(item.getDelivery().getRemark());
                } else {
                    tvDesc.setVisibility(View.GONE); // 两者都为空则隐藏
                }
            }
        }
        // The express line needs delivery data with both a company and a number; its text is the
        // company, a full-width colon, then the number.
        if(item.getDelivery()!=null&&!TextUtils.isEmpty(item.getDelivery().getExpressCompany())&&!TextUtils.isEmpty(item.getDelivery().getExpressNo())){
            tvKddh.setVisibility(View.VISIBLE);
            tvKddh.setText(item.getDelivery().getExpressCompany() +"："+ item.getDelivery().getExpressNo());
        }else{
            tvKddh.setVisibility(View.GONE);
        }
        // The listener is attached even while the line is hidden, and it receives this row's item.
        tvKddh.setOnClickListener(new MultiActionClickListener(8, GoodsOrderAdapter.this, item));
        // Only states 1 to 4 style the badge; any other state, like missing delivery data, sets
        // nothing on it.
        if (item.getDelivery() == null) {
            // No delivery data: nothing is set on the status view.
        } else if (item.getDelivery().getState() == 1) {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.c_fb923c));
            tvStatus.setText(activity.getString(R.string.label_status_dcl));
            tvStatus.setBackgroundResource(R.drawable.round30_33fb923c);
            Drawable tl= Utils.getScaledDrawable(activity,R.mipmap.ic_zt_dcl);
            // setCompoundDrawables draws the drawable at its current bounds, so the icon size
            // comes from those bounds rather than from the image's intrinsic size.
            tvStatus.setCompoundDrawables(tl,null,null,null);
        } else if (item.getDelivery().getState() == 2) {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.c_51a2ff));
            tvStatus.setText(activity.getString(R.string.label_status_yfh));
            tvStatus.setBackgroundResource(R.drawable.round30_3351a2ff);
            Drawable tl= Utils.getScaledDrawable(activity,R.mipmap.ic_zt_yfh);
            tvStatus.setCompoundDrawables(tl,null,null,null);
        } else if (item.getDelivery().getState() == 3) {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.c_4ade80));
            tvStatus.setText(activity.getString(R.string.label_status_ywc));
            tvStatus.setBackgroundResource(R.drawable.round30_334ade80);
            Drawable tl= Utils.getScaledDrawable(activity,R.mipmap.ic_zt_ywc);
            tvStatus.setCompoundDrawables(tl,null,null,null);
        }else if (item.getDelivery().getState() == 4) {
            tvStatus.setTextColor(activity.getResources().getColor(R.color.c_4ade80));
            tvStatus.setText(activity.getString(R.string.label_status_ydz));
            tvStatus.setBackgroundResource(R.drawable.round30_334ade80);
            Drawable tl= Utils.getScaledDrawable(activity,R.mipmap.ic_zt_ywc);
            tvStatus.setCompoundDrawables(tl,null,null,null);
        }
        // Appending an empty string turns the numeric amount into its decimal text.
        tvShell.setText(item.getPearlAmount()+"");
        tvTime.setText(item.getCreatedAt());
    }
}
