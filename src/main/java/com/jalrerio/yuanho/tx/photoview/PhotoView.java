package com.jalrerio.yuanho.tx.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the photo viewers. A tap on it is reported to its OnPhotoTapListener. While it is
 * allowed to, a parent (the pager) may take over touches at its edges.
 */
public class PhotoView extends AppCompatImageView {
    public boolean allowParentInterceptOnEdge = true;
    public OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(v -> {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap();
            }
        });
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(!allow);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }
}
