/*
 * Fills the feedback photo grid from the activity's photoPaths list, indexed by position rather
 * than by the data argument. A non-empty path shows its image fitted from the file and a delete
 * button for that position. A null or empty entry shows the add tile, whose tap goes to
 * MineClickListener with FeedbackActivity.DEFAULT_TYPE.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.adapter.ViewHolder;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

/**
 * The photo grid of FeedbackActivity: each picked path shows its image and a delete button, and
 * an empty entry shows the add tile.
 */
public final class FeedbackPhotoAdapter extends CommonAdapter {
    public final FeedbackActivity activity;

    public FeedbackPhotoAdapter(FeedbackActivity activity) {
        // The activity's own list backs the grid, so the entries added to or removed from
        // photoPaths are the cells drawn.
        super(activity, activity.photoPaths, R.layout.item_login_feedback_photo);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, int position, Object data) {
        MyImageView imgPhoto = (MyImageView) holder.findView(R.id.feedback_image);
        if (activity.photoPaths.get(position) != null && !TextUtils.isEmpty((CharSequence) activity.photoPaths.get(position))) {
            ImageLoaderUtil.getInstance().loadFitCenterFromFile(activity, imgPhoto, activity.photoPaths.get(position));
            // A cell bound earlier as the add tile would keep its add listener, so the image is
            // made inert here.
            imgPhoto.setOnClickListener(null);
            imgPhoto.setClickable(false);
            ImageView iv_delete = (ImageView) holder.findView(R.id.delete_feedback);
            iv_delete.setVisibility(View.VISIBLE);
            // The listener keeps this bind's position, the index of the entry it removes.
            iv_delete.setOnClickListener(new FeedbackDeleteListener(this, position));
        } else {
            ((ImageView) holder.findView(R.id.delete_feedback)).setVisibility(View.GONE);
            imgPhoto.setImageResource(R.mipmap.ic_upload_add_red);
            imgPhoto.setOnClickListener(new MineClickListener(this, FeedbackActivity.DEFAULT_TYPE));
        }
    }
}
