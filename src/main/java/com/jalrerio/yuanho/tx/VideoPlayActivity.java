/*
 * Plays the video whose Uri arrives in the intent and ties the player to the activity's life: it
 * pauses when the screen leaves the foreground and is released when the activity is destroyed.
 */
package com.jalrerio.yuanho.tx;

import android.net.Uri;
import android.os.Bundle;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityVideoPlayBinding;

/**
 * Plays one video file (the Uri "camera_video_path") full screen; the back button closes it.
 */
public class VideoPlayActivity extends BaseActivity {
    public ActivityVideoPlayBinding binding;

    @Override
    public void initView() {
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.imageView1.setOnClickListener(v -> finish());
        Uri uri = getIntent().getParcelableExtra("camera_video_path");
        // Without a Uri there is nothing to play, so the screen closes at once.
        if (uri == null) {
            finish();
            return;
        }
        binding.videoView.setUrl(uri.toString());
        binding.videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while another screen covers this one.
        binding.videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is still null when initView never ran, so there is no player to release.
        if (binding != null) {
            binding.videoView.release();
        }
    }
}
