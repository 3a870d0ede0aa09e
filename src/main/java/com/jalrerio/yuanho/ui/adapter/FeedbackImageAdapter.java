package com.jalrerio.yuanho.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

/**
 * The image grid of one feedback entry: the user's own images (MultiActionClickListener action 0;
 * FeedbackReplyImageAdapter shows the reply images with action 1). The delete icon of the shared item_photo
 * layout is hidden; a tap opens the image viewer.
 */
class FeedbackImageAdapter extends CommonAdapter<String> {
    /** The grid cells have one view type. */
    public static int viewType = 0;

    public final FeedbackAdapter adapter;
    /** The MultiActionClickListener action of a tap. */
    public final int action;

    public FeedbackImageAdapter(FeedbackAdapter adapter, List<String> images) {
        this(adapter, images, 0);
    }

    FeedbackImageAdapter(FeedbackAdapter adapter, List<String> images, int action) {
        super(adapter.activity, images, R.layout.item_photo);
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void convert(ViewHolder holder, int position, String item) {
        MyImageView ivImg = (MyImageView) holder.findView(R.id.feedback_image);
        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(adapter.activity, ivImg, item);

        ImageView ivDelete = (ImageView) holder.findView(R.id.delete_feedback);
        ivDelete.setVisibility(View.GONE);
        ivImg.setOnClickListener(new MultiActionClickListener(action, this, item));
    }
}
