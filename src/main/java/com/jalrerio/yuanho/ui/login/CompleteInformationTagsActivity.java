/*
 * Shows selectable interest tags as chips, built from a getUserTags reply after init shows
 * progress and calls the presenter. The chips are filtered, sorted and styled, and tags already
 * stored on the cached user object start checked. selectedTagIds and tagIdMap are rebuilt with the
 * chips and shared with the restore step, and the tag count is reported on an updateUser reply.
 * Opened from the profile (from_profile extra), the skip button is hidden and success simply
 * finishes. Otherwise success opens the main screen and records completion.
 */
package com.jalrerio.yuanho.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityCompleteInformationTagsBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.UserTagBean;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CompleteInformationTagsActivity extends BaseActivity implements IBaseView {
    /**
     * Ids of checked tags. The restore step adds each id at most once, and the size is reported as
     * tag_count.
     */
    public final ArrayList<Integer> selectedTagIds = new ArrayList<>();
    /**
     * Maps tag name to id so chips can be matched by their text. If two tags share a name, the
     * later id wins.
     */
    public final java.util.HashMap<String, Integer> tagIdMap = new java.util.HashMap<>();
    public UserPresenter presenter;
    public boolean fromProfile;
    public ActivityCompleteInformationTagsBinding binding;

    @Override
    public final void init(Bundle savedInstanceState) {
        fromProfile = getIntent().getBooleanExtra("from_profile", false);
        presenter = new UserPresenter(this);
        binding.ivBack.setOnClickListener(new CompleteInfoTagsClickListener(this, 0));
        binding.tvSkip.setOnClickListener(new CompleteInfoTagsClickListener(this, 1));
        // Skip is offered only during onboarding, not when editing from the profile.
        binding.tvSkip.setVisibility(fromProfile ? View.GONE : View.VISIBLE);
        binding.btnStart.setOnClickListener(new CompleteInfoTagsClickListener(this, 2));
        // Each requestSuccess branch, or requestFail, dismisses this progress dialog.
        showProgress("");
        presenter.fetchMessages();
    }

    @Override
    public final void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_complete_information_tags, null, false);
        // 逐个查找布局中的必需控件，缺失时报告对应的 ID
        int id;
        bind:
        {
            id = R.id.btnStart;
            TextView btnStart = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) break bind;
            id = R.id.chipGroupTags;
            ChipGroup chipGroupTags = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (chipGroupTags == null) break bind;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break bind;
            // Assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.main_navigation_bar_padding;
            View navigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarPadding == null) break bind;
            id = R.id.rlTitleBar;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.tvSkip;
            TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) break bind;
            id = R.id.tvTagsDesc;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.tvTagsTitle;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.tvTitle;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break bind;

            binding = new ActivityCompleteInformationTagsBinding(root, btnStart, chipGroupTags, ivBack,
                    navigationBarPadding, tvSkip);

            setContentView(root);

            // 设置安全区监听
            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new NavBarHeightConsumer(this, 1));
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }


    @Override
    public final void onResume() {
        super.onResume();
        UmengAnalytics.trackEvent(this, "complete_info_tags_show", null);
    }

    @Override
    public final void requestFail(int code, String error) {
        dismissProgress();
        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object result) {
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            String functionName = userResult.getFunctionName();
            if (functionName.equals("updateUser")) {
                dismissProgress();
                // 统计标签选择数量
                HashMap<String, String> props = new HashMap<>();
                props.put("tag_count", String.valueOf(selectedTagIds.size()));
                UmengAnalytics.trackEvent(this, "complete_info_submit", props);
                
                // The profile path returns to the caller without touching the completion flag. The
                // onboarding path opens the main screen and then stores the flag under
                // "isComplete" plus the user id.
                if (fromProfile) {
                    finish();
                } else {
                    IntentUtils.startActivityAndFinish(this, MainActivity.class);
                    PreferencesUtils.putBoolean("isComplete" + PreferencesUtils.getString("userId", ""),true);
                }
            } else if ("getUserTags".equals(functionName)) {
                dismissProgress();
                ArrayList<UserTagBean> tags = userResult.getTagList();
                if (tags != null && !tags.isEmpty()) {
                    java.util.ArrayList<UserTagBean> filtered = new java.util.ArrayList<>();
                    for (UserTagBean tag : tags) {
                        // Keeps only non-null tags with status 1 and a non-empty name.
                        if (tag != null && tag.getStatus() == 1 && !android.text.TextUtils.isEmpty(tag.getTagName())) {
                            filtered.add(tag);
                        }
                    }
                    if (!filtered.isEmpty()) {
                        // Sorted before chips are created, so chip order follows this comparator.
                        Collections.sort(filtered, new androidx.camera.core.impl.TagAndMbtiComparator(3));
                        // 获取尺寸资源
                        float gapSide = getResources().getDimension(R.dimen.dp_12);
                        float chipHeight = getResources().getDimension(R.dimen.dp_32);
                        // Old chips and both collections are cleared, so a repeated reply does not
                        // duplicate them. If filtering leaves nothing, this is skipped and earlier
                        // chips remain.
                        binding.chipGroupTags.removeAllViews();
                        selectedTagIds.clear();
                        tagIdMap.clear();
                        for (UserTagBean tag : filtered) {
                            int id = tag.getId();
                            String name = tag.getTagName();
                            tagIdMap.put(name, id);
                            
                            Chip chip = new Chip(this);
                            chip.setText(name);
                            // The chip's text is the name and its tag the id. Restoring looks the
                            // id up by text through tagIdMap.
                            chip.setTag(id);
                            chip.setCheckable(true);
                            chip.setCheckedIconVisible(false);
                            
                            // 强制移除边框
                            chip.setChipStrokeWidth(0f);

                            // 去除系统点击波纹：传入透明色对应的 ColorStateList
                            android.content.res.ColorStateList transparentStateList =
                                    android.content.res.ColorStateList.valueOf(Color.TRANSPARENT);

                            //设置背景色状态
                            chip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.color.chip_complete_tag_bg));
                            // 字体颜色状态
                            chip.setTextColor(ContextCompat.getColorStateList(this, R.color.chip_complete_tag_text));
                            // 字体大小 14sp
                            chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                            // 左右内边距 12dp
                            chip.setChipStartPadding(gapSide);
                            chip.setChipEndPadding(gapSide);
                            // 高度 32dp (注意：Chip 默认有最小高度限制，设置 minHeight 更准，或者接受系统自适应)
                            chip.setChipMinHeight(chipHeight);
                            chip.setEnsureMinTouchTargetSize(false); // 关键：防止系统强制撑大触摸区域
                            chip.setRippleColor(transparentStateList);
                            
                            // The listener is built with this activity, the tag id and the chip
                            // itself.
                            chip.setOnCheckedChangeListener(new TagCheckListener(this, id, chip, 0));
                            binding.chipGroupTags.addView(chip);
                        }
                    }
                }

                // Restores tags stored on the cached user by name. It runs even when no new chips
                // were built, then scanning whatever chips exist.
                UserBean ub = PreferencesUtils.getObject(UserBean.class);
                if (ub != null && ub.getSparkleTags() != null && !ub.getSparkleTags().isEmpty()) {
                    for (int i = 0; i < binding.chipGroupTags.getChildCount(); i++) {
                        View v = binding.chipGroupTags.getChildAt(i);
                        if (v instanceof Chip) {
                            Chip c = (Chip) v;
                            String name = c.getText().toString();
                            Integer id = tagIdMap.get(name);
                            if (id != null && ub.getSparkleTags().contains(name)) {
                                // setChecked notifies the chip's change listener when the state
                                // changes. The contains check keeps each id in selectedTagIds at
                                // most once here.
                                c.setChecked(true);
                                if (!selectedTagIds.contains(id)) {
                                    selectedTagIds.add(id);
                                }
                            }
                        }
                    }
                }
            } else {
                // Other function names only end the progress dialog.
                dismissProgress();
            }
        }else {
            dismissProgress();
        }
    }
}
