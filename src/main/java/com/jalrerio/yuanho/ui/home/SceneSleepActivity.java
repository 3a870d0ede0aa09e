/*
 * Forces the sleep scene by overwriting the intent's sceneType, sceneTitleRes and sceneArtRes
 * extras before the inherited init runs, whatever values the caller passed.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;

import com.jalrerio.yuanho.R;

/**
 * 场景按摩 - 睡眠模式页面，逻辑与晨起模式一致，仅文案和图片不同
 */
public class SceneSleepActivity extends SceneMorningActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        // 根据场景类型设置不同的参数
        getIntent().putExtra("sceneType", "sleep");
        getIntent().putExtra("sceneTitleRes", R.string.label_scene_sleep_title);
        getIntent().putExtra("sceneArtRes", R.mipmap.ic_scene_sleep_hero);

        super.init(savedInstanceState);
    }
}
