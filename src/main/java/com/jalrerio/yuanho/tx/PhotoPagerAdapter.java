/*
 * Supplies one full-screen PhotoView page per image URL to a ViewPager2. Each page loads its URL
 * through GlideEngine and forwards photo taps to the single listener given to the constructor. The
 * page count is read from the list handed in, which the adapter keeps as is.
 */
package com.jalrerio.yuanho.tx;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.databinding.ItemPhotoPagerBinding;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.jalrerio.yuanho.tx.photoview.OnPhotoTapListener;
import com.jalrerio.yuanho.tx.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder> {

    public final List<String> images;
    public final OnPhotoTapListener photoTapListener;

    public PhotoPagerAdapter(ArrayList<String> images, OnPhotoTapListener photoTapListener) {
        // Stores the caller's list itself rather than a copy of it.
        this.images = images;
        this.photoTapListener = photoTapListener;
    }

    @Override
    public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPhotoPagerBinding viewBinding=  ItemPhotoPagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
       
        return new PhotoViewHolder(viewBinding);
    }

    @Override
    public final void onBindViewHolder(PhotoViewHolder holder, int position) {
        String imageUrl = images.get(position);
        PhotoView photoView = holder.photoView;
        
        // 允许父View在边界时拦截事件，这样ViewPager2可以处理滑动切换
        photoView.setAllowParentInterceptOnEdge(true);
        
        // With a null listener, photo taps have no effect.
        if (photoTapListener != null) {
            photoView.setOnPhotoTapListener(photoTapListener);
        }
        
        // A null or empty URL skips the load call, leaving the page without a new image.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            GlideEngine.loadImage(photoView, imageUrl, null);
        }
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }

    /**
     * Keeps the PhotoView from the item binding so each bind can use it directly.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;
        public PhotoViewHolder(ItemPhotoPagerBinding view) {
            super(view.getRoot());
            photoView = view.photoView;
        }
    }
}
