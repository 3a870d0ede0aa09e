/*
 * Shows the back camera's live preview and, on the shutter, saves the frame the preview currently
 * shows as a JPEG under TUIKitConstants.MEDIA_DIR, reporting the path or an error to the static
 * callBack. init waits for the camera provider future on the main executor, then binds one Preview
 * use case to this activity's lifecycle. takePhoto copies the PreviewView's bitmap rather than
 * using a capture use case, so the picture has the preview's size. Every shutter outcome, success
 * or failure, ends with finish().
 */
package com.jalrerio.yuanho.tx.video;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityImCameraBinding;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.TUIKitConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chat's camera: shows the back camera; the shutter saves what the preview shows as a JPEG and
 * hands its path to callBack, then closes.
 */
public class CameraActivity extends BaseActivity {
    /** Told the taken picture's path, or the error. */
    public static IUIKitCallBack callBack;

    /**
     * Set in initView; init reads it right away, so initView must run before init.
     */
    public ActivityImCameraBinding binding;
    /**
     * Stays null until the provider future completes, which is why onDestroy checks it.
     */
    public ProcessCameraProvider cameraProvider;

    @Override
    public void initView() {
        binding = ActivityImCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivClose.setOnClickListener(v -> finish());
        binding.ivTakePhoto.setOnClickListener(v -> takePhoto());
        // The listener runs on the main thread once the future is done, so the get() inside
        // returns without blocking.
        ProcessCameraProvider.getInstance(this).addListener(() -> {
            try {
                cameraProvider = ProcessCameraProvider.getInstance(this).get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
                // Drops any earlier bindings so only this preview is bound.
                cameraProvider.unbindAll();
                // Binding to the lifecycle makes the camera start and stop with this activity.
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview);
            } catch (Exception e) {
                fail(e.getMessage());
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public final void takePhoto() {
        int width = binding.previewView.getWidth();
        int height = binding.previewView.getHeight();
        // A preview not yet laid out has zero size and cannot give a frame, so the tap is reported
        // as a failure.
        if (width <= 0 || height <= 0) {
            fail(getString(R.string.label_record_fail));
            return;
        }
        // PreviewView returns null while no frame has been shown yet.
        Bitmap bitmap = binding.previewView.getBitmap();
        if (bitmap == null) {
            fail(getString(R.string.label_record_fail));
            return;
        }
        File dir = new File(TUIKitConstants.MEDIA_DIR);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream
        // throws and the catch below reports it.
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail(e.getMessage());
            return;
        }
        // With no callBack the file is still written and the screen still closes.
        if (callBack != null) {
            callBack.onSuccess(file.getAbsolutePath());
        }
        finish();
    }

    private void fail(String message) {
        if (callBack != null) {
            callBack.onError("CameraActivity", -1, message);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraProvider != null) {
            // Releases the camera when the screen is destroyed.
            cameraProvider.unbindAll();
        }
    }
}
