/*
 * Binds each entry of LoginFeedbackActivity's image path list to a grid cell. A non-empty path
 * shows that picture with a remove button tied to its position. A null or empty path shows the add
 * icon, which opens the picker.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.adapter.ViewHolder;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;

import java.util.ArrayList;

/**
 * The photo grid of LoginFeedbackActivity: picked images with a remove button, and an empty entry
 * as the "add photo" slot.
 */
class LoginFeedbackPhotoAdapter extends CommonAdapter {
    public final LoginFeedbackActivity activity;

    public LoginFeedbackPhotoAdapter(LoginFeedbackActivity activity, ArrayList<String> imagePaths) {
        super(activity, imagePaths, R.layout.item_login_feedback_photo);
        this.activity = activity;
    }

    /**
     * Reads the path from activity.imagePaths at pos rather than from the data argument, so the
     * cell shows that list's current entry.
     */
    @Override
    public void convert(ViewHolder holder, int pos, Object data) {
        ArrayList<String> imagePaths = activity.imagePaths;
        MyImageView feedbackImage = (MyImageView) holder.findView(R.id.feedback_image);
        if (imagePaths.get(pos) != null && !TextUtils.isEmpty(imagePaths.get(pos))) {
            ImageLoaderUtil.getInstance().loadFitCenterFromFile(activity, feedbackImage, imagePaths.get(pos));
            // Clears any picker listener the view may still carry from being bound as the add
            // slot, so tapping a picture does not open the picker.
            feedbackImage.setOnClickListener(null);
            ImageView ivClose = (ImageView) holder.findView(R.id.delete_feedback);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new RemoveImageClickListener(this, pos));
        } else {
            // an empty entry is the "add photo" slot
            ImageView ivClose = (ImageView) holder.findView(R.id.delete_feedback);
            ivClose.setVisibility(View.GONE);
            feedbackImage.setImageResource(R.mipmap.ic_upload_add_red);
            feedbackImage.setOnClickListener(new PickerClickListener(this, 0));
        }
    }
}
