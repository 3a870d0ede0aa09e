package com.jalrerio.yuanho.tx;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityImPhotoViewBinding;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.tencent.imsdk.v2.V2TIMImageElem;

/**
 * Shows one picture full screen: previewData when set, else the file "image_preview_path", else
 * the original image of the message (originImage, downloaded to "imagePath"). A tap or back
 * closes it. Leaving the viewer of a received burn-after-read picture burns that message.
 */
public class PhotoViewActivity extends BaseActivity {
    /** The original image of the image message being previewed. */
    public static V2TIMImageElem.V2TIMImage originImage;
    /** A picture to show instead of a file. */
    public static Bitmap previewData;

    public ActivityImPhotoViewBinding binding;

    @Override
    public void initView() {
        binding = ActivityImPhotoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.backImage.setOnClickListener(v -> finish());
        binding.photoView.setOnPhotoTapListener(this::finish);
        if (previewData != null) {
            binding.photoView.setImageBitmap(previewData);
            return;
        }
        String path = getIntent().getStringExtra("image_preview_path");
        String originPath = getIntent().getStringExtra("imagePath");
        if (MessageInfoUtil.isFileExists(originPath)) {
            path = originPath;
        } else if (!MessageInfoUtil.isFileExists(path) && originImage != null && !TextUtils.isEmpty(originImage.getUrl())) {
            path = originImage.getUrl();
        }
        if (!TextUtils.isEmpty(path)) {
            GlideEngine.loadImage(binding.photoView, path, null);
        }
    }

    @Override
    public void finish() {
        BurnAfterReadUtil.handleBurnIntent(getIntent());
        // Handled once: a second finish does not burn again.
        getIntent().removeExtra("burn_after_read");
        super.finish();
    }
}
