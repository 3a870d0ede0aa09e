/*
 * Inflates the scene control layout through its view binding and makes it the content view, hands
 * the content root an InsetsHeightListener (argument 15) for the navigation bar height, and binds
 * the back icon to FinishClickListener with action 0.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySceneControlBinding;

/**
 * 场景控制页面: shows the scene title; the close button ends the page (FinishClickListener).
 */
public class SceneControlActivity extends BaseActivity {

    public ActivitySceneControlBinding binding;

    @Override
    public void initView() {
        binding = ActivitySceneControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 15));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new FinishClickListener(this, 0));
    }
}
