/*
 * Binds blacklist entries. Each row shows the contact's best available name, a circular avatar or
 * the default head, and the date the contact was blacklisted when one is recorded. It also wires a
 * cancel button to a MultiActionClickListener that receives the row's item.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.ui.mine.BlacklistActivity;
import com.jalrerio.yuanho.ui.mine.BlacklistRefreshListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class BlackListAdapter extends SuperAdapter<ContactBean> {

    public interface OnItemClickListener {
    }

    /**
     * One formatter per adapter, reused across rows, with dates following the device's default
     * locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public BlacklistRefreshListener blacklistManager;

    public BlackListAdapter(BlacklistActivity context, ArrayList<ContactBean> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ContactBean item) {
        TextView tvName = holder.findViewById(R.id.tvName);
        MyImageView ivHead = holder.findViewById(R.id.ivHead);
        TextView tvDate = holder.findViewById(R.id.tvDate);
        TextView tvQx = holder.findViewById(R.id.tvQx);
        // The name falls back from remark to nickname to id, and the first non-empty one is shown.
        if (!TextUtils.isEmpty(item.getRemark())) {
            tvName.setText(item.getRemark());
        } else if (!TextUtils.isEmpty(item.getNickname())) {
            tvName.setText(item.getNickname());
        } else {
            tvName.setText(item.getId());
        }
        if (TextUtils.isEmpty(item.getAvatarurl())) {
            ivHead.setImageResource(R.mipmap.ic_head_default);
        } else {
            ImageLoaderUtil.getInstance().loadCircleImage(FrApplication.instance, ivHead, item.getAvatarurl());
        }


        // blackTime is in seconds and Date takes milliseconds, so 86400 becomes 86400000 ms; a
        // zero or negative time hides the date.
        if (item.getBlackTime() > 0) {
            tvDate.setVisibility(View.VISIBLE);
            Date date = new Date(item.getBlackTime() * 1000);
            tvDate.setText(dateFormat.format(date));
        } else {
            tvDate.setVisibility(View.GONE);
        }
        // Action code 5 travels with the adapter, the row position and the item.
        tvQx.setOnClickListener(new MultiActionClickListener(this, layoutPosition, item, 5));
    }

}
