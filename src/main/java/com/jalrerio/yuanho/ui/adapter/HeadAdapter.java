/*
 * Shows a strip of head images, given as URL strings, and marks one of them as selected. The
 * selection is held in selectedPosition, which starts at 0. Each bind shows the check mark only on
 * the row whose position matches it. Clicks on a row go to an AdapterClickListener built with the
 * position and code 4.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.HandlerScrollListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HeadAdapter extends SuperAdapter<String> {

    public Activity activity;
    public int selectedPosition = 0; // 记录选中的位置

    public interface OnItemClickListener {

    }
    public HandlerScrollListener selectListener;
    public HeadAdapter(Context context, List<String> items, int layout) {
        super(context, items, layout);
    }
    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        RelativeLayout rlItem=holder.findViewById(R.id.rlItem);
        ImageView iv=holder.findViewById(R.id.ivHead);
        ImageView ivSelect=holder.findViewById(R.id.ivSelect);
        // An empty URL skips loading and leaves the image view as it is.
        if(!TextUtils.isEmpty(item)){
            ImageLoaderUtil.getInstance().loadFitCenterFromActivity(activity,item, iv);
        }

        // 设置选中状态
        if (layoutPosition == selectedPosition) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        // 设置点击事件
        rlItem.setOnClickListener(new AdapterClickListener(layoutPosition, 4, HeadAdapter.this));
    }

}
