/*
 * Binds each cell of the report screen's photo grid from the activity's photoPaths list at the
 * same position, not from the item argument. An entry that is null or empty becomes the add tile,
 * and any other entry is loaded as an image file with a delete badge.
 */
package com.jalrerio.yuanho.ui.plp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.adapter.ViewHolder;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.List;

/**
 * The report screen's photo grid: real entries are file paths, a null or empty entry is the add
 * tile.
 */
public class ReportPhotoAdapter extends CommonAdapter {
    public final ReportUserActivity activity;

    public ReportPhotoAdapter(ReportUserActivity activity, List items, int layoutId) {
        super(activity, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, final int position, final Object item) {
        final MyImageView ivPhoto = (MyImageView) holder.findView(R.id.feedback_image);
        if (activity.photoPaths.get(position) == null || TextUtils.isEmpty((CharSequence) activity.photoPaths.get(position))) {
            ((ImageView) holder.findView(R.id.delete_feedback)).setVisibility(View.GONE);
            // The add tile has nothing to remove, so its delete badge stays hidden.
            ivPhoto.setImageResource(R.mipmap.ic_upload_add_red);
            ivPhoto.setOnClickListener(new PlpActionClickListener(this, 2));
        } else {
            ImageLoaderUtil.getInstance().loadFitCenterFromFile(activity, ivPhoto, activity.photoPaths.get(position));
            // Cells are reused, so this clears any add-tile click listener left from an earlier
            // binding of this view. Without it, tapping a photo would act as the add tile.
            ivPhoto.setOnClickListener(null);
            ImageView ivDelete = (ImageView) holder.findView(R.id.delete_feedback);
            ivDelete.setVisibility(View.VISIBLE);
            // The listener captures this binding's position, so it removes whatever entry sits at
            // that index when it is tapped.
            ivDelete.setOnClickListener(new PlpItemRemoveListener(position, 0, this));
        }
    }
}
