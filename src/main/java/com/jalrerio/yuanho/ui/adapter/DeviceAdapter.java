/*
 * Shows one card per device in a list: each bind loads the device image and remark, highlights the
 * card whose product code matches the one saved in preferences, and wires up two tap targets. Taps
 * on the whole card and on the edit icon both go through DeviceItemClickListener, which carries
 * the bound position and a type code and forwards to the caller's OnItemClickListener. The public
 * activity and itemClickListener fields are read during binding and clicks, so the owner sets them
 * before the list is shown.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.DeviceListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DeviceAdapter extends SuperAdapter<DeviceBean> {


    public interface OnItemClickListener {
        void onItemClick(int position);

        void onEditClick(int position);
    }

    /**
     * Context for image loading in onBind; it must be set before the first bind.
     */
    public DeviceListActivity activity;

    /**
     * Called without a null check on every tap, so it must be set before any card can be clicked.
     */
    public OnItemClickListener itemClickListener;


    public DeviceAdapter(Context context, List<DeviceBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final DeviceBean item) {
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        ImageView ivDevice = holder.findViewById(R.id.ivDevice);
        ImageView ivEdit = holder.findViewById(R.id.ivEditDevice);
        TextView tvName = holder.findViewById(R.id.tvDeviceName);

        if (item != null) {
            rlItem.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, ivDevice, item.getImg());
            tvName.setText(item.getRemark());

            // Read again on each bind, so a newly saved code takes effect once the rows rebind.
            String productCode = PreferencesUtils.getString("productCode", "");
            if (item.getProductCode().equals(productCode)) {
                rlItem.setBackgroundResource(R.mipmap.ic_device_select_bg);
            } else {
                rlItem.setBackgroundResource(R.drawable.round16_white);
            }
            // The position is captured at bind time; type 0 reports onItemClick and type 1 reports
            // onEditClick.
            rlItem.setOnClickListener(new DeviceItemClickListener(layoutPosition, 0));
            ivEdit.setOnClickListener(new DeviceItemClickListener(layoutPosition, 1));
        }
    }

    class DeviceItemClickListener implements View.OnClickListener {
        private int type;
        private int position;

        public DeviceItemClickListener(int position, int type) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // 0: whole item, 1: edit button
            switch (type) {
                case 0:
                    itemClickListener.onItemClick(this.position);
                    break;
                case 1:
                    itemClickListener.onEditClick(this.position);
                    break;
                default:
                    break;
            }
        }
    }
}
