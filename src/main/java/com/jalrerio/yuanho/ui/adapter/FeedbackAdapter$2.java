package com.jalrerio.yuanho.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

/**
 * The image grid of one feedback entry: the reply images (MultiActionClickListener action 1). The delete icon of the shared item_photo layout is
 * hidden; a tap opens the image viewer.
 */
class FeedbackAdapter$2 extends CommonAdapter<String> {
    /** The grid cells have one view type. */
    public static int viewType = 0;

    public final FeedbackAdapter adapter;

    public FeedbackAdapter$2(FeedbackAdapter adapter, List<String> images) {
        super(adapter.activity, images, R.layout.item_photo);
        this.adapter = adapter;
    }

    @Override
    public void convert(ViewHolder holder, int position, String item) {
        MyImageView ivImg = (MyImageView) holder.findView(R.id.feedback_image);
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(adapter.activity, ivImg, item);

        ImageView ivDelete = (ImageView) holder.findView(R.id.delete_feedback);
        ivDelete.setVisibility(View.GONE);
        ivImg.setOnClickListener(new MultiActionClickListener(1, this, item));
    }
}
