/*
 * Shows a camera preview with a moving scan line and reads QR codes, either from the back camera
 * or from one image picked in the gallery. Camera setup runs from init and from every onResume
 * when requestPermissions for request 3003 returns true. onStop and onDestroy unbind the camera,
 * and onDestroy also closes the scanner and shuts down the single-thread executor. That executor
 * runs both frame analysis and gallery decoding. Decoded text ends in handleScanResult, which
 * either shows a tip and restarts the camera, or broadcasts the code and finishes.
 */
package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityScanCodeBinding;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanCodeActivity extends BaseActivity {

    /** Placeholder value read by the helpers of this screen. */
    public static final int DEFAULT_VALUE2 = 0;
    /** The album pick's request code. */
    public static final int requestCode = 4371;

    public ActivityScanCodeBinding binding;
    public ProcessCameraProvider cameraProvider;
    public ExecutorService executor;
    public BarcodeScanner barcodeScanner;
    public PreviewView previewView;
    /**
     * Checked by initCameraProvider to skip camera setup; onStop and onDestroy reset it to false
     * so a later resume can set the camera up again.
     */
    public boolean isScanning;
    public final String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Set true just before a gallery image is queued for decoding, and back to false before camera
     * setup or when a result is rejected.
     */
    public final AtomicBoolean decoding = new AtomicBoolean(false);

    @Override
    public final void initView() {
        binding = ActivityScanCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The preview view is built in code and fills the whole preview container, so startCamera
        // can attach the camera surface to it.
        previewView = new PreviewView(this);
        previewView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.previewContainer.addView(previewView);
        // Sizes the bottom spacer to the navigation bar height reported by the insets listener.
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> binding.viewNavBar.getLayoutParams().height = navBarHeight);
    }


    @Override
    public final void init(@Nullable Bundle savedInstanceState) {
        // One background thread serves both camera frame analysis and gallery decoding, so the two
        // never run at the same time.
        executor = Executors.newSingleThreadExecutor();
        // Only QR codes are reported; other barcode formats in a frame are ignored.
        barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build());

        binding.ivBack.setOnClickListener(new ScanActionClickListener(this, 0));
        // 创建动画
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,      // 水平起点
                Animation.ABSOLUTE, 0f, // 水平终点
                Animation.RELATIVE_TO_PARENT, 0f,   // 垂直起点：容器顶部
                Animation.RELATIVE_TO_PARENT, 0.95f // 垂直终点：容器底部
        );
        // 动画时长
        animation.setDuration(2500);
        // 重复模式
        animation.setRepeatCount(Animation.INFINITE); // 无限循环
        // Each cycle moves the scan line straight down from 0 to 95% of its parent's height in
        // 2500 ms, e.g. 0 to 380 px in a 400 px container, then jumps back to the top; the
        // horizontal offset stays 0.
        animation.setRepeatMode(Animation.RESTART);   // 循环重启
        animation.setInterpolator(new LinearInterpolator()); // 匀速移动

        // 启动动画
        binding.scanArea.setAnimation(animation);

        binding.llAlbum.setOnClickListener(new ScanActionClickListener(this, 1));

        String desc = getString(R.string.label_camera_permissions_desc);
        // When this returns false, the camera can still start through permissionsAccess, which
        // sets it up for every request code other than 40.
        if (requestPermissions(3003, permissions, desc))
            initCameraProvider();
    }

    public final void initCameraProvider() {
        // No setup while isScanning is true, or once the activity is finishing or destroyed.
        if (isScanning || isFinishing() || isDestroyed()) return;
        decoding.set(false);
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // Getting the provider is asynchronous; the listener runs on the main thread once the
        // future completes.
        cameraProviderFuture.addListener(new ActionRunnable(6, this, cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * 打开系统相册
     */
    private void starSysPhoto() {
       Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Setting data and type together limits the picker to images in external media storage.
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The same request code is checked in onActivityResult.
        startActivityForResult(picture, ScanCodeActivity.requestCode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        UmengAnalytics.trackEvent(this, "scan_code_show", null);
        String desc = getString(R.string.label_camera_permissions_desc);
        // Runs on every resume, so coming back from the gallery or from the background requests
        // the permission and sets the camera up again.
        if (requestPermissions(3003, permissions, desc))
            initCameraProvider();
    }

    @Override
    public final void onStop() {
        // Clearing isScanning here lets the next onResume rebuild the camera after unbindAll
        // releases it.
        isScanning = false;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        super.onStop();
    }

    @Override
    public final void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // Request code 40 opens the gallery; every other code, including 3003, sets the camera up.
        if (requestCode == 40) {
            starSysPhoto();
        } else {
            initCameraProvider();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and missing data are ignored, leaving the camera
        // state as it was.
        if (Activity.RESULT_OK != resultCode || requestCode != ScanCodeActivity.requestCode || data == null) return;

        Uri uri = null;
        // A picker may return the image as ClipData or as plain data; the first clip item wins
        // when both exist.
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        } else if (data.getData() != null) {
            uri = data.getData();
        }
        if (uri == null) {
            // A result with no image counts as a failed scan, which shows the tip and restarts the
            // camera.
            handleScanResult(null);
            return;
        }
        decoding.set(true);
        // onDestroy nulls the executor, so a new single thread is made if one is needed.
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActionRunnable(5, this, uri));
    }

    public final void startCamera() {
        // Returns without binding until the provider, binding and preview view all exist.
        if (cameraProvider == null || binding == null || previewView == null) return;
        // Unbinding first lets the same use cases be bound again on each call without a conflict.
        cameraProvider.unbindAll();
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder() // 图像分析（扫描相关）
                .setTargetResolution(new Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST) // 在识别过程中，如果有新的图像进来，只要保留最后一个
                .build();
        imageAnalysis.setAnalyzer(executor, new BarcodeAnalyzer(this));
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA; // 后置摄像头
        // Tied to this activity's lifecycle, so frames flow only while it is started.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    public final void handleScanResult(@Nullable String codeStr) {
        YhLog.logInfo("scan result:" + codeStr);
        // Null or empty text, e.g. from a gallery image with no QR code, shows the scan tip and
        // returns to live scanning.
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.show(getString(R.string.label_scan_tip), 1);
            decoding.set(false);
            initCameraProvider();
        } else if (codeStr.contains("http")) {
            ToastUtils.show(getString(R.string.label_scan_error_tip), 1);
            decoding.set(false);
            initCameraProvider();
        } else {
            UmengAnalytics.trackEvent(this, "scan_code_success", null);
            // The code is sent in an "update_device_list" broadcast under the "code" extra, and
            // the screen closes.
            Intent broadcast = new Intent("update_device_list");
            broadcast.putExtra("code", codeStr);
            sendBroadcast(broadcast);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        isScanning = false;
        // The camera is unbound before the scanner closes, so no new frames reach a closed
        // scanner.
        if (cameraProvider != null) cameraProvider.unbindAll();
        if (barcodeScanner != null) {
            barcodeScanner.close();
            barcodeScanner = null;
        }
        if (executor != null) {
            // shutdown lets a task already queued finish but accepts no new ones.
            executor.shutdown();
            executor = null;
        }
        super.onDestroy();
    }
}
