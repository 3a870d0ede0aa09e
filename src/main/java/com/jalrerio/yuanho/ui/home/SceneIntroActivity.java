/*
 * Shows an introduction page for one scene, chosen by the sceneType string in the launching
 * intent, with a title, a hero image and a stack of text sections built in init. Each of the five
 * known types (alarm, morning, sleep, shopping and transit) gets three sections. Alarm, shopping
 * and transit also add a fourth tip section with its label in the error color, while an unknown or
 * missing type leaves the content empty. The start button passes the title and art resource ids on
 * to VerifyConfigClickListener.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySceneIntroBinding;
import com.jalrerio.yuanho.ui.mine.VerifyConfigClickListener;

public class SceneIntroActivity extends BaseActivity {

    public ActivitySceneIntroBinding binding;
    public String sceneType;
    public Dialog dialog;

    @Override
    public final void initView() {
        binding = ActivitySceneIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> binding.mainNavigationBarPadding.getLayoutParams().height = navBarHeight);
    }

    @Override
    public final void init(@Nullable Bundle savedInstanceState) {
        // May be null when the extra is absent; every check calls equals on the literal, so a null
        // type simply matches no scene.
        sceneType = getIntent().getStringExtra("sceneType");
        // The title falls back to label_home_cj, and the art id to 0; both are passed unchanged to
        // the start button's listener.
        int titleRes = getIntent().getIntExtra("sceneTitleRes", R.string.label_home_cj);
        int artRes = getIntent().getIntExtra("sceneArtRes", 0);
        binding.ivBack.setOnClickListener(new FinishActivityClickListener(this, 2));

        binding.tvSceneName.setText(titleRes);
        // Transit and shopping heroes also get fixed sizes from dimension resources; the other
        // types keep the layout's size, and an unknown type keeps the layout's image.
        if ("transit".equals(sceneType)) {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_transit_hero);
            binding.ivHero.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_180);
            binding.ivHero.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_122);
        } else if ("shopping".equals(sceneType)) {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_shopping_hero);
            binding.ivHero.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_171);
            binding.ivHero.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_130);
        } else if ("morning".equals(sceneType)) {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_morning_hero);
        } else if ("sleep".equals(sceneType)) {
            binding.ivHero.setImageResource(R.mipmap.ic_scene_sleep_hero);
        } else if ("alarm".equals(sceneType)) {
            // Alarm reuses the morning hero image.
            binding.ivHero.setImageResource(R.mipmap.ic_scene_morning_hero);
        }

        // 填充图文内容
        binding.llContent.removeAllViews();
        // 未知的场景类型不添加任何内容
        if (isShoppingScene() || isTransitScene() || isMorningScene() || isSleepScene() || isAlarmScene()) {
            // Each body is picked by a chain tested in the order morning, sleep, alarm, transit,
            // so the shopping text is reached only through the enclosing check.
            addSection(R.string.label_scene_intro_section_1, isMorningScene() ? R.string.label_scene_morning_intro_1 : isSleepScene() ? R.string.label_scene_sleep_intro_1 : isAlarmScene() ? R.string.label_scene_alarm_intro_1 : isTransitScene() ? R.string.label_scene_transit_intro_1 : R.string.label_scene_shopping_intro_1, false);
            // Transit and shopping share the generic preparation text here.
            addSection(R.string.label_scene_intro_section_2, isMorningScene() ? R.string.label_scene_morning_intro_prep : isSleepScene() ? R.string.label_scene_sleep_intro_prep : isAlarmScene() ? R.string.label_scene_alarm_intro_prep : R.string.label_scene_intro_prep, false);
            addSection(R.string.label_scene_intro_section_3, isMorningScene() ? R.string.label_scene_morning_intro_3 : isSleepScene() ? R.string.label_scene_sleep_intro_3 : isAlarmScene() ? R.string.label_scene_alarm_intro_3 : isTransitScene() ? R.string.label_scene_transit_intro_3 : R.string.label_scene_shopping_intro_3, false);
        }

        // E.g. "alarm" gives four sections, the last one being the device power tip, while
        // "morning" and "sleep" stop at three.
        if (isShoppingScene()) {
            addSection(R.string.label_scene_intro_section_4, R.string.label_scene_shopping_intro_4, true);
        } else if (isTransitScene()) {
            addSection(R.string.label_scene_intro_section_4, R.string.label_scene_transit_intro_4, true);
        } else if (isAlarmScene()) {
            addSection(R.string.label_scene_intro_section_4, R.string.label_alarm_device_power_tip, true);
        }

        binding.tvStart.setOnClickListener(new VerifyConfigClickListener(this, titleRes, artRes, 2));
    }

    private boolean isAlarmScene() {
        return "alarm".equals(sceneType);
    }

    private boolean isSleepScene() {
        return "sleep".equals(sceneType);
    }

    private boolean isMorningScene() {
        return "morning".equals(sceneType);
    }

    private boolean isTransitScene() {
        return "transit".equals(sceneType);
    }

    private boolean isShoppingScene() {
        return "shopping".equals(sceneType);
    }

    /**
     * Inflates one row without attaching it, so the LinearLayout params with a 16 dp bottom margin
     * below take effect on add; rows appear in call order.
     */
    public final void addSection(@StringRes int titleRes, @StringRes int bodyRes, boolean isTip) {
        View sectionView = LayoutInflater.from(this).inflate(R.layout.item_scene_intro_section, binding.llContent, false);
        TextView tvLabel = sectionView.findViewById(R.id.tvSectionLabel);
        TextView tvBody = sectionView.findViewById(R.id.tvSectionBody);
        tvLabel.setText(titleRes);
        tvBody.setText(bodyRes);
        // Tip sections get an error-colored label, and all others get the secondary text color.
        if (isTip) {
            tvLabel.setTextColor(getColor(R.color.theme_error));
        } else {
            tvLabel.setTextColor(getColor(R.color.theme_text_secondary));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        binding.llContent.addView(sectionView, lp);
    }

    @Override
    public final void onDestroy() {
        // Dismisses the dialog only while it is showing, before the base teardown.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
