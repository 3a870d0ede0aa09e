/*
 * Lists the available scenes as cards in a vertical RecyclerView. init fills a fixed list of five
 * SceneBean entries and hands it to SceneAdapter, together with this activity and a
 * HomeEventListener built with code 8. onResume closes a pending progress indicator once a primary
 * device is known.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivitySceneListBinding;
import com.jalrerio.yuanho.ui.adapter.SceneAdapter;
import com.jalrerio.yuanho.ui.bean.SceneBean;

import java.util.ArrayList;

public class SceneListActivity extends BaseActivity {

    public ActivitySceneListBinding binding;
    public SceneAdapter sceneAdapter;
    public final ArrayList<SceneBean> sceneBeans = new ArrayList<>();
    public boolean progressPending = false;
    public Dialog dialog;

    @Override
    public final void initView() {
        binding = ActivitySceneListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View contentView = findViewById(android.R.id.content);
        getNavBarHeightByInsetsListener(contentView, navBarHeight -> binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight);
    }

    @Override
    public final void init(@Nullable Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new SceneListClickListener(this, 0));

        // Clearing first keeps a repeated init from duplicating the entries.
        sceneBeans.clear();
        // The adds set the display order; the type strings are the same ones SceneIntroActivity
        // compares sceneType against.
        sceneBeans.add(new SceneBean("alarm", R.string.label_scene_alarm_title, R.string.label_scene_alarm_desc, R.drawable.bg_scene_alarm, true));
        sceneBeans.add(new SceneBean("morning", R.string.label_scene_morning_title, R.string.label_scene_morning_desc, R.mipmap.ic_scene_morning_art, false));
        sceneBeans.add(new SceneBean("sleep", R.string.label_scene_sleep_title, R.string.label_scene_sleep_desc, R.mipmap.ic_scene_sleep_moon, true));
        sceneBeans.add(new SceneBean("shopping", R.string.label_scene_shopping_title, R.string.label_scene_shopping_desc, R.mipmap.ic_scene_shopping_art, false));
        sceneBeans.add(new SceneBean("transit", R.string.label_scene_transit_title, R.string.label_scene_transit_desc, R.mipmap.ic_scene_transit_art, false));

        sceneAdapter = new SceneAdapter(this, sceneBeans, R.layout.item_scene_card);
        // Both adapter fields are set before the adapter is attached to the list below.
        sceneAdapter.activity = this;
        sceneAdapter.listener = new HomeEventListener(this, 8);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(sceneAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The progress indicator stays up until FrApplication.primaryDevice is non-null; the flag
        // is then cleared so later resumes skip this step.
        if (progressPending && FrApplication.primaryDevice != null) {
            dismissProgress();
            progressPending = false;
        }
    }

}
