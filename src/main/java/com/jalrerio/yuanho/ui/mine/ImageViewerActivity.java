/*
 * Shows the image from the "friendIconUrl" extra on an opaque background. It closes at once when
 * the extra is empty and loads only values containing "http". Page statistics start in onResume
 * and end in onPause.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.ScaleImageView;
import com.jalrerio.yuanho.util.UmengPageNames;
import com.umeng.analytics.MobclickAgent;

public class ImageViewerActivity extends AppCompatActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_ck);

        ScaleImageView imageView = findViewById(R.id.imageView);
        View layout = findViewById(R.id.layout);
        ImageView ivBack = findViewById(R.id.ivBack);

        layout.getBackground().setAlpha(255); // 255不透明,0透明
        ivBack.setOnClickListener(new ImageViewerClickListener(this, 0));

        String icon = getIntent().getStringExtra("friendIconUrl");
        // An empty or missing extra backs out and skips the rest of setup, so no click listener is
        // attached to the image.
        if (TextUtils.isEmpty(icon)) {
            onBackPressed();
            return;
        }

        // Values without "http" are never loaded, which leaves the view blank.
        if (icon.contains("http")) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this,
                    imageView, icon);
        }

        imageView.setOnClickListener(new ImageViewerClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onPageStart(UmengPageNames.getPageName(getClass()));
    }

    @Override
    public final void onPause() {
        // The end is recorded before super.onPause, pairing with each onPageStart made in
        // onResume.
        MobclickAgent.onPageEnd(UmengPageNames.getPageName(getClass()));
        super.onPause();
    }
}
