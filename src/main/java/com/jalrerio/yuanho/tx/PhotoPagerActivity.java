/*
 * Shows a full-screen pager over the image URLs passed in the intent's "images" extra, starting at
 * the "position" extra. The activity finishes when the list is missing or empty, when any photo is
 * tapped, or when the back view is clicked. A "current/total" indicator is updated on every page
 * change.
 */
package com.jalrerio.yuanho.tx;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityPhotoPagerBinding;
import com.jalrerio.yuanho.tx.photoview.OnPhotoTapListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class PhotoPagerActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;

    public ActivityPhotoPagerBinding viewBinding;

    @Override
    public final void initView() {
        viewBinding = ActivityPhotoPagerBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        // 沉浸式状态栏，状态栏使用浅色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // The start position defaults to 0 when the intent carries no value.
        int position = getIntent().getIntExtra("position", DEFAULT_POSITION);

        // Finishing here stops the adapter from ever being built with no pages.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(images, new OnPhotoTapListener() {
            @Override
            public void onPhotoTap() {
                finish();
            }
        });
        viewBinding.viewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        viewBinding.viewPager.setCurrentItem(position, false);
        // Sets the indicator for the start page, since the callback registered below only covers
        // later page changes.
        updateIndicator(position, images.size());

        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, images.size());
            }
        });

        viewBinding.photoPagerBack.setOnClickListener(new ViewClickDispatcher(this, 0));

    }

    public final void updateIndicator(int position, int total) {
        // The position is shown one-based, so position 2 of 5 images reads "3/5".
        viewBinding.tvPhotoIndicator.setText((position + 1) + "/" + total);
    }

}
