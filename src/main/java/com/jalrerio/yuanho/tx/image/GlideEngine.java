package com.jalrerio.yuanho.tx.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads chat images (file paths or URLs) with Glide.
 */
public final class GlideEngine {

    /**
     * The listener may be null. Nothing is loaded into a view whose activity is already gone.
     */
    public static void loadImage(ImageView imageView, String filePath, RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(imageView.getContext()).load(filePath).listener(listener).into(imageView);
        } catch (IllegalArgumentException e) {
            // Glide refuses a destroyed activity
        }
    }
}
