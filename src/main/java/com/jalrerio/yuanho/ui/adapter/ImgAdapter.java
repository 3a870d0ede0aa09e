/*
 * Binds a list of image URLs for the banner screen. Each URL is loaded at high priority through
 * the activity field, and the ic_yh_logo image is shown when the URL is empty. The view1 view is
 * shown only under the last item.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.BannerActivity;
import com.jalrerio.yuanho.util.CustomImageView;
import com.jalrerio.yuanho.util.ImageLoaderUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ImgAdapter extends SuperAdapter<String> {
    public BannerActivity activity;

    public ImgAdapter(Context context, List<String> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public final void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        CustomImageView iv=holder.findViewById(R.id.img);
        View view1=holder.findViewById(R.id.view1);
        if(!TextUtils.isEmpty(item)){
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, iv, item);
        }else{
            iv.setImageResource(R.mipmap.ic_yh_logo);
        }
        // Compares with getItemCount() - 1, so with 4 items only position 3 shows view1, and with
        // one item position 0 does.
        if(layoutPosition==getItemCount()-1){
            view1.setVisibility(View.VISIBLE);
        }else{
            view1.setVisibility(View.GONE);
        }
    }
}
