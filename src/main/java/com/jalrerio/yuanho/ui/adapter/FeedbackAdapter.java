/*
 * Binds one feedback record per row: the user's text and creation time always, plus a reply
 * section that only state 2 reveals. In state 2 the status label takes the label_fk_jl_ywj string
 * and the text_96 color, and the divider, reply text, reply time and reply image grid become
 * visible. Every other state shows label_fk_jl_dhf in text_ff99 and hides that section. Each of
 * the two image grids gets a new adapter on every bind, or a null adapter when its list is null or
 * empty.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.FeedbackBean;
import com.jalrerio.yuanho.ui.mine.FeedbackListActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FeedbackAdapter extends SuperAdapter<FeedbackBean> {


    /**
     * Read for strings and colors on every bind, so it must be set before any rows are shown.
     */
    public FeedbackListActivity activity;

    public FeedbackAdapter(Context context, List<FeedbackBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FeedbackBean item) {

        TextView tvName = holder.findViewById(R.id.tvName);
        MyGridView lvImg = holder.findViewById(R.id.photoList);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvStatus = holder.findViewById(R.id.tvStatus);
        View line = holder.findViewById(R.id.line);
        TextView tvName2 = holder.findViewById(R.id.tvName2);
        MyGridView lvImg2 = holder.findViewById(R.id.photoList2);
        TextView tvTime2 = holder.findViewById(R.id.tvTime2);

        //已回复
        if (item.getState() == 2) {
            tvStatus.setText(activity.getResources().getString(R.string.label_fk_jl_ywj));
            tvStatus.setTextColor(activity.getResources().getColor(R.color.text_96));
            line.setVisibility(View.VISIBLE);
            tvName2.setVisibility(View.VISIBLE);
            lvImg2.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.VISIBLE);

            tvName2.setText(item.getReply_content());
            // Reply text and time are written only in state 2; in other states any earlier values
            // stay in the hidden views.
            tvTime2.setText(item.getReplied_at());
        } else {
            tvStatus.setText(activity.getResources().getString(R.string.label_fk_jl_dhf));
            tvStatus.setTextColor(activity.getResources().getColor(R.color.text_ff99));
            line.setVisibility(View.GONE);
            tvName2.setVisibility(View.GONE);
            lvImg2.setVisibility(View.GONE);
            tvTime2.setVisibility(View.GONE);
        }

        tvName.setText(item.getContent());
        tvTime.setText(item.getCreated_at());

        List<String> imgList = item.getImg();
        // A null or empty image list clears the grid's adapter.
        if (imgList != null && imgList.size() > 0) {
            // The user's own images; MultiActionClickListener gets 0, reply images pass 1.
            CommonAdapter<String> adapter = new FeedbackImageAdapter(this, item.getImg());
            lvImg.setAdapter(adapter);
        } else {
            lvImg.setAdapter(null);
        }


        // Reply images follow the same rule as the user's own images, through
        // FeedbackReplyImageAdapter.
        List<String> imgList2 = item.getReply_img();
        if (imgList2 != null && imgList2.size() > 0) {
            CommonAdapter<String> adapter2 = new FeedbackReplyImageAdapter(this, item.getReply_img());
            lvImg2.setAdapter(adapter2);
        } else {
            lvImg2.setAdapter(null);
        }
    }

}
