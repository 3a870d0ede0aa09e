/*
 * Shows the remote play guide. initView inflates the layout, sets it as content and hands the
 * content view to the nav-bar inset helper. init then wires the back button through the binding
 * that initView made, so initView must run first.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityHdRemoteGuideBinding;

/**
 * 异地互动说明: how remote play works, opened from the remote play page's title button.
 */
public class HdRemoteGuideActivity extends BaseActivity {

    public ActivityHdRemoteGuideBinding binding;

    @Override
    public void initView() {
        binding = ActivityHdRemoteGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 8));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new FinishActivityClickListener(this, 1));
    }
}
